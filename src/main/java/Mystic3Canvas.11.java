import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas holding the player state; savegame and loadgame persist it as ten record stores per slot,
 * and the settings use a separate store.
 */
class Mystic3Canvas extends Canvas implements Runnable {
  // Ressourcen
  private Mystic3Text text;
  private Mystic3Sound sound;
  private RecordStore recordStore = null;
  private int w;
  private int x;
  private int y;
  private int xmap;
  private int ymap;

  private int showstats = 0;
  private int showpage = 3;
  
  // Stats für Save/Load
  
  private int schwierigkeit = 1;
  
  private int hitpoints = 40;
  private int maxhitpoints_nat = 40;
  private int manapoints = 10;
  private int maxmanapoints_nat = 10;
  private int strength = 10;
  private int dexterity = 10;
  private int intelligence = 10;
  private int endurance = 10;
  private int charisma = 10;
  private int skillpoints = 0;
  private int[] skills;
  private byte[][] items;
  private byte[][][] traderitems;
  private byte[] equipped;
  private int level = 1;
  private byte worldmap;
  private int experience = 0;
  private int gold = 100;
  private int xmapsize = 50;
  private int ymapsize = 50;
  public byte[][] landkarte;
  public byte[][] kartenobject;
  
  // Temperatur
  public int temperatur = 20;
  public int mintemperatur = -5;
  public int maxtemperatur = 5;
  public int niederschlag_chance = 60;
  
  // Textausgabe
  public Font f;
  private String[] textoutput;
  private int lines_of_text = 0;
  private int lines_of_text_remain = 0;
  private byte[] bb;
  
  public byte[] enemylist;
  
  public byte[][] exits;
  public byte number_of_exits;

  public byte[] autopotion;
  
  public byte[] gtrigger;
  
  public int gamespeed = 1;
  public boolean invertcontrols = false;
	// Fortschritt des Ladevorgangs
	public int loadprocess = 0;
  
  /**
   * Toggles the stats view; opening it always starts at page 0, while closing it leaves showpage
   * unchanged.
   */
  private void showmystats() {
    if (showstats == 0) {
      showstats = 1;
      showpage = 0;
    } else {
      showstats = 0;
    }
  }
  
	/**
	 * Equipped entries hold an item index plus 10, so 15 means items[5]. Weapon types 29..34 get
	 * slot 6 pointed at an item of type 70, and type 35 at type 71, when the slot is empty or
	 * holds another type.
	 */
	private void autoammo() {
	  // Wenn Waffe generell angelegt
	  if (equipped[1] < 80 && equipped[1] > 0) {
	    // Munition für Waffentyp 29 bis 34
	    if ((items[equipped[1] - 10][0] >=  29) && (items[equipped[1] - 10][0] <=  34)) {
	      // Keine Muni vorhanden
	      if (equipped[6] <= 0) {
	        // Suche Munition
	        for (int e = 0; e <= 69; e++) {
	          // There is no break, so the last matching inventory slot wins. If none matches,
	          // equipped[6] keeps its old value.
	          if (items[e][0] ==  70) {
	            equipped[6] = (byte)(e + 10);
	          }
	        }
	      } else {
	        if (items[equipped[6] - 10][0] !=  70) {
	          for (int e = 0; e <= 69; e++) {
	            if (items[e][0] ==  70) {
	              equipped[6] = (byte)(e + 10);
	            }
	          }
	        }
	      }
	    }
			// Munition für Waffentyp 35
	    if ((items[equipped[1] - 10][0] >=  35) && (items[equipped[1] - 10][0] <=  35)) {
	      // Keine Muni vorhanden
	      if (equipped[6] <= 0) {
	        // Suche Munition
	        for (int e = 0; e <= 69; e++) {
	          if (items[e][0] ==  71) {
	            equipped[6] = (byte)(e + 10);
	          }
	        }
	      } else {
	        if (items[equipped[6] - 10][0] !=  71) {
	          for (int e = 0; e <= 69; e++) {
	            if (items[e][0] ==  71) {
	              equipped[6] = (byte)(e + 10);
	            }
	          }
	        }
	      }
	    }
	  }
	}
	
  /**
   * Stores the low 8 bits; readmap returns the signed byte, so values above 127 come back
   * negative.
   */
  public void writemap(int x, int y, int wert) {
    landkarte[x][y] = (byte)wert;
  }
  
