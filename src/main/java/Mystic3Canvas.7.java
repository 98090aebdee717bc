import java.util.Random;

import javax.microedition.lcdui.Canvas;

class Mystic3Canvas extends Canvas implements Runnable {

	private Mystic3Create mapcr;
	private int start = -99;

	private int movex = 0;
	private int movey = 0;
	private int pressed = 0;
	private int new_key_allowed = 1;

	private final Random random;
	private int showstats = 0;
	private byte[][] items;

	private byte[] equipped;

	public byte[][] landkarte;
	public byte[][] kartenobject;

	public boolean invertcontrols = false;

	// Tasten 2/4/6/8 und Pfeiltasten bewegen, die uebrigen Zifferntasten setzen "pressed"
	protected void keyRepeated(int keyCode) {

		if (new_key_allowed == 1) {
			new_key_allowed = 0;
			int engagenr = 0;
			int levelmod = 0;
			int action = getGameAction(keyCode);
			// Key codes are character codes: 35 is '#', 42 is '*' and 48-57 are the digits 0-9.
			if (keyCode != 35) {
				movex = 0;
				movey = 0;
				switch (keyCode) {
					case 42:
					case 48:
						break;
					case 49:
						pressed = 1;
						break;
					case 50:
						// With invertcontrols, start 1 and showstats 0, directions turn a quarter:
						// up moves left, left moves down, right moves up and down moves right.
						if (start == 1 && showstats == 0 && invertcontrols) {
							movex = -1;
						} else
							movey = -1;
						pressed = 2;
						break;
					case 51:
						pressed = 3;
						break;
					case 52:
						if (start == 1 && showstats == 0 && invertcontrols) {
							movey = 1;
						} else
							movex = -1;
						break;
					case 53:
						pressed = 5;
						break;
					case 54:
						if (start == 1 && showstats == 0 && invertcontrols) {
							movey = -1;
						} else
							movex = 1;
						break;
					case 55:
						pressed = 7;
						break;
					case 56:
						if (start == 1 && showstats == 0 && invertcontrols) {
							movex = 1;
						} else
							movey = 1;
						break;
					case 57:
						pressed = 9;
						break;
					default:

						// Keys without a digit code fall back to the game action, with the same
						// inversion.
						switch (action) {
							case Canvas.UP:
								if (start == 1 && showstats == 0 && invertcontrols) {
									movex = -1;
									break;
								}
								movey = -1;
								break;
							case Canvas.LEFT:
								if (start == 1 && showstats == 0 && invertcontrols) {
									movey = 1;
									break;
								}
								movex = -1;
								break;
							case Canvas.RIGHT:
								if (start == 1 && showstats == 0 && invertcontrols) {
									movey = -1;
									break;
								}
								movex = 1;
								break;
							case Canvas.DOWN:
								if (start == 1 && showstats == 0 && invertcontrols) {
									movex = 1;
									break;
								}
								movey = 1;
								break;
							case Canvas.FIRE:
								pressed = 5;
								break;
							default:
								break;
						}
						break;

				}
				int currentKey = keyCode;
			}

		}
	}

	protected void keyReleased(int keyCode) {

		// Releasing any key stops movement and clears the pressed digit.
		movex = 0;
		movey = 0;
		pressed = 0;

	}

	// Zufallszahl von 0 bis max-1, 0 wenn max <= 0
	private int zufall(int max) {
		int x = 0;
		x = random.nextInt();
		if (x < 0)
			x *= -1;
		if (max > 0)
			x %= max;
		else
			x = 0;
		return x;
	}

	private void copyCreateobjects() {
		int x = 0;
		int y = 0;

		// Rows 0-49 are moved out of mapcr, which is left zeroed there. Rows 50-59 and columns
		// 7-11 are always cleared.
		for (x = 0; x < 60; x++) { // x Koordinatenschleife
			for (y = 0; y < 7; y++) {
				if (x < 50) {
					kartenobject[x][y] = mapcr.kartenobject[x][y];
					mapcr.kartenobject[x][y] = 0;

				} else {
					kartenobject[x][y] = 0;
				}

			}
			for (y = 7; y < 12; y++) { // zum loeschen
				kartenobject[x][y] = 0;

			}
		}
	}

	private void copyCreatemaps() {
		int x = 0;
		int y = 0;
		int wert = 0;
		for (x = 0; x < 50; x++) { // x-Kooordinate
			for (y = 0; y < 50; y++) { // y-Koordinate
				wert = mapcr.karte[x][y];
				landkarte[x][y] = (byte) wert;

			}
		}
	}

