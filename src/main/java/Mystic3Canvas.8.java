import javax.microedition.lcdui.Canvas;

/**
 * Game canvas. The stat tables below are filled in by setlists, and each needs the sizes noted
 * there.
 */
class Mystic3Canvas extends Canvas implements Runnable {

	/**
	 * Used by setlists to fill every name table, so it must be set before that runs.
	 */
	private Mystic3Text text;													//Text of the game.
	private int[][] skillattribs;											//Skill attributes.
	private String[] skillnames;											//Skill names.
	private int[][] spells;											//Spells attributes.
	private String[] runenames;											//Runes names.
	private int[][] runeattribs;											//Runes attributes.
	private int[][] enemy;											//Enemy attributes.
	private int[][] weapons;											//Weapon attributes.
	private String[] weaponnames;											//Weapon names;
	private int[][] weapons_add;											//Additional weapons' values.
	private String[] weaponnames_add;											//Additional weapons' names;
	private int[][] armors;											//Armor attributes.
	private String[] armornames;											//Armor names;
	private int[][] armors_add;												//Additional armors' values.
	private String[] armornames_add;											//Additional armors' names;
	private String[] itemnames;											//Items names;

	/**
	 * Fills the fixed game tables. Every array must already be allocated: enemy at least 19 rows
	 * of 10, weapons 26 by 6, weapons_add 6 by 3, armors 21 by 4, armors_add 6 by 4, skillattribs
	 * 20 by 4, spells 8 by 6, runeattribs 10 by 2. Names need 26, 6, 21, 6, 20, 10 and 25 slots.
	 * Any smaller size throws ArrayIndexOutOfBoundsException partway through, leaving the later
	 * tables unfilled.
	 */
	private void setlists() {										//Set the lists of the game.

		//ENEMIES
		enemy[1][0]=10;								//Skeleton
		// Row 0 and rows 10 to 15 are never written here, so they keep whatever they held before
		// (zero in a freshly allocated int array).
		enemy[1][1]=1;
		enemy[1][2]=3;
		enemy[1][3]=1;
		enemy[1][4]=20;
		enemy[1][5]=10;
		enemy[1][6]=3;
		enemy[1][7]=2;
		enemy[1][8]=5;
		enemy[1][9]=28;
		enemy[2][0]=15;								//Bandit
		enemy[2][1]=3;
		enemy[2][2]=5;
		enemy[2][3]=0;
		enemy[2][4]=40;
		enemy[2][5]=20;
		enemy[2][6]=5;
		enemy[2][7]=4;
		enemy[2][8]=8;
		enemy[2][9]=16;
		enemy[3][0]=20;								//Darklord
		enemy[3][1]=6;
		enemy[3][2]=9;
		enemy[3][3]=2;
		enemy[3][4]=60;
		enemy[3][5]=30;
		enemy[3][6]=8;
		enemy[3][7]=6;
		enemy[3][8]=12;
		enemy[3][9]=16;
		enemy[4][0]=40;								//Golem
		enemy[4][1]=7;
		enemy[4][2]=14;
		enemy[4][3]=5;
		enemy[4][4]=100;
		enemy[4][5]=50;
		enemy[4][6]=12;
		enemy[4][7]=12;
		enemy[4][8]=25;
		enemy[4][9]=35;
		enemy[5][0]=55;								//Dragon
		enemy[5][1]=10;
		enemy[5][2]=15;
		enemy[5][3]=10;
		enemy[5][4]=150;
		enemy[5][5]=75;
		enemy[5][6]=16;
		enemy[5][7]=20;
		enemy[5][8]=32;
		enemy[5][9]=35;
		enemy[6][0]=65;								//Red Dragon
		enemy[6][1]=15;
		enemy[6][2]=20;
		enemy[6][3]=12;
		enemy[6][4]=200;
		enemy[6][5]=125;
		enemy[6][6]=20;
		enemy[6][7]=22;
		enemy[6][8]=40;
		enemy[6][9]=35;
		enemy[7][0]=75;								//Gem Dragon
		enemy[7][1]=20;
		enemy[7][2]=30;
		enemy[7][3]=20;
		enemy[7][4]=300;
		enemy[7][5]=150;
		enemy[7][6]=26;
		enemy[7][7]=30;
		enemy[7][8]=60;
		enemy[7][9]=35;
		enemy[8][0]=100;								//Zelo
		enemy[8][1]=30;
		enemy[8][2]=40;
		enemy[8][3]=30;
		enemy[8][4]=400;
		enemy[8][5]=200;
		enemy[8][6]=30;
		enemy[8][7]=40;
		enemy[8][8]=75;
		enemy[8][9]=35;
		enemy[9][0]=100;								//Dark priest
		enemy[9][1]=40;
		enemy[9][2]=60;
		enemy[9][3]=200;
		enemy[9][4]=600;
		enemy[9][5]=350;
		enemy[9][6]=35;
		enemy[9][7]=70;
		enemy[9][8]=100;
		enemy[9][9]=30;
		// Rows 16 to 18 set only columns 0 to 8. Column 9 keeps its earlier value.
		enemy[16][0]=5;								//Bat
		enemy[16][1]=15;
		enemy[16][2]=25;
		enemy[16][3]=0;
		enemy[16][4]=250;
		enemy[16][5]=1;
		enemy[16][6]=0;
		enemy[16][7]=1;
		enemy[16][8]=2;
		enemy[17][0]=5;								//Thundrbird
		enemy[17][1]=20;
		enemy[17][2]=30;
		enemy[17][3]=0;
		enemy[17][4]=400;
		enemy[17][5]=1;
		enemy[17][6]=0;
		enemy[17][7]=1;
		enemy[17][8]=2;
		enemy[18][0]=5;									//Wyvern
		enemy[18][1]=30;
		enemy[18][2]=45;
		enemy[18][3]=0;
		enemy[18][4]=550;
		enemy[18][5]=1;
		enemy[18][6]=0;
		enemy[18][7]=1;
		enemy[18][8]=2;

		//WEAPONS

		for (int e=0;e<=25;e++) {
			// Weapon names come from text ids 10 to 35, so e=25 reads getOutput(35).
			weaponnames[e]=text.getOutput((10+e));
		}
		// Must come after the loop. Placed before it, the loop would overwrite it with
		// getOutput(10).
		weaponnames[0]="Fauste";				//Name

		// Column 4 falls into groups by its tens digit: rows 0 to 6 hold 10 to 12, rows 7 to 12
		// hold 21 or 22, rows 13 to 18 hold 31 or 32, rows 19 to 24 hold 41 or 42, and row 25
		// holds 51. A new row placed inside a group should follow the same numbering.
		weapons[0][0]=1;
		weapons[0][1]=2;
		weapons[0][2]=20;
		weapons[0][3]=0;
		weapons[0][4]=10;
		weapons[0][5]=0;
		weapons[1][0]=4;
		weapons[1][1]=8;
		weapons[1][2]=20;
		weapons[1][3]=10;
		weapons[1][4]=11;
		weapons[1][5]=25;
		weapons[2][0]=7;
		weapons[2][1]=12;
		weapons[2][2]=40;
		weapons[2][3]=16;
		weapons[2][4]=11;
		weapons[2][5]=100;
		weapons[3][0]=12;
		weapons[3][1]=20;
		weapons[3][2]=60;
		weapons[3][3]=24;
		weapons[3][4]=12;
		weapons[3][5]=250;
		weapons[4][0]=16;
		weapons[4][1]=25;
		weapons[4][2]=100;
		weapons[4][3]=32;
		weapons[4][4]=12;
		weapons[4][5]=750;
		weapons[5][0]=24;
		weapons[5][1]=30;
		weapons[5][2]=150;
		weapons[5][3]=45;
		weapons[5][4]=12;
		weapons[5][5]=1500;
		weapons[6][0]=30;
		weapons[6][1]=45;
		weapons[6][2]=200;
		weapons[6][3]=55;
		weapons[6][4]=12;
		weapons[6][5]=4000;
		weapons[7][0]=6;
		weapons[7][1]=10;
		weapons[7][2]=20;
		weapons[7][3]=14;
		weapons[7][4]=21;
		weapons[7][5]=30;
		weapons[8][0]=10;
		weapons[8][1]=18;
		weapons[8][2]=35;
		weapons[8][3]=20;
		weapons[8][4]=21;
		weapons[8][5]=125;
		weapons[9][0]=16;
		weapons[9][1]=26;
		weapons[9][2]=50;
		weapons[9][3]=28;
		weapons[9][4]=22;
		weapons[9][5]=300;
		weapons[10][0]=25;
		weapons[10][1]=35;
		weapons[10][2]=90;
		weapons[10][3]=36;
		weapons[10][4]=22;
		weapons[10][5]=900;
		weapons[11][0]=30;
		weapons[11][1]=50;
		weapons[11][2]=125;
		weapons[11][3]=48;
		weapons[11][4]=22;
		weapons[11][5]=2000;
		weapons[12][0]=40;
		weapons[12][1]=70;
		weapons[12][2]=175;
		weapons[12][3]=60;
		weapons[12][4]=22;
		weapons[12][5]=5000;
		weapons[13][0]=2;
		weapons[13][1]=6;
		weapons[13][2]=30;
		weapons[13][3]=10;
		weapons[13][4]=31;
		weapons[13][5]=20;
		weapons[14][0]=4;
		weapons[14][1]=10;
		weapons[14][2]=50;
		weapons[14][3]=18;
		weapons[14][4]=31;
		weapons[14][5]=80;
		weapons[15][0]=8;
		weapons[15][1]=15;
		weapons[15][2]=75;
		weapons[15][3]=24;
		weapons[15][4]=31;
		weapons[15][5]=200;
		weapons[16][0]=12;
		weapons[16][1]=20;
		weapons[16][2]=100;
		weapons[16][3]=32;
		weapons[16][4]=32;
		weapons[16][5]=500;
		weapons[17][0]=16;
		weapons[17][1]=24;
		weapons[17][2]=175;
		weapons[17][3]=40;
		weapons[17][4]=32;
		weapons[17][5]=1200;
		weapons[18][0]=22;
		weapons[18][1]=30;
		weapons[18][2]=250;
		weapons[18][3]=50;
		weapons[18][4]=32;
		weapons[18][5]=3000;
		weapons[19][0]=1;
		weapons[19][1]=4;
		weapons[19][2]=30;
		weapons[19][3]=10;
		weapons[19][4]=41;
		weapons[19][5]=25;
		weapons[20][0]=3;
		weapons[20][1]=8;
		weapons[20][2]=50;
		weapons[20][3]=20;
		weapons[20][4]=41;
		weapons[20][5]=100;
		weapons[21][0]=6;
		weapons[21][1]=12;
		weapons[21][2]=75;
		weapons[21][3]=26;
		weapons[21][4]=41;
		weapons[21][5]=250;
		weapons[22][0]=8;
		weapons[22][1]=16;
		weapons[22][2]=100;
		weapons[22][3]=34;
		weapons[22][4]=42;
		weapons[22][5]=700;
		weapons[23][0]=12;
		weapons[23][1]=22;
		weapons[23][2]=175;
		weapons[23][3]=44;
		weapons[23][4]=42;
		weapons[23][5]=1500;
		weapons[24][0]=18;
		weapons[24][1]=30;
		weapons[24][2]=250;
		weapons[24][3]=56;
		weapons[24][4]=42;
		weapons[24][5]=3500;
		weapons[25][0]=20;
		weapons[25][1]=30;
		weapons[25][2]=2000;
		weapons[25][3]=10;
		weapons[25][4]=51;
		weapons[25][5]=10000;


		for (int e=0;e<=5;e++) {
			// Text ids 40 to 45, one for each of the six weapons_add rows.
			weaponnames_add[e]=text.getOutput(40+e);
		}

		// Row 0 is 100 in every column, and each later row is at least 100 in every column.
		weapons_add[0][0]=100;
		weapons_add[0][1]=100;
		weapons_add[0][2]=100;
		weapons_add[1][0]=125;
		weapons_add[1][1]=120;
		weapons_add[1][2]=150;
		weapons_add[2][0]=140;
		weapons_add[2][1]=150;
		weapons_add[2][2]=200;
		weapons_add[3][0]=175;
		weapons_add[3][1]=175;
		weapons_add[3][2]=300;
		weapons_add[4][0]=200;
		weapons_add[4][1]=225;
		weapons_add[4][2]=450;
		weapons_add[5][0]=225;
		weapons_add[5][1]=300;
		weapons_add[5][2]=700;

		//ARMORS
		for (int e=0;e<=20;e++) {
			// Text ids 50 to 70, one for each of the 21 armor rows.
			armornames[e]=text.getOutput((50+e));
		}
		// Row 0 is set to all zeros on purpose, unlike the untouched enemy rows.
		armors[0][0]=0;
		armors[0][1]=0;
		armors[0][2]=0;
		armors[0][3]=0;
		armors[1][0]=20;
		armors[1][1]=1;
		armors[1][2]=10;
		armors[1][3]=50;
		armors[2][0]=40;
		armors[2][1]=2;
		armors[2][2]=14;
		armors[2][3]=150;
		armors[3][0]=75;
		armors[3][1]=4;
		armors[3][2]=20;
		armors[3][3]=300;
		armors[4][0]=100;
		armors[4][1]=7;
		armors[4][2]=28;
		armors[4][3]=500;
		armors[5][0]=125;
		armors[5][1]=12;
		armors[5][2]=34;
		armors[5][3]=1000;
		armors[6][0]=175;
		armors[6][1]=16;
		armors[6][2]=38;
		armors[6][3]=2000;
		armors[7][0]=225;
		armors[7][1]=20;
		armors[7][2]=52;
		armors[7][3]=3500;
		armors[8][0]=275;
		armors[8][1]=26;
		armors[8][2]=60;
		armors[8][3]=6000;
		armors[9][0]=10;
		armors[9][1]=0;
		armors[9][2]=10;
		armors[9][3]=50;
		armors[10][0]=20;
		armors[10][1]=1;
		armors[10][2]=15;
		armors[10][3]=100;
		armors[11][0]=35;
		armors[11][1]=3;
		armors[11][2]=25;
		armors[11][3]=300;
		armors[12][0]=45;
		armors[12][1]=5;
		armors[12][2]=40;
		armors[12][3]=1000;
		armors[13][0]=10;
		armors[13][1]=1;
		armors[13][2]=12;
		armors[13][3]=50;
		armors[14][0]=20;
		armors[14][1]=2;
		armors[14][2]=16;
		armors[14][3]=150;
		armors[15][0]=30;
		armors[15][1]=2;
		armors[15][2]=22;
		armors[15][3]=400;
		armors[16][0]=40;
		armors[16][1]=3;
		armors[16][2]=34;
		armors[16][3]=1200;
		armors[17][0]=10;
		armors[17][1]=1;
		armors[17][2]=14;
		armors[17][3]=50;
		armors[18][0]=25;
		armors[18][1]=2;
		armors[18][2]=22;
		armors[18][3]=200;
		armors[19][0]=35;
		armors[19][1]=4;
		armors[19][2]=38;
		armors[19][3]=500;
		armors[20][0]=55;
		armors[20][1]=6;
		armors[20][2]=54;
		armors[20][3]=1500;

		for (int e=0;e<=5;e++) {
			// Text ids 80 to 85, one for each of the six armors_add rows.
			armornames_add[e]=text.getOutput(80+e);
		}

		// Row 0 is 100 in all four columns. Row 3 column 3 is 75, the only value below 100 in this
		// table.
		armors_add[0][0]=100;
		armors_add[0][1]=100;
		armors_add[0][2]=100;
		armors_add[0][3]=100;
		armors_add[1][0]=125;
		armors_add[1][1]=100;
		armors_add[1][2]=150;
		armors_add[1][3]=100;
		armors_add[2][0]=125;
		armors_add[2][1]=125;
		armors_add[2][2]=115;
		armors_add[2][3]=150;
		armors_add[3][0]=125;
		armors_add[3][1]=125;
		armors_add[3][2]=200;
		armors_add[3][3]=75;
		armors_add[4][0]=150;
		armors_add[4][1]=150;
		armors_add[4][2]=300;
		armors_add[4][3]=125;
		armors_add[5][0]=175;
		armors_add[5][1]=175;
		armors_add[5][2]=450;
		armors_add[5][3]=100;

		//SKILLS
		for (int e=0;e<=19;e++) {
			// Skill names come from text ids 900 to 919, matching skillattribs rows 0 to 19.
			skillnames[e]=text.getOutput((900+e));
		}

		skillattribs[0][0]=15;
		skillattribs[0][1]=3;
		skillattribs[0][2]=1;
		skillattribs[0][3]=25;
		skillattribs[1][0]=15;
		skillattribs[1][1]=3;
		skillattribs[1][2]=1;
		skillattribs[1][3]=25;
		skillattribs[2][0]=15;
		skillattribs[2][1]=3;
		skillattribs[2][2]=2;
		skillattribs[2][3]=30;
		skillattribs[3][0]=20;
		skillattribs[3][1]=3;
		skillattribs[3][2]=2;
		skillattribs[3][3]=30;
		skillattribs[4][0]=25;
		skillattribs[4][1]=3;
		skillattribs[4][2]=1;
		skillattribs[4][3]=50;
		skillattribs[5][0]=30;
		skillattribs[5][1]=3;
		skillattribs[5][2]=2;
		skillattribs[5][3]=65;
		skillattribs[6][0]=30;
		skillattribs[6][1]=4;
		skillattribs[6][2]=1;
		skillattribs[6][3]=75;
		skillattribs[7][0]=10;
		skillattribs[7][1]=4;
		skillattribs[7][2]=4;
		skillattribs[7][3]=50;
		skillattribs[8][0]=20;
		skillattribs[8][1]=3;
		skillattribs[8][2]=2;
		skillattribs[8][3]=50;
		skillattribs[9][0]=15;
		skillattribs[9][1]=3;
		skillattribs[9][2]=4;
		skillattribs[9][3]=50;
		skillattribs[10][0]=40;
		skillattribs[10][1]=3;
		skillattribs[10][2]=1;
		skillattribs[10][3]=100;
		skillattribs[11][0]=35;
		skillattribs[11][1]=3;
		skillattribs[11][2]=2;
		skillattribs[11][3]=125;
		skillattribs[12][0]=20;
		skillattribs[12][1]=3;
		skillattribs[12][2]=4;
		skillattribs[12][3]=40;
		skillattribs[13][0]=25;
		skillattribs[13][1]=3;
		skillattribs[13][2]=4;
		skillattribs[13][3]=50;
		skillattribs[14][0]=30;
		skillattribs[14][1]=3;
		skillattribs[14][2]=4;
		skillattribs[14][3]=50;
		skillattribs[15][0]=15;
		skillattribs[15][1]=3;
		skillattribs[15][2]=3;
		skillattribs[15][3]=25;
		skillattribs[16][0]=20;
		skillattribs[16][1]=3;
		skillattribs[16][2]=3;
		skillattribs[16][3]=35;
		skillattribs[17][0]=30;
		skillattribs[17][1]=4;
		skillattribs[17][2]=3;
		skillattribs[17][3]=75;
		skillattribs[18][0]=35;
		skillattribs[18][1]=3;
		skillattribs[18][2]=3;
		skillattribs[18][3]=125;
		skillattribs[19][0]=40;
		skillattribs[19][1]=4;
		skillattribs[19][2]=3;
		skillattribs[19][3]=200;

		//Spells
		spells[0][0]=10;
		// Row 0 leaves columns 2 to 5 at zero. In every other row, column 3 is at least column 2,
		// and column 5 is at least column 4.
		spells[0][1]=5;
		spells[0][2]=0;
		spells[0][3]=0;
		spells[0][4]=0;
		spells[0][5]=0;
		spells[1][0]=6;
		spells[1][1]=4;
		spells[1][2]=12;
		spells[1][3]=14;
		spells[1][4]=10;
		spells[1][5]=12;
		spells[2][0]=4;
		spells[2][1]=3;
		spells[2][2]=20;
		spells[2][3]=26;
		spells[2][4]=10;
		spells[2][5]=14;
		spells[3][0]=2;
		spells[3][1]=2;
		spells[3][2]=5;
		spells[3][3]=8;
		spells[3][4]=5;
		spells[3][5]=6;
		spells[4][0]=2;
		spells[4][1]=3;
		spells[4][2]=6;
		spells[4][3]=10;
		spells[4][4]=6;
		spells[4][5]=8;
		spells[5][0]=6;
		spells[5][1]=6;
		spells[5][2]=10;
		spells[5][3]=15;
		spells[5][4]=6;
		spells[5][5]=10;
		spells[6][0]=8;
		spells[6][1]=6;
		spells[6][2]=15;
		spells[6][3]=25;
		spells[6][4]=10;
		spells[6][5]=25;
		spells[7][0]=15;
		spells[7][1]=10;
		spells[7][2]=10;
		spells[7][3]=20;
		spells[7][4]=10;
		spells[7][5]=20;

		//Runes
		for (int e=1;e<=9;e++) {
			// Starts at 1, so runenames[0] and runeattribs[0] are never set here. Text ids run 921
			// to 929, with 920 unused.
			runenames[e]=text.getOutput(920+e);
		}

		// Only columns 0 and 1 exist for each rune. Column 1 climbs from 5 to 60 across rows 1 to
		// 9.
		runeattribs[1][0]=5;
		runeattribs[1][1]=5;
		runeattribs[2][0]=3;
		runeattribs[2][1]=7;
		runeattribs[3][0]=15;
		runeattribs[3][1]=10;
		runeattribs[4][0]=10;
		runeattribs[4][1]=15;
		runeattribs[5][0]=15;
		runeattribs[5][1]=20;
		runeattribs[6][0]=1;
		runeattribs[6][1]=30;
		runeattribs[7][0]=2;
		runeattribs[7][1]=40;
		runeattribs[8][0]=2;
		runeattribs[8][1]=50;
		runeattribs[9][0]=10;
		runeattribs[9][1]=60;

		//Items names
		for (int e=0;e<=24;e++) {
			// Item names come from text ids 950 to 974. This is the only item data set here.
			itemnames[e]=text.getOutput(950+e);
		}

	}

}