  public int readmap(int x, int y) {
    int wert = 0;
    wert = landkarte[x][y];
    return wert;
  }
  
  // Lese text aus Texttabelle ein und umbreche ihn in Zeilen
  public void prepareTextoutput(int nr) {
    int zeile = 0;
    int zeilenbuchstabe = 0;
    int zeilenbuchstabe_start = 0;
    int gesamtbuchstabe = 0;
    int last_breakline = 0;
    int strW = 0;
    String dertext = text.getOutput(nr);
    for (zeile = 0; zeile < 40; zeile++) {
      textoutput[zeile] =  "";
    }
    zeile = 0;
    while ((zeilenbuchstabe < dertext.length() - 1)) {
      zeilenbuchstabe++;
      strW = f.stringWidth(dertext.substring(zeilenbuchstabe_start, zeilenbuchstabe));
      // Merke seit Ende Buchstabe letztes Leerzeichen
      if (dertext.charAt(zeilenbuchstabe) ==  ' ') {
        last_breakline = zeilenbuchstabe + 1;
      }
      if ((strW >= w - 10) || (zeilenbuchstabe ==  dertext.length() - 1)) {
        // Wenn es kein Leerzeichen in dieser Zeile gibt, dann
        // egal, zurückgehen und Wort abhacken 
        if (last_breakline ==  zeilenbuchstabe_start) {
          last_breakline = zeilenbuchstabe;
        }
        textoutput[zeile] = dertext.substring(zeilenbuchstabe_start, last_breakline);
        zeilenbuchstabe = last_breakline;
        zeilenbuchstabe_start = last_breakline;
        zeile ++;
        // At most 40 lines are kept; any further lines overwrite line 39.
        if (zeile > 39) {
          zeile = 39;
        }
      } 
    }
    // lines_of_text_remain is the number of lines filled.
    lines_of_text = 0;
    lines_of_text_remain = zeile; 
  }