	private void additem(byte itemtype, byte item, byte ammount,
			byte ammountgross) {
		// Rows are kept sorted by type, then item number, and a row with type 0 marks the end of
		// the list. A count is split into units in [2] (0-99) and hundreds in [3], so 250 is
		// stored as 50 and 2.
		int e = 0, i = 0, stackit = 0; // schauen an welcher stelle eingef³gt
		// werden mu§
		for (e = 0; itemtype > items[e][0]
				|| (itemtype >= items[e][0] && item > items[e][1]); e++) {

			if (items[e][0] == 0) // Wenn am Ende angekommen.
				break; // schleife abbrechen
		}

		// Only types below 10 or from 70 up are stacked. Types 10-69 always get a row of their
		// own.
		if (itemtype < 10 || itemtype >= 70) // nur stapelbare Gegenstaende
			if (itemtype == items[e][0] && item == items[e][1]) // Falls ein der
			// Eintrag
			// schon
			// vorhanden
			// ist
			{
				while (itemtype == items[e + 1][0]
						&& item == items[e + 1][1]) // weitergehen zum letzten
					// Gegensand gleicher Art
				{
					e++;
				}
				stackit = 1; // wenn Stackable dann Stackit=1, neuer Eintag in
				// der Liste
				if (items[e][2] == 99 && items[e][3] == 99) // geht nicht mehr
					// aufsammeln
					stackit = 0;
				else { // kann noch mehr gestackt werden.
					items[e][2] += ammount; // einzel anzahl +=
					items[e][3] += ammountgross; // grosse Anzahl +=

					// Carries units into hundreds, e.g. 80 + 45 gives 125, stored as 25 units and
					// one more hundred.
					while (items[e][2] >= 100) // von Zehnern auf 99er runter
					// bringen
					{
						items[e][2] -= 100;
						items[e][3] += 1;
					}
					// A row holds at most 99 hundreds and 99 units. The rest goes into a new row
					// inserted at the same position.
					if (items[e][3] > 99) // neue Eintrag erstellen weil mehr
					// als 99.99 gesamelt
					{
						stackit = 0;
						ammountgross = (byte) (items[e][3] - 99);
						items[e][3] = 99;
						ammount = (byte) (items[e][2] + 1);
						items[e][2] = 99;
						ammountgross += 1;
					}
				}
			}

		if (stackit == 0) // neu Objekt einfuegen
		{

			// Rows e to 68 move down by one and row 69 is dropped, so items needs at least 70
			// rows.
			for (i = 68; i >= e; i--) // hinterher gesamte Liste wieder ab dem
			// ersten hereinrutschen lassen

			{
				items[i + 1][0] = items[i][0];
				items[i + 1][1] = items[i][1];
				items[i + 1][2] = items[i][2];
				items[i + 1][3] = items[i][3];

			}
			items[e][0] = itemtype;
			items[e][1] = item;
			items[e][2] = ammount;
			items[e][3] = ammountgross;
			// Equipped values from 10 to 79 name inventory row value-10, so references at or past
			// the inserted row must follow it down.
			for (i = 0; i < 10; i++)
				if (equipped[i] >= e + 10 && equipped[i] < 80)
					equipped[i] += 1;

			if (itemtype >= 70 && itemtype <= 79) // pfeile eingef³gt?
			{
				autoammo(); // dann automatische Munitionszuteilung
			}
		}
	}

	// liefert die Position, 100 wenn nicht vorhanden, 101 wenn zu wenig
	private int hasitem(byte item, byte inventory_nr, byte hmc) {

		int e;

		for (e = 0; items[e][0] != item || items[e][1] != inventory_nr; e++) {
			if (e == 69) {
				break;
			}
		}
		if (items[e][0] == item && items[e][1] == inventory_nr) {
			// hmc 1 skips the quantity check. Otherwise units + hundreds*100 must reach hmc.
			if (hmc != 1)
				if ((items[e][2] + (items[e][3] * 100)) < hmc)
					e = 101;
		} else
			e = 100;
		return e;

	}

	private void removeitem(int position, int ammount) {

		int e = 0;

		// Types 10-69 always lose the whole row, whatever ammount says.
		if (items[position][0] > 9 && items[position][0] < 70) {

			for (e = position; e < 69; e++) {
				items[e][0] = items[e + 1][0];
				items[e][1] = items[e + 1][1];
				items[e][2] = items[e + 1][2];
				items[e][3] = items[e + 1][3];

			}
			items[69][0] = 0;
			items[69][1] = 0;
			items[69][2] = 0;
			items[69][3] = 0;

			// Clearing must come before the decrement. Otherwise a reference to the next row would
			// drop onto position+10 and be cleared as well.
			for (e = 0; e < 10; e++) // Wieder die Inventory Nr. alle
				// umrechnen
				if (equipped[e] == position + 10)
					equipped[e] = 0;

			for (e = 0; e < 10; e++) // Wieder die Inventory Nr. alle
				// umrechnen
				if (equipped[e] > 9 && equipped[e] < 80
						&& equipped[e] >= position + 10)
					equipped[e] -= 1;

			return;

		} else {
			// Borrows from the hundreds, e.g. 5 units and 2 hundreds minus 30 gives 75 units and 1
			// hundred.
			int zwischenwert = items[position][2] - ammount;
			while (zwischenwert < 0 && items[position][3] > 0) {
				zwischenwert += 100;
				items[position][3] -= 1;
			}
			items[position][2] = (byte) zwischenwert;

			if (items[position][2] <= 0 && items[position][3] <= 0) // Item soll
			// ausgetragen
			// werden
			{

				for (e = position; e < 69; e++) {
					items[e][0] = items[e + 1][0];
					items[e][1] = items[e + 1][1];
					items[e][2] = items[e + 1][2];
					items[e][3] = items[e + 1][3];
				}
				items[69][0] = 0;
				items[69][1] = 0;
				items[69][2] = 0;
				items[69][3] = 0;

				for (e = 0; e < 10; e++) // Wieder die Inventory Nr. alle
					// umrechnen
					if (equipped[e] == position + 10)
						equipped[e] = 0;

				for (e = 0; e < 10; e++) // Wieder die Inventory Nr. alle
					// umrechnen
					if (equipped[e] > 9 && equipped[e] < 80
							&& equipped[e] >= position + 10)
						equipped[e] -= 1;

			}
		}
	}

	private int numberofitems() {
		int e = 0;
		for (e = 0; items[e][0] != 0; e++) {
			if (e == 69)
				break;
		}
		return e;
	}

}