  /**
   * Slot nr uses stores "mi4eversave" nr*10 .. nr*10+9, each with one record; slot 2 uses 20..29.
   * Block order and sizes must match loadgame.
   */
  private void savegame(int nr) {
    int l = 0;
    // This local buffer shadows the field bb used by the settings methods; 901 bytes cover the
    // largest block of 750.
    byte[] bb = new byte[901];
    for (int i = 0; i < 10; i++) {
      int c = 0;
      // showstats 150..159 marks save progress; serviceRepaints waits until it is painted before
      // the store work starts.
      showstats = 150 + i;
      repaint(0, 0, getWidth(), getHeight());
      serviceRepaints();
      
      try {
        
    // Spieler-Werte
        // 00 ... 19 p_strength, p_dexterity, p_intelligence, p_endurance, p_xp, p_xp1, p_xp2
        // 20 ... 39 skills
        // 40 ... 49 automatische Potions
        // 50 ... 56 equipped
        // 69 skillpoints (Hunderter)
        // 70 ... 99 Player Status, worldmap
        // 100 ... 399 Items (Inventory)
        // 400 ... 449 trigger
        // 500 ... 549 Exits
        
    // Loop-Variablen
  
        int xx;
        int yy;
        
    // Speicher-Blöcke
        if (i == 0) {
          bb[0] = (byte)strength;
          bb[1] = (byte)dexterity;
          bb[2] = (byte)intelligence;
          bb[3] = (byte)endurance;
          // Splits into base-100 digits so each byte stays 0..99 for non-negative values: 123456
          // gives 12, 34, 56. Only values up to 1279999 fit.
          bb[4] = (byte)(experience / 10000);
          bb[5] = (byte)((experience%10000) / 100);
          bb[6] = (byte)(experience % 100);
          // For example, 250 gives 2 and 50.
          bb[7] = (byte)(maxmanapoints_nat / 100);
          bb[8] = (byte)(maxmanapoints_nat % 100);
          bb[9] = (byte)(manapoints / 100);
          bb[10] = (byte)(manapoints % 100);
          bb[11] = (byte)(maxhitpoints_nat / 100);
          bb[12] = (byte)(maxhitpoints_nat % 100);
          bb[13] = (byte)(hitpoints / 100);
          bb[14] = (byte)(hitpoints % 100);
          // The hundreds of skillpoints go to bb[69].
          bb[15] = (byte)(skillpoints % 100);
          bb[16] = (byte)(gold/10000);
          bb[17] = (byte)((gold%10000)/100);
          bb[18] = (byte)(gold%100);
          bb[19] = (byte)charisma;
          // Skills (20 Stk)
          for (xx = 0; xx < 20; xx++) {
            bb[20 + xx] = (byte)skills[xx];
          }
          // Automatische Tränke (10 Stk)
          for (xx = 0; xx < 10; xx++) {
            bb[40 + xx] = (byte)autopotion[xx];
          }
          // Equipped (7 Stk)
          for (xx = 0; xx < 7; xx++) {
            bb[50 + xx] = (byte)equipped[xx];
          }
          bb[69] = (byte)(skillpoints / 100);
          bb[70] = (byte)worldmap;
          // Positions, sizes and temperatures are stored as single signed bytes, so each must lie
          // in -128..127.
          bb[77] = (byte)x;
          bb[78] = (byte)y;
          bb[79] = (byte)xmap;
          bb[80] = (byte)ymap;
          bb[82] = (byte)level;
          bb[83] = (byte)temperatur;
          bb[84] = (byte)mintemperatur;
          bb[85] = (byte)maxtemperatur;
          bb[86] = (byte)niederschlag_chance;
          bb[87] = (byte)xmapsize;
          bb[88] = (byte)ymapsize;
          bb[91] = (byte)schwierigkeit;   // Schwierigkeitsstufe
          bb[92] = (byte)number_of_exits;
          // Items (70 Stk * 4 chars)
          for (xx = 0; xx < 70; xx++) {
            bb[100 + xx*4] = (byte)items[xx][0];
            bb[101 + xx*4] = (byte)items[xx][1];
            bb[102 + xx*4] = (byte)items[xx][2];
            bb[103 + xx*4] = (byte)items[xx][3];
          }
          // Trigger (50)
          for (xx = 0; xx < 50; xx++) {
            bb[400 + xx] = (byte)gtrigger[xx];
          }
          for (xx = 0; xx < 10; xx++) {
            for (yy = 0; yy < 5; yy++) {
              bb[500 + xx*5 + yy] = (byte)exits[xx][yy];
            }
          }
          
          // Block 0 is written as 600 bytes; positions not assigned inside it are zero because the
          // buffer is new.
          c = 600;
        }
        
        // Gegnerliste (Beherrscht); 750
        if ((i >= 1) && (i <= 2)){
          for (xx = 0; xx < 750; xx++) {
            bb[c] = (byte)enemylist[xx + (i - 1)*750];
            c++;
          }
        }
        
        // Karte; 5 * 500
        if ((i >= 3) && (i <= 7)) {
          // Each of blocks 3..7 holds 10 rows of 50 columns, so block 5 is rows 20..29. The map is
          // always saved as 50x50, whatever xmapsize and ymapsize are.
          for (yy = 0 + (i - 3)*10; yy < 10 + (i - 3)*10; yy++) {
            for (xx = 0; xx < 50; xx++) {
              bb[c] = (byte)readmap(xx, yy);
              c++;
            }
          }
        }
        
        // Karte; Objekte 60 * 7
        if ((i == 8)) {
          // 60 objects x 7 bytes = 420 bytes.
          for (xx = 0; xx < 60; xx++) {
            for (yy = 0; yy < 7; yy++) {
              bb[c] = (byte)kartenobject[xx][yy];
              c++;
            }
          }
        }
        
        // Karte; Trader
        if ((i == 9)) {
          // 4 traders x 15 items x 4 bytes = 240 bytes.
          for (xx = 0; xx < 4; xx++) {
            for (yy = 0; yy < 15; yy++) {
              bb[c] = (byte)(traderitems[xx][yy][0]);
              bb[c+1] = (byte)(traderitems[xx][yy][1]);
              bb[c+2] = (byte)(traderitems[xx][yy][2]);
              bb[c+3] = (byte)(traderitems[xx][yy][3]);
              c+=4;
            }
          }
        }
        
        recordStore = RecordStore.openRecordStore("mi4eversave" + (i + nr*10) + "", true);
				try {
          // A new store has no record 1, so setRecord throws and addRecord creates it, since
          // record IDs start at 1.
          recordStore.setRecord(1, bb, 0, c);
				} catch (RecordStoreException rse) {
          recordStore.addRecord(bb, 0, c);
				}
        recordStore.closeRecordStore();
        recordStore = null;
      } catch (RecordStoreException rse) {
        // A failing block is skipped, and the remaining blocks are still written.
        hitpoints = 1;
      }
    }
    bb = null;
    showstats = 0;
  }
  
  /**
   * Reads the ten stores written by savegame for slot nr, in the same order. Values already read
   * stay applied when a later block fails, and updatePlayerStats runs either way.
   */
  private boolean loadgame(int nr) {
    boolean return_value = true;
    int l = 0;
    byte[] bb = new byte[901];
    for (int i = 0; i < 10; i++) {
      showstats = 150 + i;
      repaint(0, 0, getWidth(), getHeight());
      serviceRepaints();
      
      int c = 0;
      try {
        
        // create=true leaves an empty store for a slot never saved; getRecord then throws, and the
        // load stops and returns false.
        recordStore = RecordStore.openRecordStore("mi4eversave" + (i + nr*10) + "", true);
        // Copies the record into bb; bytes past its length keep the previous block's data.
        recordStore.getRecord(1, bb, 0);
        recordStore.closeRecordStore();
        recordStore = null;
        
        
        // Spieler-Werte
        // 00 ... 19 p_strength, p_dexterity, p_intelligence, p_endurance, p_xp, p_xp1, p_xp2
        // 20 ... 39 skills
        // 40 ... 49 automatische Potions
        // 50 ... 56 equipped
        // 69 skillpoints (Hunderter)
        // 70 ... 99 Player Status, worldmap
        // 100 ... 399 Items (Inventory)
        // 400 ... 449 Trigger
        // 500 ... 549 Exits
        
    // Loop-Variablen
  
        int xx;
        int yy;
        
    // Speicher-Blöcke
        if (i == 0) {
          strength = (int)bb[0];
          dexterity = (int)bb[1];
          intelligence = (int)bb[2];
          endurance = (int)bb[3];
          // Inverse of the base-100 split in savegame: 12, 34, 56 gives 123456.
          experience = bb[4] * 10000 + bb[5] * 100 + bb[6];
          maxmanapoints_nat = bb[7] * 100 + bb[8];
          manapoints = bb[9] * 100 + bb[10];
          maxhitpoints_nat = bb[11] * 100 + bb[12];
          hitpoints = bb[13] * 100 + bb[14];
          skillpoints = bb[15] + bb[69] * 100;
          gold = bb[16] * 10000 + bb[17] * 100 + bb[18];
          charisma = bb[19];
          // Skills (20 Stk)
          for (xx = 0; xx < 20; xx++) {
            skills[xx] = (int)bb[20 + xx];
          }
          // Automatische Tränke (10 Stk)
          for (xx = 0; xx < 10; xx++) {
            autopotion[xx] = (byte)bb[40 + xx];
          }
          // Equipped (7 Stk)
          for (xx = 0; xx < 7; xx++) {
            equipped[xx] = (byte)bb[50 + xx];
          }
          
          worldmap = (byte)bb[70];
          x = bb[77];
          y = bb[78];
          xmap = bb[79];
          ymap = bb[80];
          level = bb[82];
          temperatur = bb[83];
          mintemperatur = bb[84];
          maxtemperatur = bb[85];
          niederschlag_chance = bb[86];
          xmapsize = bb[87];
          ymapsize = bb[88];
          schwierigkeit = bb[91];
          number_of_exits = bb[92];
          // Items (70 Stk * 4 chars)
          for (xx = 0; xx < 70; xx++) {
            items[xx][0] = (byte)bb[100 + xx*4];
            items[xx][1] = (byte)bb[101 + xx*4];
            items[xx][2] = (byte)bb[102 + xx*4];
            items[xx][3] = (byte)bb[103 + xx*4];
          }
          // Trigger (50)
          for (xx = 0; xx < 50; xx++) {
            gtrigger[xx] = (byte)bb[400 + xx];
          }
          // Exits
          for (xx = 0; xx < 10; xx++) {
            for (yy = 0; yy < 5; yy++) {
              exits[xx][yy] = (byte)bb[500 + xx*5 + yy];
            }
          }

          c = 550;
        }
        
        // Gegnerliste (Beherrscht); 750
        if ((i >= 1) && (i <= 2)){
          for (xx = 0; xx < 750; xx++) {
            enemylist[xx + (i - 1)*750] = (byte)bb[c];
            c++;
          }
        }
        
        // Karte; 5 * 500
        if ((i >= 3) && (i <= 7)) {
          for (yy = 0 + (i - 3)*10; yy < 10 + (i - 3)*10; yy++) {
            for (xx = 0; xx < 50; xx++) {
              writemap(xx, yy, bb[c]);
              c++;
            }
          }
        }
        
        // Karte; Objekte 60 * 7
        if ((i == 8)) {
          for (xx = 0; xx < 60; xx++) {
            for (yy = 0; yy < 7; yy++) {
              kartenobject[xx][yy] = bb[c];
              c++;
            }
          }
        }
        
        // Karte; Trader
        if ((i == 9)) {
          for (xx = 0; xx < 4; xx++) {
            for (yy = 0; yy < 15; yy++) {
              traderitems[xx][yy][0] = bb[c];
              traderitems[xx][yy][1] = bb[c+1];
              traderitems[xx][yy][2] = bb[c+2];
              traderitems[xx][yy][3] = bb[c+3];
              c+=4;
            }
          }
        }
      } catch (RecordStoreException rse) {
        // Ends the loop at the first failing block.
        i = 19;
        return_value = false;
      }
    }
    updatePlayerStats();
    bb = null;
    return return_value;
  }
    
  /**
   * Layout of mi4everset: 0 gamespeed, 1 always 0, 2 music on, 3 invert controls. It uses the
   * field bb, which must hold at least 4 bytes. Store errors are ignored.
   */
  public void savesettings() {
    bb[0] = (byte)gamespeed;
    bb[1] = (byte)0;
    // Musik ein/ausschalten
    if (playmusic(-2)) {
      bb[2] = 1;
    } else {
      bb[2] = 0;
    }
    // Steuerung umkehren
    if (invertcontrols) {
      bb[3] = 1;
    } else {
      bb[3] = 0;
    }
    try {
      try {
        // Deleting first means record 1 is recreated by addRecord below; a missing store throws
        // here and is ignored.
        RecordStore.deleteRecordStore("mi4everset");
      } catch (RecordStoreException rse) {
      }
		  recordStore = RecordStore.openRecordStore("mi4everset", true);
			try {
				recordStore.setRecord(1, bb, 0, 4);
			} catch (RecordStoreException rse) {
				recordStore.addRecord(bb, 0, 4);
			}
      recordStore.closeRecordStore();
    } catch (RecordStoreException rse) {}
  }
  
  /**
   * Returns false and changes nothing when the store or record 1 is missing; create=true leaves an
   * empty store behind in that case.
   */
  public boolean loadsettings() {
    boolean done = true;
    try {
      recordStore = RecordStore.openRecordStore("mi4everset", true);
      recordStore.getRecord(1, bb, 0);
      recordStore.closeRecordStore();
    } catch (RecordStoreException rse) {
      done = false;
    }
    if (done) {
      gamespeed = (int)bb[0];
      if (bb[2] == 1) {
        // Code 99 re-enables sound, and -1 stops and disables it.
        playmusic(99);
      } else {
        playmusic(-1);
      }
      if (bb[3] == 1) {
        invertcontrols = true;
      } else {
        invertcontrols = false;
      }
    }
    return done;
  }
    
  /**
   * Codes: -1 stops and disables, 0 creates the sound object, 99 re-enables, other positives play
   * that track, -2 queries. sound is null until code 0 has run. Returns true except for -2, which
   * returns whether sound is enabled.
   */
  boolean playmusic(int nr) {
    boolean is_on = true;
      
    if (nr == -1) {
      sound.stop();
      sound.sound_enabled = false;
    } else if (nr == 0) {
			// Noch keine Musik geladen / vorbereitet
      sound = new Mystic3Sound();
    } else if (nr == 99) {
			// Weiter abspielen
      sound.sound_enabled = true;
    } else if (nr > 0) {
      sound.play(nr);
    } else if (nr == -2) {
      is_on = sound.sound_enabled;
    }
    return is_on;
  }
  
  /**
   * Advances loadprocess and paints it at once, since serviceRepaints blocks until painting is
   * done.
   */
  public void processload() {
    loadprocess++;
    repaint(0, 0, getWidth(), getHeight());
    serviceRepaints();
  }
}
