import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Mystic3Canvas extends Canvas implements Runnable {
    private final MysticIslands3MIDlet midlet; // Midlet initialisieren
    private final Display display; // Display initialisieren
    /**
     * Used by setlists to fill every name table, so it must be set before that runs.
     */
    // language
    //Text of the game.
    //Text access by reference
    // Ressourcen
    private Mystic3Text text;	// Text Klasse initialisieren
    private Mystic3Create mapcr;
    private Mystic3Sound sound; // Sound Klasse initialisieren

//------------------- Graphic ------------------------------------------------//
    private Image rounded;
    private Image background;
    private Image backfix;
    private Image objects;
    private Image objects2;
    private Image[] monster;
    private Image hero;
    private Image hero_a;
    
    private Image feuer_a;
    private Image portal_g;
    private Image people_g;
    private Image icons_g;
    private Image karte_g; // Uebersichtskarte
    private Image schriftzug_g;
    
    private Image wald1_g;

    private Image wand1_g;
    private Image wand2_g;
    private Image wand3_g;
    private Image wand4_g;
    private Image wand5_g;
    private Image steine1_g;
    private Image baum1_g;
    private Image boden1_g;
    
    private Image wasser1_g;
    private Image wasser2_g;

    private Image boden_var1_g;
    private Image boden_var2_g;
    private Image boden_var4_g;
    private Image boden_var3_g;
    private Image boden_var5_g;

    private Image detail1_g;
    private Image detail2_g;
    private Image detail3_g;
    private Image detail4_g;
    private Image detail5_g;

    private Image boden2_g;
    private Image boden_var11_g;
    private Image boden_var12_g;
    
    private Image potion_g;
    private Image holz_g;
    
  
    /**
     * -99 marks the loading state. run sets it to 0 once loading has finished.
     * -99 shows the loading bar.
     */
    // Status
    //0=Spielbeginn,1=Spiel läuft, 10=Text ausgeben, 11=GAME OVER
    private int start=-99; // Startbild Schriftanimation
    // sideways movement
    private int movex=0; // Bewegung des Hintergrunds
    // vertical movement
    private int movey=0; // Bewegung des Hintergrunds
    
    // key pressed
    private int pressed=0;
    private int must_wait=0; // Verlangsamt die Bewegung bei gedrueckter Taste
    private int new_key_allowed=1; // Verhindert, dass die Richtung geaendert wird, wenn eine bestimmte Richtung nicht losgelassen wurde

    /**
     * Volatile so that a change made by one thread is seen by another thread reading it.
     */
    private volatile Thread animationThread=null; // Thread des Spiels wird initialisiert
    private final Random random; // Zufallszahlen werden initialisiert
    private RecordStore recordStore = null; // Spielestand-Speicher wird initialisiert
    
    private int w; // width = Bildschirmbreite
    private int h; // height = Bildschirmhoehe
    // field width
    private int show_x; // Anzahl der gleichzeitig sichtbaren Kaestchen (Breite / 16)
    // height
    private int show_y;
    private String string; // Text-String, um einige Zeilen auszugeben
    // Player position on the map (graphical x position - xoffset)
    //Spielerposition X
    private int x; // Position der Grafik Held
    // Player position
    private int y; // Position der Grafik Held
    private int x_a; // Position der Grafik Held Angriff
    private int y_a; // Position der Grafik Held Angriff
    // offset for graphics 16..0
    private int xoffset=0; // Position des Hintergrunds
    private int yoffset=0; // Position des Hintergrunds
    // offset for map in Pixel
    private int xoffsetmap=0; // Position des Hintergrunds auf der Karte
    // or pixel
    private int yoffsetmap=0; // Position des Hintergrunds auf der Karte
    // map start position
    private int xmap; // Grafik-Offset in Pixeln 
    // map start position
    private int ymap; // Grafik-Offset in Pixeln

    // shows stats counter
    //Dafür zuständig was wir anzeigen sollen
    private int showstats=0;
    //Welche Seite (Statsscreen etc.) als nächstes angezeigt wird
    private int showpage=3;
    private int showrunepage=0; 
    // Erstes sichtbares Item der Liste
    private int showitempage=0; 
    //Wo ist der Curser z.Z.
    private int showitemcursor=0;
    //Zum Wiederherstellen der letzten Seite
    private int last_showitempage=0;
    private int last_showitemcursor=0;
    //Wieviel Items passen auf die aktuelle Bildschirmgröße?
    private int maxlistitems=1;
    //Max. anzuzeigende Items bei Items nehmen, Spells, Shop
    //dto.
    private int maxtextitems=1;
    private int goldcost=0;
    private int goldcost_fix=0;
    private int spcost=0;
    private int spcost_fix=0;
    private int req_str=0;
    private int req_int=0;
    private int req_dex=0;
    private int req_end=0;
    private int req_cha=0;

    /**
     * Handed to every new Mystic3Create.
     */
    //Schwierigkeitsgrad
    // Stats für Save/Load
    private int schwierigkeit=1; 
    private int hitpoints=40;
    private int maxhitpoints=40;
    private int maxhitpoints_nat=40;
    private int manapoints=10;
    private int maxmanapoints=10;
    private int maxmanapoints_nat=10;
    private int strength=10;
    private int dexterity=10;
    private int intelligence=10;
    private int endurance=10;
    private int charisma=10;
    private int manashield=0;
    private int manashieldanim=0;
    // Standard Verteidigung (basierend auf ausgerüsteter Rüstung)
    private int player_defense=0;
    // Wie viel vom Schaden wird absorbiert
    private int player_absorbs=0;
    // Wie viel vom Feuerschaden wird absorbiert
    private int player_fire_absorbs=0;
    // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_melee_min_damage=0;
    // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_melee_max_damage=0;
    // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_bow_min_damage=0;
    // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_bow_max_damage=0;
    // Zusätzlicher Schaden
    private int player_add_damage=0;
    // Zusätzlicher Schaden gegen Untote
    private int player_add_undead_damage=0;
    // Zusätzlicher Schaden gegen Dämonen
    private int player_add_daemon_damage=0;
    // ATR - Attack Rating - Wert für Trefferchance Nahkampf
    private int player_melee_atr=0;
    // ATR - Attack Rating - Wert für Trefferchance Fernkampf
    private int player_bow_atr=0;
    private int spell_in_use=0;
    private int last_spell_in_use=0;
    private int skillpoints=0;
    private int[] skills;
    //Skill attributes.
    private int[][] skillattribs;
    //Spells attributes.
    private int[][] spells;
    //Skill names.
    private String[] skillnames;
    //Runes names.
    private String[] runenames;
    //Runes attributes.
    private int[][] runeattribs;
    // 0=Art 1=Stufe 2,3=Attribute bzw. Anzahl (2 + 3*100)
    private byte[][] items;
    private byte[][][] traderitems;
    /**
     * Slots 0-6 hold 0 for nothing, 10-79 for an item slot + 10, or 80 and up for a spell value.
     */
    // 0=Nahkampf 1=Fernkampf 2-5=Ruestung 6=Munition
    private byte[] equipped;
    private int startlevel=1;
    private int level=1;
    // which map is shown
    private byte worldmap;
    // previously shown map
    private byte old_worldmap=0;
    private int experience=0;
    // gold value of game
    private int gold=100;
    //KI
    private int engage=0;
    private int engagenr=0;
    private int damagemade=0;
    private int damagetaken=0;
    /**
     * Must agree with the 50 by 50 size of landkarte allocated in the constructor.
     */
    private int xmapsize=50;
    private int ymapsize=50;
    private int strHeight=0;
    private int gox=0;
    private int goy=0;
    private int lastmove=0;
    private int startanim=0;
    private int monsteranim=0;
    private int truhenanim=0;
    private int truhenstelle=0;
    private int spellanim=0;
    private int spellanimkind=0;
    private int spellengagenr=0;

    public byte[][] landkarte; // Karte fuer die jeweilige aktuelle Ebene
    /**
     * One bit per map column marks tiles holding an object.
     */
    public byte[][] objectkarte;
    public int[][] checkkarte;
    // GAME CALCULATIONS/OBJECTSTRUCTURES
    // [][0]graphics nummer
    // 0:x 1:y 2:Typ 3:Sonderwert
    public byte[][] kartenobject;
    public int[][] niederschlag;
    
    // Weather
    //Anzahl der gezeichneten Niederschlagsteilchen
    public int niederschlag_add=0;
    //Soll es regnen oder Schnee fallen (0/1)
    public int is_niederschlag=0;
    //Angesammelter Niederschlag
    public int niederschlag_summe=0;
    //Temperatur
    // Temperatur
    public int temperatur=20; // Temperatur Wert
    //Bereich in dem die Temperatur schwanken kann
    public int mintemperatur=-5; // Min Temperatur Wert 
    public int maxtemperatur=5; // Max Temperatur Wert 
    public int niederschlag_chance=60; // Chance fuer Schnee oder Regen
    public int temperatur_wechsel=100;
    public int niederschlag_wechsel=50;
    public int temperatur_wechsel_zaehler=0;
    public int niederschlag_wechsel_zaehler=0;
    public int water_add1,water_add2; 

    public int objectzaehler=0;

    private int fw; // Font Breite
    private int fh; // Font hoehe

    // 4:Leben%100 5:Leben/100*4 + 2 Statusbits
    // 0=Leben 3=Ruestung 5=Verteidigung
    //Enemy attributes.
    private int [][] enemy;
    // 7/8=Gold min/max
    //Weapon attributes.
    private int [][] weapons;
    // [][1-4] x1,y1,x2,y2
    private String [] weaponnames;
    //Additional weapons' values.
    private int [][] weapons_add;
    private String [] weaponnames_add;
    //Armor attributes.
    private int [][] armors;
    private String [] armornames;
    //Additional armors' values.
    private int [][] armors_add;
    private String [] armornames_add;
    private String [] itemnames;
    
    public String ausgabestring;
    // variable for gold/items string
    public String showmessage;
    public String ueberschrift;
    
    // buffer for messages
    //Damage and Experience Numbers
    public String sMessage[]; 
    // color of string to show
    //Farbe
    public int sMessageColor[];
    // live counter
    public byte sMessageDauer[]; 
    // x position of message
    public byte sMessageX[];
    // y position of message
    public byte sMessageY[];
    public byte sMessageAnim[];
    
    public int showkill=0;
    public int showwasser=0;
    // Textausgabe
    public Font f;

    private byte[] testvar;
    private String[] textoutput;
    
    private int lines_of_text=0;
    private int lines_of_text_remain=0;

    private byte[] bb;

    // two status bits per enemy, three enemies per byte
    public byte[] enemylist;
    public byte[][] exits; // [x,y,zielkarte,ziel_x,ziel_y]
    public byte number_of_exits;
    
    public int[] outputlistitems; // Liste der darstellbaren Items
    public int outputlistlength; 
    
    public byte[] potenz;
    // 0-4 Heiltraenke, 5-9 Manatraenke:
    public byte[] autopotion;
    // global trigger variable
    // 0=aus, 1/2/3 = trinken bei 10%/25%/50%
    public byte[] gtrigger;
    
    public int infoshow;

    public int selectitem; // Zeigt die Nummer des gerade ausgewaehlten Gegenstands an
    public int previous_selectitem; // Zeigt die Nummer des vorherigen ausgewaehlten Gegenstands an
    public byte player_attacked; // Spieler angegriffen
    public byte player_use_bow; // Spieler schiesst mit Pfeil und Bogen
    /**
     * Index 0 is unused, targets start at 1 and 126 ends the list.
     */
    public byte[] bow_attack_list; // Maximal 50 Objekte auf der gesamten Spielflaeche schiessen
    public byte bow_attack_list_length; // 0 - 50 Objekte schiessen aktuell
    
    public int debug;
    // Settings
    //Grundgeschwindigkeit des Spiels
    public int gamespeed=1;
    public boolean invertcontrols=false; // invert controls on and off
    public boolean soundversion=true; // Sounds oder Soundlose Version
    
    // Fortschritt des Ladevorgangs
    public int loadprocess=0;

    Mystic3Canvas (MysticIslands3MIDlet midlet, Display display, String string) { // Funktion Konstruktor des Spiels
        // Full screen is switched on first so that getHeight and getWidth below are read in that
        // mode.
        setFullScreenMode(true); // Bildschirm wird groesser gemacht
        this.midlet = midlet;
        this.display = display;
        this.string = "";
        int ch=getHeight(); // Bildschirmhoehe wird ausgelesen
        int cw=getWidth(); // Bildschirmbreite  wird ausgelesen
        w=cw; // Hoehe und Breite werden in die Variablen h und w geschrieben
        h=ch;
        
        random = new Random();
        
        // Character size is fixed at 14 pixels rather than measured from the font f.
        fw = 14; 
        fh = 14;   // Schrift wird festgelegt
        		 
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM); // Schriftart wird festgelegt
        // Tiles are 16 pixels, and integer division drops any remainder, e.g. a 176x208 screen
        // gives 11 by 13 visible tiles and 220 pixels would still give 13.
        show_x=w/16;
        show_y=h/16;
        
        monster = new Image [10]; // Grafik wird initialisiert
        // 50 by 50 tiles, matching xmapsize and ymapsize.
        landkarte = new byte [50][50]; 
        objectkarte = new byte [10][50]; 
        checkkarte = new int [10][10]; 
        kartenobject = new byte [60][12]; 
        enemy = new int [21][10]; 
        
        weapons = new int [31][7]; 
        weaponnames = new String [31]; 
        weapons_add = new int [6][5];
        weaponnames_add = new String [6]; 
        
        armors = new int [25][4]; 
        armornames = new String [25]; 
        armors_add = new int [6][5];
        armornames_add = new String [6]; 
        
        skills = new int [20]; 
        skillnames = new String [20]; 
        skillattribs = new int[20][4]; 
        spells = new int[8][7]; 
        
        runenames = new String [10]; 
        runeattribs = new int [10][2];
        
        enemylist = new byte[1500];
        // Room for at most ten exits, each row laid out as in the exits field comment.
        exits = new byte [10][5];
        
        // The six sMessage arrays are parallel: index i in each describes the same message, and up
        // to fifteen messages can exist at once.
        sMessage = new String [15];
        sMessageColor= new int [15];
        sMessageAnim= new byte [15];
        sMessageX= new byte [15];
        sMessageY= new byte [15];
        sMessageDauer= new byte [15];
        
        niederschlag = new int [40][3];
        textoutput = new String [40];
        
        bb = new byte [10]; 
        items = new byte [70][4]; 
        traderitems = new byte [4][15][4]; 
        
        equipped = new byte [10]; 
        itemnames = new String [30]; 
        outputlistitems = new int [100]; 
        // potenz holds single-bit masks 1, 2, 4 up to the top bit, one per bit position of a byte.
        potenz = new byte [8]; 
        autopotion = new byte [10]; 
        potenz[0]=1;
        potenz[1]=2;
        potenz[2]=4;
        potenz[3]=8;
        potenz[4]=16;
        potenz[5]=32;
        potenz[6]=64;
        // A Java byte is signed, so bit value 128 is stored as -128, which has the same bit
        // pattern. The eight entries are therefore the masks for bits 0 to 7 of a byte.
        potenz[7]=-128;
        gtrigger= new byte[50];
       
        // Fifty entries, matching the upper limit given for bow_attack_list_length.
        bow_attack_list= new byte[50];
        
        // Called last, so every array allocated above already exists when it runs.
        startAnimation(); 
    }

    /**
     * Resets the character to new-game values. These override the field initializers, e.g. mana 20
     * instead of 10 and gold 200 instead of 100.
     */
    private void initPlayer (){
    	int e;
    	last_spell_in_use=0;
    	
    	for(e=0;e<20;e++){
    	  skills[e]=0;
      	}
    	for(e=0;e<8;e++){
    	  equipped[e]=0;
    	}
    	for(e=0;e<10;e++){
      	autopotion[e]=0;
      	}
      	for(e=0;e<50;e++){
        gtrigger[e]=0;
      	}
      	// Every inventory row is cleared before the starting items are added below.
      	for(e=0;e<70;e++){
       	items[e][0]=0;
   	    items[e][1]=0;
        items[e][2]=0;
        items[e][3]=0;
        }
      	setAllEnemys();
      	hitpoints=40;
      	maxhitpoints=40;
      	maxhitpoints_nat=40;
      	manapoints=20;
      	maxmanapoints=20;
      	maxmanapoints_nat=20;
      	strength=10;
      	dexterity=10;
      	intelligence=10;
      	endurance=10;
      	charisma=10;
      	manashield=0;
      	manashieldanim=0;
        player_defense=0;
        player_absorbs=0;
        player_fire_absorbs=0;
      	skillpoints=10;
      	level=1;
      	experience=0;
      	gold=200;
       	worldmap=15;
       	additem((byte)11,(byte)0,(byte)0,(byte)0);
       	additem((byte)41,(byte)0,(byte)0,(byte)0);
       	additem((byte)49,(byte)0,(byte)127,(byte)0);
       	additem((byte)1,(byte)1,(byte)3,(byte)0);
      	equipped[0]=11;
      	equipped[2]=12;
      	equipped[3]=13;
    }

    private void setGraphicsNull(){	
      // Releases the images while a map is built or a game loaded, all but the world map, which the
      // travel screen shows meanwhile; hero going null makes loadGraphics load them again.
      hero=hero_a=feuer_a=objects=icons_g=people_g=portal_g=potion_g=holz_g=schriftzug_g=null;
      wand1_g=wand2_g=wand3_g=wand4_g=wand5_g=baum1_g=steine1_g=wasser1_g=wasser2_g=null;
      boden1_g=boden2_g=boden_var1_g=boden_var2_g=boden_var3_g=boden_var4_g=boden_var5_g=null;
      boden_var11_g=boden_var12_g=detail1_g=detail2_g=detail3_g=detail4_g=detail5_g=null;
      for (int e=0;e<10;e++) monster[e]=null;
    }
      
    private void loadGraphics(){
	  // hero serves as the loaded flag: once it is set, later calls load nothing.
	  if(hero==null){
	  karte_g=createImage("/worldmap.png");
	  schriftzug_g=createImage("/schriftzug.png");
	  
	  hero=createImage("/hero_01.png");
	  hero_a=createImage("/hero_02.png");
	  
      feuer_a=createImage("/feuer_01.png"); 
      // processload runs after each of the first four groups of images, so loading advances in
      // four steps and the last group has none after it.
      processload();
      
   	  // Only slots 0 to 8 of the ten are filled here; monster[9] stays null.
   	  monster[0]=createImage("/enemy_01.png");
      monster[1]=createImage("/enemy_02.png");
      monster[2]=createImage("/enemy_03.png");
      monster[3]=createImage("/enemy_04.png");
      monster[4]=createImage("/enemy_05.png");
      monster[5]=createImage("/enemy_06.png");
      monster[6]=createImage("/enemy_07.png");
      monster[7]=createImage("/enemy_08.png");
      monster[8]=createImage("/enemy_09.png");
      processload();
      
   	  objects=createImage("/objects_1.png");
      icons_g=createImage("/icons_01.png");
      wand1_g=createImage("/object_wand1.png");
      wand2_g=createImage("/object_wand2.png");
      wand3_g=createImage("/object_wand3.png");
      wand4_g=createImage("/object_wand4.png");
      wand5_g=createImage("/object_wand5.png");
      baum1_g=createImage("/object_baum1.png");
      boden1_g=createImage("/object_boden1.png");
      steine1_g=createImage("/object_felsen1.png");
      wasser1_g=createImage("/object_wasser1.png");
      wasser2_g=createImage("/object_wasser2.png");
      processload();
      
   	  boden_var1_g=createImage("/boden_var1.png");
      boden_var2_g=createImage("/boden_var2.png");
      boden_var3_g=createImage("/boden_var3.png");
      boden_var4_g=createImage("/boden_var4.png");
      boden_var5_g=createImage("/boden_var5.png");

      people_g=createImage("/people_01.png"); 
      portal_g=createImage("/portal_01.png"); 
      processload();
      
   	  detail1_g=createImage("/detail_01.png"); 
	  detail2_g=createImage("/detail_02.png"); 
	  detail3_g=createImage("/detail_03.png"); 
	  detail4_g=createImage("/detail_04.png"); 
	  detail5_g=createImage("/detail_05.png");
      
      boden_var11_g=createImage("/boden_var11.png");
      boden_var12_g=createImage("/boden_var12.png");
      boden2_g=createImage("/object_boden2.png");
      
      potion_g=createImage("/potion.png");
      
      holz_g=createImage("/holzgrid.png");

	  } 
    } 
    
    
    /**
     * Every argument is cast to byte, so values above 127 wrap to negative numbers; coordinates up
     * to 49 on a 50 by 50 map fit.
     */
    private void setExit(int xpos,int ypos,int mapto,int xposto,int yposto,int showas){
    	exits[number_of_exits][0]=(byte)xpos;  // x ... Exit x position
    	exits[number_of_exits][1]=(byte)ypos;  // y ... Exit y position	
    	exits[number_of_exits][2]=(byte)mapto; // Exit to another map
    	exits[number_of_exits][3]=(byte)xposto; // Exit to another map with x position
    	exits[number_of_exits][4]=(byte)yposto; // Exit to another map with y position
    	// The tile goes through mapcr only when one is set; the canvas's own writemap runs in
    	// every case.
    	if(mapcr != null) mapcr.writemap(xpos,ypos,showas); 
    	// write the exit tile into the map
    	writemap(xpos,ypos,showas);
    	
      	// number_of_exits indexes exits directly and is only increased here, so more than ten
      	// calls without resetting it run past the ten rows of exits.
      	number_of_exits++;
    }    

    /*
     * Game canvas, also run as a Runnable. This part holds the world builder and the weather state it
     * sets up.
     */
    
    /**
     * Builds map map_no (1 to 74). It shows progress through showstats 201 to 203, rolls the
     * weather, and lays out terrain for outdoor maps or a dungeon for levels. It then adds
     * enemies, NPCs, traders, doors and exits per map and copies the result back. Graphics are
     * reloaded and showstats ends at 204.
     */
    private void createWorld(int map_no) {
        int mingegner = 0;
        int maxgegner = 0;
        int maxlevel = 0;
        int minlevel = 0;
        int add_endgegner = 0;
        showpage = 0;
        start = 3;
        showstats = 201;
        // serviceRepaints returns only once the pending paint has run. This puts the progress
        // state 201 on screen before the long generation starts on this thread. The same pair
        // follows each later change of showstats.
        repaint(0, 0, getWidth(), getHeight());
        serviceRepaints();
        
        // Zeroed before any setExit call for the new map.
        number_of_exits = 0;
        // Graphics are released before the generator is created and are reloaded only at the end,
        // after mapcr has been dropped.
        setGraphicsNull();
        // map_no is narrowed to a byte; every map number handled here (1 to 74) fits.
        mapcr = new Mystic3Create(schwierigkeit, (byte) map_no);
        // no demon respawn once this trigger has advanced
        if (gtrigger[20] > 2) {mapcr.daemon_respawn = 0;}
        // The generator works on its own copy of the first 1500 entries, so both arrays must hold
        // at least that many. The result is copied back into enemylist only after the whole map is
        // built.
        for (int i = 0; i < 1500; i++) {
            mapcr.enemylist[i] = enemylist[i];
        }
        showstats = 202;
        repaint(0, 0, getWidth(), getHeight());
        serviceRepaints();
        
        /*
         * Default Temperatur/Regen einstellungen
         */
        niederschlag_wechsel = (zufall(110) + 50);
        temperatur_wechsel = (zufall(400) + 300);
        maxtemperatur = 10;
        mintemperatur = 1;
        // Maps 1 to 3 and their partners 17 to 19 are the cold ones. Their band moves from 1..10
        // to -11..-1.
        if ((map_no < 4 && map_no > 0) ||
                (map_no < 20 && map_no > 16)) {
            maxtemperatur = -1;
            mintemperatur = -11;
        }
        niederschlag_chance = (50 + zufall(50));
        // Example: with the defaults max 10 and min 1 this is zufall(9) + 1. On the cold maps it
        // is zufall(10) - 11.
        temperatur = (zufall(maxtemperatur - mintemperatur) + mintemperatur);


        /*
         * FIELDS OF THE MAP
         */
        if ((map_no < 33) || (map_no == 70) ||
                (map_no == 71) || (map_no == 72)) {
            if ((map_no == 1) || (map_no == 17)) {
                mapcr.createmap(1122);
                // Hotel Menschenmonster
                mapcr.writemap(28, 25, 30);
            }
            
            if ((map_no == 2) || (map_no == 18)) {
                // creating demon level;
                mapcr.createmap(1377);
                mapcr.createdungeon(777, 24, 12, 4, 5, 0, 0, 4, 3, 0, 5);
            }
            
            if ((map_no == 3) || (map_no == 19)) {
                // creating insel level;
                mapcr.createmap(588);
                // creating cemetery;
                mapcr.createdungeon(224, 4, 22, 6, 4, 0, 0, 3, 5, 0, 5);
                // creating haus ;
                mapcr.buildhouse(40, 5, 47, 10, 0);
                // Grosses Tor nach Savitar
                mapcr.writemap(22, 42, 10);
                mapcr.writemap(23, 42, 10);
            }
            
            if ((map_no == 4) || (map_no == 20)) {
                // creating ocean level 1;
                mapcr.createmap(1155);
                mapcr.buildhouse(10, 11, 17, 16, 0);
                // Schöner Gartenweg
                mapcr.writemap(34, 47, 10);
                mapcr.writemap(35, 47, 10);
            }
            
            if ((map_no == 5) || (map_no == 21)) {
                // creating montain level 1;
                mapcr.createmap(1198);
                // creating northcave ;
                mapcr.createdungeon(50, 4, 2, 4, 7, 0, 3, 6, 0, 0, 4);
                // creating bearcave;
                mapcr.createdungeon(53, 24, 2, 4, 7, 0, 0, 6, 3, 0, 4);
                
                // Berghütte
                mapcr.writemap(19, 40, 40);
            }
            
            if ((map_no == 6) || (map_no == 22)) {
                // creating Archenworth
                mapcr.createmap(1890);
                // creating Government
                mapcr.buildhouse(20, 23, 27, 28, 0);
            }
            
            // Map 72 reuses this layout; its own tiles and exit are added further down.
            if ((map_no == 7) || (map_no == 23) || (map_no == 72)) {
                // creating Mystery city;
                mapcr.createmap(469);
                mapcr.createcitymap(1521, 4, 4, 45, 38, 6, 1, 0);
                // path entry;
                for (int i = 12; i <= 16; i++) {mapcr.writemap(i, 36, 10);}
                mapcr.writemap(35, 47, 10);
                mapcr.writemap(36, 47, 10);
                
                // Weg Bürger
                for (int i = 14; i <= 18; i++) {mapcr.writemap(16, i, 10);}
                
                // Weg Kneipe
                for (int i = 3; i <= 7; i++) {
                    mapcr.writemap(23, i, 10);
                    mapcr.writemap(24, i, 10);
                    mapcr.writemap(25, i, 10);
                }
                
                // Weg Haus
                if (map_no != 72) {
                    mapcr.writemap(19, 6, 40);
                }
                mapcr.writemap(11, 25, 10);
                mapcr.writemap(12, 26, 10);
                
            }
            
            if ((map_no == 8) || (map_no == 24)) {
                // creating wicker felds 1;
                mapcr.createmap(939);
                // creating Hazels Crypt;
                mapcr.createdungeon(930, 12, 10, 6, 5, 0, 0, 4, 5, 0, 5);
            }
            
            if ((map_no == 9) || (map_no == 25)) {
                // creating Swamp 1;
                mapcr.createmap(800);
                // Fills x 8..17, y 40..48 with tile 5. The strip x 12..14, y 40..45 then gets tile
                // 15, which wins because it is written after tile 5 for the same position.
                for (int i = 8; i <= 17; i++) {
                    for (int j = 40; j <= 48; j++) {
                        mapcr.writemap(i, j, 5);
                        if ((j < 46) && (i > 11) && (i < 15)) {
                            mapcr.writemap(i, j, 15);
                        }
                    }
                }
                // creating Hunter Haus ;
                mapcr.buildhouse(10, 24, 15, 29, 0);
            }
            if ((map_no == 10) || (map_no == 26)) {
                // creating Sierra Verde 1;
                mapcr.createmap(444);
                // Burg
                mapcr.writemap(39, 9, 40);
                mapcr.createNPC((byte) 44, (byte) 104, (byte) 18, (byte) 44);
                
                // Schöner Gartenweg
                mapcr.writemap(35, 47, 10);
            }
            
            // Map 71 reuses this layout; its enemies are added further down.
            if ((map_no == 11) || (map_no == 27) || (map_no == 71)) {
                // creating Corners Corner 1;
                mapcr.createmap(549);
                // creating Monster Jäger Haus
                mapcr.buildhouse(23, 40, 28, 45, 0);
                
                // creating old carpenter house haus
                mapcr.buildhouse(6, 7, 13, 12, 0);
            }
            
            if ((map_no == 12) || (map_no == 28)) {
                // Marsh of Wilderness near Seahill
                mapcr.createmap(1821);
                mapcr.createNPC((byte) 44, (byte) 104, (byte) 17, (byte) 44);
            }
            
            if (map_no == 13) {
                // creating Valley Level 1;
                mapcr.createmap(344);
                // creating Deepcounty Empire;
                mapcr.createdungeon(443, 15, 15, 4, 4, 0, 0, 3, 3, 0, 4);
                // valley mobs
                mapcr.createAllEnemys(166, 35, 10, 14, 4, 4, 5, 30, 15);
                // Schlüsselmeister
                mapcr.createNPC((byte) 42, (byte) 17, (byte) 27, (byte) 2);
                
                // Exits come in matching pairs across maps. setExit takes the tile, the target map
                // and the tile to arrive on, and each arrival tile is the return exit in the
                // target map. Here map 13 leads from (31,17) to map 48 at (5,5), and map 48 leads
                // back from (5,5) to (31,17). Moving one end means changing the other. In these
                // pairs the way in passes 42 as the last value and the way back passes 41.
                setExit(31, 17, 48, 5, 5, 42);
            }
            
            if ((map_no == 14) || (map_no == 30)) {
                // creating Gray Rock Quarry 1;
                mapcr.createmap(256);
                // creating unkown place;
                mapcr.createdungeon(350, 10, 10, 5, 5, 0, 0, 4, 4, 0, 4);
                // creating waffen-haus ;
                mapcr.buildhouse(12, 40, 17, 45, 0);
                // Path tiles from x 14 to 17 on row 46.
                for (int i = 14; i < 18; i++) {
                    // Weg durchgang
                    mapcr.writemap(i, 46, 10);
                }
                // Weg zum Monster Jäger
                mapcr.writemap(18, 5, 40);
                mapcr.createNPC((byte) 40, (byte) 1, (byte) 14, (byte) 42);
            }
            
            // Shared by maps 15 and 31, each with its own trader gold bands below.
            if ((map_no == 15) || (map_no == 31)) {
                mapcr.createmap(817);
                mapcr.createcitymap(625, 4, 4, 45, 38, 5, 1, 0);
                mapcr.writemap(18, 34, 40);
                mapcr.writemap(22, 34, 40);
                mapcr.writemap(18, 30, 40);
                mapcr.writemap(22, 30, 40);
                mapcr.writemap(20, 32, 40);
                // Weg zur Stadt
                mapcr.writemap(48, 6, 10);
                mapcr.createNPC((byte) 40, (byte) 5, (byte) 26, (byte) 24);
                mapcr.createNPC((byte) 43, (byte) 6, (byte) 16, (byte) 24);
                mapcr.createNPC((byte) 40, (byte) 1, (byte) 30, (byte) 17);
                mapcr.createNPC((byte) 44, (byte) 2, (byte) 32, (byte) 17);
                mapcr.createNPC((byte) 41, (byte) 3, (byte) 22, (byte) 13);
                mapcr.createNPC((byte) 41, (byte) 4, (byte) 24, (byte) 13);

                // traders: randomed, nr, mask, mingold, maxgold
                if (map_no == 15) {
                    createTraderlist(119, 0, 3, 50, 500);
                    createTraderlist(123, 1, 268, 50, 500);
                    createTraderlist(127, 2, 16, 50, 1500);
                    createTraderlist(111, 3, 224, 50, 500);
                }
                if (map_no == 31) {
                    createTraderlist(119, 0, 3, 500, 3500);
                    createTraderlist(123, 1, 268, 500, 3500);
                    createTraderlist(127, 2, 16, 1000, 5000);
                    createTraderlist(111, 3, 224, 500, 2500);
                }
            }
            
            if ((map_no == 16) || (map_no == 32)) {
                // Schiff bei Land im Westen
                mapcr.createmap(1621);
                mapcr.createNPC((byte) 44, (byte) 104, (byte) 4, (byte) 18);
            }
        }
        
        if (map_no == 1) {
            mapcr.createAllEnemys(288, 45, 30, 32, 8, 8, 8, 25, 25);
            setExit(26, 24, 67, 4, 4, 42);
        }
        
        if (map_no == 2) {
            mapcr.createAllEnemys(591, 45, 16, 24, 3, 4, 5, 10, 10);
            setExit(38, 33, 47, 44, 43, 42);
        }
        
        if (map_no == 3) {
            mapcr.createAllEnemys(1323, 45, 19, 21, 7, 7, 7, 25, 30);
            
            // NPC: MONSTERER
            mapcr.createNPC((byte) 43, (byte) 106, (byte) 37, (byte) 10);
            setExit(42, 7, 57, 4, 4, 42);
            
            
        }
        
        if (map_no == 4) {
            mapcr.createAllEnemys(1400, 20, 4, 9, 2, 2, 3, 25, 25);
            setExit(15, 12, 59, 4, 4, 42);
        }
        
        if (map_no == 5) {
            mapcr.createAllEnemys(876, 40, 16, 22, 4, 5, 5, 5, 3);
            setExit(5, 5, 53, 3, 43, 42);
            setExit(29, 3, 51, 3, 43, 42);
            // Tile 3 on both sides of the door at (21,36). Several maps below repeat this
            // three-tile pattern around a createDoor.
            mapcr.writemap(20, 36, 3);
            mapcr.writemap(22, 36, 3);
            mapcr.createDoor(21, 36, 3);
        }
        
        if (map_no == 6) {
            mapcr.createAllEnemys(200, 40, 13, 17, 3, 3, 3, 25, 28);
            // Bürgermeister
            mapcr.createNPC((byte) 44, (byte) 104, (byte) 16, (byte) 42);
            // Wache NORTH
            mapcr.createNPC((byte) 44, (byte) 18, (byte) 18, (byte) 32);
            mapcr.createNPC((byte) 42, (byte) 20, (byte) 21, (byte) 24);
            // traders appear as gtrigger[10] grows
            if (gtrigger[10] > 0) {
                // Each step adds one NPC, and for slots 0 to 2 also its trader list, under the
                // same condition. Keep a trader NPC and its createTraderlist together. At
                // gtrigger[10] of 6 all three traders exist, and at 10 one more NPC joins.
                mapcr.createNPC((byte) 40, (byte) 1, (byte) 23, (byte) 24);
                createTraderlist(444, 0, 255, 1500, 5000);
            }
            if (gtrigger[10] > 2) {
                mapcr.createNPC((byte) 41, (byte) 2, (byte) 24, (byte) 24);
                createTraderlist(544, 1, 255, 2000, 10000);
            }
            if (gtrigger[10] > 5) {
                mapcr.createNPC((byte) 40, (byte) 3, (byte) 26, (byte) 25);
                createTraderlist(644, 2, 255, 3000, 35000);
            }
            if (gtrigger[10] > 9) {
                mapcr.createNPC((byte) 42, (byte) 21, (byte) 26, (byte) 24);
            }
        }
        
        if (map_no == 7) {
            
            if (gtrigger[22] < 2) {
                mapcr.createAllEnemys(1245, 45, 16, 20, 6, 6, 6, 9, 14);
                mapcr.createDoor(29, 25, 4);
                setExit(12, 31, 55, 5, 3, 42);
                setExit(27, 22, 56, 3, 3, 42);
            }
            
            // Exactly one of this branch and the one above runs, because gtrigger[22] < 2 and
            // gtrigger[22] > 1 split the value with no gap. Below 2 the city gets enemies, a door
            // and two exits. From 2 up it gets townsfolk and two traders instead, and no exit is
            // set.
            if (gtrigger[22] > 1) {
                mapcr.createNPC((byte) 43, (byte) 32, (byte) 29, (byte) 22);
                // Bürgermeister
                mapcr.createNPC((byte) 43, (byte) 6, (byte) 21, (byte) 31);
                mapcr.createNPC((byte) 40, (byte) 5, (byte) 23, (byte) 31);
                mapcr.createNPC((byte) 41, (byte) 1, (byte) 18, (byte) 16);
                createTraderlist(662, 0, 15, 10000, 30000);
                mapcr.createNPC((byte) 40, (byte) 2, (byte) 18, (byte) 18);
                createTraderlist(144, 1, 16, 10000, 35000);
            }
        }
        
        if (map_no == 8) {
            mapcr.createAllEnemys(222, 30, 25, 31, 7, 8, 9, 36, 11);
            setExit(38, 12, 68, 44, 44, 42);
        }
        
        if (map_no == 9) {
            mapcr.createDoor(12, 29, 2);
            mapcr.createAllEnemys(111, 35, 10, 16, 3, 4, 5, 20, 30);
            // Archenmeister
            mapcr.createNPC((byte) 42, (byte) 16, (byte) 13, (byte) 44);
            setExit(12, 26, 62, 4, 4, 42);
        }
        
        if (map_no == 10) {
            mapcr.createAllEnemys(651, 47, 7, 11, 3, 3, 3, 20, 30);
            setExit(27, 18, 41, 5, 5, 42);
        }
        
        if (map_no == 11) {
            mapcr.createAllEnemys(671, 45, 4, 12, 1, 2, 3, 30, 20);
            // Samuel
            mapcr.createNPC((byte) 42, (byte) 15, (byte) 8, (byte) 8);
            setExit(24, 42, 40, 30, 5, 42);
            mapcr.createDoor(25, 45, 1);
        }
        
        if (map_no == 12) {
            mapcr.createAllEnemys(651, 47, 8, 13, 2, 2, 2, 25, 25);
            setExit(16, 27, 39, 5, 5, 42);
        }
        
        if (map_no == 14) {
            mapcr.createAllEnemys(1355, 46, 1, 4, 1, 1, 1, 32, 13);
            // Bosmansvelth
            createTraderlist(255, 0, 15, 150, 1000);
            setExit(30, 11, 34, 44, 4, 42);
        }
        
        if (map_no == 15) {
            // Feenkonigin
            mapcr.createNPC((byte) 43, (byte) 10, (byte) 19, (byte) 32);
            mapcr.createNPC((byte) 41, (byte) 11, (byte) 33, (byte) 32);
            mapcr.createNPC((byte) 41, (byte) 12, (byte) 14, (byte) 24);
            mapcr.createNPC((byte) 42, (byte) 13, (byte) 24, (byte) 26);
            mapcr.createNPC((byte) 40, (byte) 100, (byte) 25, (byte) 32);
            mapcr.createNPC((byte) 40, (byte) 101, (byte) 7, (byte) 34);
            mapcr.createNPC((byte) 40, (byte) 102, (byte) 8, (byte) 9);
            mapcr.createNPC((byte) 40, (byte) 103, (byte) 17, (byte) 7);

            mapcr.createDoor(12, 23, 0);
            mapcr.createEnemy(12, 22, 25, 2, 2, 2);
            mapcr.writemap(34, 31, 3);
            for (int i = 13; i <= 17; i++) {
                mapcr.writemap(i, 23, 3);
            }
            setExit(33, 31, 33, 12, 31, 42);
        }
        
        if (map_no == 16) {
            mapcr.createAllEnemys(552, 40, 4, 7, 2, 2, 2, 25, 25);
            mapcr.createNPC((byte) 44, (byte) 14, (byte) 7, (byte) 23);
            setExit(13, 6, 36, 12, 2, 42);
            setExit(14, 23, 37, 5, 35, 42);
            setExit(37, 44, 38, 35, 35, 42);
        }
        
        
        if (map_no == 17) {
            mapcr.createAllEnemys(496, 45, 22, 28, 8, 8, 8, 25, 25);
        }
        
        if (map_no == 18) {
            mapcr.createAllEnemys(466, 45, 22, 28, 6, 6, 6, 25, 25);
            mapcr.writemap(25, 36, 3);
            mapcr.writemap(27, 36, 3);
            mapcr.createDoor(26, 36, 2);
            setExit(33, 18, 60, 4, 4, 42);
        }
        
        if (map_no == 19) {
            mapcr.createAllEnemys(464, 45, 20, 26, 6, 6, 6, 25, 25);
            
            mapcr.writemap(5, 41, 3);
            mapcr.writemap(7, 41, 3);
            mapcr.createDoor(6, 41, 2);
            setExit(11, 29, 61, 4, 4, 42);
            setExit(8, 17, 66, 4, 4, 42);
        }
        
        
        if (map_no == 21) {
            mapcr.createAllEnemys(503, 40, 17, 27, 5, 7, 7, 25, 40);
        }
        
        if (map_no == 22) {
            mapcr.createAllEnemys(509, 40, 16, 24, 3, 6, 6, 7, 34);
            // Bürgermeister
            mapcr.createNPC((byte) 42, (byte) 31, (byte) 21, (byte) 24);
            
            mapcr.createNPC((byte) 40, (byte) 1, (byte) 23, (byte) 24);
            createTraderlist(444, 0, 3, 1500, 10000);
            mapcr.createNPC((byte) 41, (byte) 2, (byte) 24, (byte) 24);
            createTraderlist(544, 1, 12, 1500, 10000);
            mapcr.createNPC((byte) 40, (byte) 3, (byte) 26, (byte) 25);
            createTraderlist(644, 2, 15, 1500, 10000);
            
            setExit(7, 34, 65, 4, 4, 42);
            
        }
        
        if (map_no == 23) {
            mapcr.createNPC((byte) 40, (byte) 33, (byte) 13, (byte) 31);
            mapcr.createNPC((byte) 40, (byte) 34, (byte) 15, (byte) 31);
            
            mapcr.createNPC((byte) 43, (byte) 32, (byte) 29, (byte) 22);
            // Bürgermeister
            mapcr.createNPC((byte) 43, (byte) 6, (byte) 21, (byte) 31);
            mapcr.createNPC((byte) 41, (byte) 5, (byte) 23, (byte) 31);
            mapcr.createNPC((byte) 40, (byte) 1, (byte) 18, (byte) 16);

            createTraderlist(142, 0, 15, 1500, 6000);
            mapcr.createNPC((byte) 41, (byte) 2, (byte) 18, (byte) 18);
            createTraderlist(742, 1, 240, 1500, 6000);


            mapcr.createDoor(14, 35, 3);
            mapcr.createDoor(11, 19, 4);
            
            
            for (int i = 9; i < 14; i++) {
                // Each sack takes the current mapcr.objectzaehler as its index, and the counter is
                // advanced right after. That gives the ten sacks at x 9 to 13, rows 14 and 15,
                // consecutive indices. Without an increment, two calls would pass the same index.
                mapcr.createBeutesack(i, 14, mapcr.objectzaehler, 0, 100, 0);
                mapcr.objectzaehler++;
                mapcr.createBeutesack(i, 15, mapcr.objectzaehler, 0, 100, 0);
                mapcr.objectzaehler++;
            }
        }
        
        
        if (map_no == 25) {
            mapcr.createAllEnemys(514, 45, 15, 24, 3, 5, 7, 25, 25);
            setExit(5, 27, 64, 4, 4, 42);
        }
        
        if (map_no == 26) {
            mapcr.createAllEnemys(544, 45, 13, 19, 3, 3, 3, 25, 25);
        }
        
        if (map_no == 27) {
            mapcr.createAllEnemys(561, 45, 20, 25, 7, 7, 7, 20, 10);
            // Samuel
            mapcr.createNPC((byte) 42, (byte) 15, (byte) 8, (byte) 8);
        }
        
        if (map_no == 28) {
            mapcr.createAllEnemys(601, 45, 11, 22, 2, 7, 7, 10, 20);
        }
        
        if (map_no == 30) {
            mapcr.createAllEnemys(607, 45, 17, 23, 4, 4, 7, 20, 20);
            // Bosmansvelth
            createTraderlist(255, 0, 15, 1500, 3000);
            setExit(43, 8, 63, 4, 4, 42);
        }
        
        if (map_no == 31) {
            
            // Feenkonigin
            mapcr.createNPC((byte) 43, (byte) 30, (byte) 16, (byte) 31);

            mapcr.createNPC((byte) 40, (byte) 110, (byte) 25, (byte) 30);
            
            mapcr.createNPC((byte) 40, (byte) 111, (byte) 7, (byte) 34);
        }
        
        if (map_no == 32) {
            mapcr.createAllEnemys(608, 45, 9, 20, 2, 2, 7, 20, 20);
        }



        /*
         * LEVELS
         */
        
        if (map_no == 33) {
            mapcr.createdungeon(350, 10, 10, 5, 5, 1, 0, 4, 4, 0, 5);
            mapcr.createAllEnemys(1319, 25, 1, 3, 1, 1, 1, 32, 13);
            mapcr.kartenobject[9][2] = 30;
            setExit(12, 31, 15, 33, 31, 41);
        }
        
        
        if (map_no == 34) {
            mapcr.createdungeon(415, 2, 2, 9, 9, 1, 8, 0, 0, 8, 4);
            mapcr.createAllEnemys(1323, 45, 2, 5, 1, 1, 1, 4, 43);
            setExit(44, 4, 14, 30, 11, 41);
            // WESTERN EXIT
            setExit(4, 43, 35, 4, 43, 42);
        }
        
        if (map_no == 35) {
            mapcr.createdungeon(422, 2, 2, 9, 9, 1, 0, 8, 8, 0, 4);
            mapcr.createAllEnemys(1327, 45, 4, 7, 1, 1, 1, 43, 4);
            setExit(4, 43, 34, 4, 43, 41);
        }
        
        
        if (map_no == 36) {
            mapcr.createdungeon(450, 2, 2, 7, 7, 1, 0, 0, 6, 6, 1);
            mapcr.createAllEnemys(885, 35, 1, 6, 2, 2, 1, 28, 28);
            setExit(12, 2, 16, 13, 6, 41);
        }
        

        if (map_no == 37) {
            mapcr.createdungeon(452, 2, 2, 7, 7, 1, 0, 6, 6, 0, 1);
            mapcr.createAllEnemys(885, 35, 4, 8, 2, 2, 2, 33, 3);
            setExit(5, 35, 16, 14, 23, 41);
        }
        
        if (map_no == 38) {
            mapcr.createdungeon(454, 2, 2, 7, 7, 1, 6, 6, 0, 0, 1);
            mapcr.createAllEnemys(887, 35, 5, 10, 2, 2, 2, 3, 3);
            setExit(35, 35, 16, 37, 44, 41);
        }
        
        if (map_no == 39) {
            mapcr.createdungeon(461, 2, 2, 8, 8, 1, 0, 0, 7, 7, 2);
            mapcr.createAllEnemys(887, 35, 6, 14, 2, 2, 4, 33, 37);
            setExit(5, 5, 12, 16, 27, 41);
        }
        
        if (map_no == 40) {
            mapcr.createdungeon(712, 2, 2, 6, 6, 1, 0, 5, 5, 0, 5);
            mapcr.createAllEnemys(892, 35, 10, 16, 4, 4, 4, 17, 17);
            setExit(30, 5, 11, 24, 42, 41);
            for (int i = 22; i <= 26; i++) {
                mapcr.writemap(22, i, 3);
            }
            mapcr.writemap(23, 16, 3);
            mapcr.writemap(25, 16, 3);
            mapcr.createDoor(24, 16, 1);
        }
        
        if (map_no == 41) {
            mapcr.createdungeon(520, 2, 2, 9, 9, 1, 0, 0, 8, 8, 0);
            mapcr.createAllEnemys(991, 45, 7, 9, 3, 3, 3, 42, 42);
            setExit(5, 5, 10, 27, 18, 41);
            setExit(44, 42, 42, 45, 45, 42);
        }
        
        if (map_no == 42) {
            mapcr.createdungeon(525, 2, 2, 9, 9, 1, 8, 8, 0, 0, 0);
            mapcr.createAllEnemys(992, 45, 8, 11, 3, 3, 3, 2, 2);
            setExit(45, 45, 41, 44, 42, 41);
            setExit(4, 4, 43, 5, 5, 42);
        }
        
        if (map_no == 43) {
            mapcr.createdungeon(530, 2, 2, 9, 9, 1, 0, 0, 8, 8, 2);
            mapcr.createAllEnemys(993, 45, 9, 13, 3, 3, 3, 42, 42);
            setExit(5, 5, 42, 4, 4, 41);
            setExit(43, 44, 44, 45, 45, 42);
        }
        
        if (map_no == 44) {
            mapcr.createdungeon(535, 2, 2, 9, 9, 1, 8, 8, 0, 0, 2);
            mapcr.createAllEnemys(994, 45, 10, 14, 3, 3, 3, 2, 2);
            setExit(45, 45, 43, 43, 44, 41);
            setExit(3, 5, 45, 5, 5, 42);
        }
        
        if (map_no == 45) {
            mapcr.createdungeon(540, 2, 2, 9, 9, 1, 0, 0, 8, 8, 4);
            mapcr.createAllEnemys(993, 45, 11, 14, 3, 3, 3, 42, 42);
            setExit(5, 5, 44, 3, 5, 41);
            setExit(43, 43, 46, 45, 45, 42);
        }
        
        if (map_no == 46) {
            mapcr.createdungeon(545, 2, 2, 9, 9, 1, 8, 8, 0, 0, 5);
            mapcr.createAllEnemys(993, 45, 13, 15, 3, 3, 3, 2, 2);
            setExit(45, 45, 45, 43, 43, 41);
            setExit(14, 3, 10, 27, 18, 41);
            mapcr.writemap(11, 3, 3);
            mapcr.writemap(11, 5, 3);
            mapcr.createDoor(11, 4, 0);
            for (int i = 3; i < 6; i++) {
                mapcr.writemap(17, i, 3);
            }
        }
        
        if (map_no == 47) {
            mapcr.createdungeon(545, 2, 2, 9, 9, 1, 8, 8, 0, 0, 5);
            mapcr.createAllEnemys(1441, 45, 17, 20, 3, 4, 7, 2, 2);
            setExit(44, 43, 2, 38, 33, 41);
        }
        
        if (map_no == 48) {
            mapcr.createdungeon(581, 2, 2, 6, 6, 1, 0, 0, 5, 5, 5);
            mapcr.createAllEnemys(993, 45, 14, 16, 4, 4, 5, 30, 30);
            setExit(5, 5, 13, 31, 17, 41);
            setExit(28, 26, 49, 27, 28, 42);
        }
        
        if (map_no == 49) {
            mapcr.createdungeon(581, 2, 2, 6, 6, 1, 5, 5, 0, 0, 4);
            mapcr.createAllEnemys(993, 45, 15, 18, 4, 5, 5, 1, 1);
            setExit(27, 28, 48, 28, 26, 41);
            // Two rows, y 10 and y 12, each get tile 3 at x 12, 13 and 15 and a door at x 14.
            for (int x = 0; x <= 1; x++) {
                mapcr.writemap(12, 10 + (x * 2), 3);
                mapcr.writemap(13, 10 + (x * 2), 3);
                mapcr.writemap(15, 10 + (x * 2), 3);
                mapcr.createDoor(14, 10 + (x * 2), 0);
            }
            for (int x = 0; x <= 2; x++) {
                mapcr.writemap(8 + x, 12, 3);
            }
        }
        
        if (map_no == 51) {
            mapcr.createdungeon(337, 2, 2, 9, 9, 1, 0, 8, 8, 0, 5);
            mapcr.createAllEnemys(1101, 35, 13, 20, 4, 5, 5, 25, 25);
            setExit(3, 43, 5, 29, 3, 41);
            setExit(43, 4, 52, 43, 3, 42);
        }
        
        if (map_no == 52) {
            mapcr.createdungeon(339, 2, 2, 9, 9, 1, 8, 0, 0, 8, 5);
            mapcr.createAllEnemys(1101, 45, 13, 20, 4, 5, 5, 2, 42);
            setExit(43, 3, 51, 43, 4, 41);
        }
        
        if (map_no == 53) {
            mapcr.createdungeon(347, 2, 2, 9, 9, 1, 0, 8, 8, 0, 4);
            mapcr.createAllEnemys(1133, 40, 18, 20, 4, 5, 5, 15, 35);
            setExit(3, 43, 5, 5, 5, 41);
            setExit(43, 4, 54, 43, 2, 42);
        }
        
        if (map_no == 54) {
            mapcr.createdungeon(339, 2, 2, 9, 9, 1, 8, 0, 4, 6, 2);
            mapcr.createAllEnemys(1101, 45, 20, 24, 5, 5, 5, 22, 22);
            setExit(43, 2, 53, 43, 4, 41);
        }
        
        if (map_no == 55) {
            mapcr.createdungeon(822, 2, 2, 6, 6, 1, 0, 0, 5, 5, 5);
            mapcr.createAllEnemys(1111, 45, 19, 22, 6, 6, 6, 27, 27);
            setExit(5, 3, 7, 12, 31, 41);
        }
        
        if (map_no == 56) {
            mapcr.createdungeon(836, 2, 2, 8, 5, 1, 0, 0, 7, 4, 4);
            mapcr.createAllEnemys(1137, 42, 17, 22, 6, 6, 6, 26, 16);
            setExit(3, 3, 7, 27, 22, 41);

            mapcr.writemap(32, 18, 3);
            mapcr.writemap(32, 20, 3);
            mapcr.createDoor(32, 19, 4);
            mapcr.createNPC((byte) 40, (byte) 19, (byte) 34, (byte) 23);
            mapcr.createNPC((byte) 41, (byte) 19, (byte) 34, (byte) 22);
            mapcr.createNPC((byte) 40, (byte) 19, (byte) 37, (byte) 23);
        }
        
        if (map_no == 57) {
            mapcr.createdungeon(1020, 2, 2, 3, 9, 1, 0, 0, 2, 8, 5);
            mapcr.createAllEnemys(534, 35, 19, 24, 7, 7, 7, 12, 42);
            setExit(4, 4, 3, 42, 7, 41);
            setExit(14, 43, 58, 4, 4, 42);
        }
        
        if (map_no == 58) {
            mapcr.createdungeon(1020, 2, 2, 9, 3, 1, 0, 0, 8, 2, 5);
            for (int i = 3; i <= 5; i++) {mapcr.writemap(27, i, 3);}
            // Columns x 24 and x 29 each get tile 3 at y 13 and y 15 and a door at y 14.
            for (int x = 0; x <= 1; x++) {
                mapcr.writemap(24 + (x * 5), 13, 3);
                mapcr.writemap(24 + (x * 5), 15, 3);
                mapcr.createDoor(24 + (x * 5), 14, 5);
            }
            mapcr.createAllEnemys(536, 35, 22, 27, 7, 7, 7, 22, 12);
            setExit(4, 4, 57, 14, 43, 41);
            setExit(44, 14, 59, 14, 43, 41);
            
        }
        
        if (map_no == 59) {
            mapcr.createdungeon(1020, 2, 2, 3, 9, 1, 0, 0, 2, 8, 5);
            mapcr.createAllEnemys(534, 35, 24, 29, 7, 7, 9, 3, 3);
        
            setExit(4, 4, 4, 15, 12, 41);
            setExit(14, 43, 58, 44, 14, 42);
        }
        
        if (map_no == 60) {
            mapcr.createdungeon(1414, 2, 2, 8, 6, 1, 0, 0, 7, 4, 5);
            mapcr.createAllEnemys(577, 45, 22, 26, 6, 6, 6, 37, 22);
            setExit(4, 4, 18, 33, 18, 41);
        }
        
        if (map_no == 61) {
            mapcr.createdungeon(1416, 2, 2, 6, 9, 1, 0, 0, 3, 8, 3);
            mapcr.createAllEnemys(584, 45, 24, 27, 6, 6, 6, 17, 42);
            setExit(4, 4, 19, 11, 29, 41);
        }
        
        if (map_no == 62) {
            mapcr.createdungeon(1122, 2, 2, 8, 8, 1, 0, 0, 7, 7, 4);
            mapcr.createAllEnemys(678, 45, 27, 30, 5, 7, 7, 37, 37);
            setExit(4, 4, 9, 12, 26, 41);
        }
        
        if (map_no == 63) {
            mapcr.createdungeon(1466, 2, 2, 7, 7, 1, 0, 0, 5, 6, 2);
            mapcr.createAllEnemys(120, 40, 22, 24, 7, 8, 8, 27, 32);
            setExit(4, 4, 30, 43, 8, 41);
        }
        
        if (map_no == 64) {
            mapcr.createdungeon(1506, 2, 2, 9, 9, 1, 0, 0, 8, 5, 2);
            mapcr.createAllEnemys(125, 40, 22, 25, 7, 8, 8, 42, 27);
            setExit(4, 4, 25, 5, 27, 41);
        }
        
        if (map_no == 65) {
            mapcr.createdungeon(1516, 2, 2, 7, 7, 1, 0, 0, 6, 4, 3);
            mapcr.createAllEnemys(130, 40, 22, 26, 7, 8, 8, 32, 22);
            setExit(4, 4, 22, 7, 34, 41);
        }
        
        if (map_no == 66) {
            mapcr.createdungeon(1526, 2, 2, 6, 6, 1, 0, 0, 4, 4, 4);
            mapcr.createAllEnemys(135, 40, 24, 28, 7, 8, 8, 22, 22);
            setExit(4, 4, 19, 8, 17, 41);
        }
        
        if (map_no == 67) {
            mapcr.createdungeon(717, 2, 2, 9, 9, 1, 0, 0, 6, 8, 3);
            mapcr.createAllEnemys(334, 45, 26, 32, 7, 7, 8, 22, 22);
            setExit(4, 4, 1, 26, 24, 41);
        }
        
        if (map_no == 68) {
            mapcr.createdungeon(666, 2, 2, 9, 9, 1, 8, 8, 0, 0, 5);
            mapcr.createAllEnemys(447, 45, 31, 37, 9, 9, 9, 3, 3);
            setExit(44, 44, 8, 38, 12, 41);
            setExit(4, 4, 69, 23, 44, 43);
            
        }
        
        if (map_no == 69) {
            
            mapcr.createdungeon(676, 17, 2, 2, 9, 1, 1, 8, 1, 0, 4);
            for (int i = 20; i <= 22; i++) {
                mapcr.writemap(i, 6, 10);
                mapcr.writemap(i, 7, 10);
            }
            mapcr.createAllEnemys(427, 30, 35, 38, 9, 9, 9, 17, 3);
            mapcr.writemap(21, 8, 10);
            mapcr.writemap(21, 9, 10);
            mapcr.createDoor(21, 8, 4);
            mapcr.writemap(20, 8, 3);
            mapcr.writemap(20, 9, 3);
            mapcr.writemap(20, 10, 3);
            setExit(21, 9, 100, 0, 0, 43);
            mapcr.createNPC((byte) 43, (byte) 37, (byte) 22, (byte) 4);
        }
        
        // Same base and city calls as maps 15 and 31, but with its own NPCs, exits and path tiles.
        // It gets none of their extra tiles or traders.
        if (map_no == 70) {
            mapcr.createmap(817);
            mapcr.createcitymap(625, 4, 4, 45, 38, 5, 1, 0);
            // Weg zur Stadt
            mapcr.writemap(48, 6, 10);
            
            mapcr.createNPC((byte) 45, (byte) 5, (byte) 26, (byte) 24);
            mapcr.createNPC((byte) 45, (byte) 6, (byte) 16, (byte) 24);
            mapcr.createNPC((byte) 45, (byte) 107, (byte) 22, (byte) 13);
            mapcr.createNPC((byte) 45, (byte) 108, (byte) 18, (byte) 28);
            mapcr.createNPC((byte) 45, (byte) 36, (byte) 20, (byte) 32);
            setExit(23, 13, 73, 4, 4, 42);
            setExit(18, 32, 15, 18, 32, 43);
            for (int i = 18; i <= 20; i++) {
                mapcr.writemap(i, 4, 10);
            }
        }
        
        if (map_no == 71) {
            mapcr.createAllEnemys(255, 10, 25, 26, 9, 9, 9, 25, 25);
        }
        
        if (map_no == 72) {
            for (int i = 24; i <= 27; i++) {
                mapcr.writemap(i, 47, 10);
            }
            mapcr.writemap(22, 37, 10);
            mapcr.writemap(22, 36, 10);
            mapcr.createNPC((byte) 45, (byte) 109, (byte) 28, (byte) 21);
            setExit(29, 21, 74, 4, 4, 42);
        }
        
        if (map_no == 73) {
            mapcr.createdungeon(402, 2, 2, 9, 9, 1, 0, 0, 8, 8, 5);
            mapcr.createAllEnemys(557, 25, 4, 6, 2, 2, 2, 42, 42);
            setExit(4, 4, 70, 23, 13, 41);
        }
        
        if (map_no == 74) {
            mapcr.createdungeon(402, 2, 2, 9, 9, 1, 0, 0, 8, 8, 5);
            mapcr.createAllEnemys(900, 45, 25, 30, 9, 9, 9, 42, 42);
            setExit(4, 4, 72, 29, 21, 41);
        }
        
        showstats = 203;
        repaint(0, 0, getWidth(), getHeight());
        serviceRepaints();
        // Runs while mapcr is still set, before it is dropped below.
        copyCreatemaps();
        copyCreateobjects();
        
        drawDetails();
        checkGTrigger();
        // Weather
        niederschlag_summe = 0;
        niederschlag_add = 0;
        
        for (int i = 0; i < 1500; i++) {
            enemylist[i] = mapcr.enemylist[i];
        }
            
        // Drops the generator once its results have been copied out. Nothing after this line may
        // use mapcr.
        mapcr = null;
        loadGraphics();
        showstats = 204;
        // monsteranim goes back to 0 for every new map.
        monsteranim = 0;
    }


// *********************************************************************** Methods ********************************************

public void checkGTrigger()
{// after map is entered its checked if some GTrigger are important
	// The exit is only placed while the tile still reads 40, so re-entering the map does not set
	// it again. Worlds 14 and 30 are paired, and 15+worldmap-14 maps 14 to 15 and 30 to 31.
	if (((worldmap==14) || (worldmap==30)) && (gtrigger[0]>1) && (readmap(18, 5)==40)) setExit(18, 5, (15+worldmap-14), 18, 34, 43);
	// Each of these four exits needs a higher gtrigger[0] value, from above 1 up to above 4.
	if (((worldmap==10) || (worldmap==26)) && (gtrigger[0]>2) && (readmap(39, 9)==40)) setExit(39, 9, (15+worldmap-10), 18, 30, 43);
	if (((worldmap==5) || (worldmap==21)) && (gtrigger[0]>3) && (readmap(19, 40)==40)) setExit(19, 40, (15+worldmap-5), 22, 30, 43);
	if (((worldmap==7) || (worldmap==23)) && (gtrigger[0]>4) && (readmap(19, 6)==40)) setExit(19, 6, (15+worldmap-7), 22, 34, 43);
		
	if ((worldmap==1) && (gtrigger[20]>2)) writemap(28, 25, 10);

	if (worldmap==15){
		if ((gtrigger[0]>1) && (readmap(18, 34)==40)) setExit(18, 34, 14, 18, 5, 43);
		if ((gtrigger[0]>2) && (readmap(18, 30)==40)) setExit(18, 30, 10, 39, 9, 43);
		if ((gtrigger[0]>3) && (readmap(22, 30)==40)) setExit(22, 30, 5, 19, 40, 43);
		if ((gtrigger[0]>4) && (readmap(22, 34)==40)) setExit(22, 34, 7, 19, 6, 43);
		if ((gtrigger[0]>4) && (readmap(20, 32)==40)) setExit(20, 32, 31, 20, 32, 43);
		// kartenobject rows hold the graphics number in [0]. Rows written below use index 5, so
		// each row needs at least six entries.
		if (gtrigger[1]>0) kartenobject[7][0]=35;
		
		if ((gtrigger[20]==5) && (readmap(18, 32)!=43)) setExit(18, 32, 70, 18, 32, 43); //prison 
	}

	if (worldmap==17){
		if (gtrigger[20]>2) writemap(28, 25, 10);
		if (gtrigger[20]==2) {
			kartenobject[49][0]=30;
			kartenobject[49][1]=25;kartenobject[49][2]=43;kartenobject[49][3]=30;}
		if (gtrigger[20]==3) {
			kartenobject[49][0]=28;
			kartenobject[49][1]=25;kartenobject[49][2]=43;kartenobject[49][3]=30;}
		if (gtrigger[20]==4) {
			// Value 99 in [0], with [2] and [5] zeroed, is the pattern this method uses to make a
			// sprite vanish.
			kartenobject[49][0]=99;kartenobject[49][2]=0;kartenobject[49][5]=0;}
	}
	if (worldmap==31){// Murray Castle
		if (readmap(18, 34)==40) setExit(18, 34, 30, 18, 5, 43);
		if (readmap(18, 30)==40) setExit(18, 30, 26, 39, 9, 43);
		if (readmap(22, 30)==40) setExit(22, 30, 21, 19, 40, 43);
		if (readmap(22, 34)==40) setExit(22, 34, 23, 19, 6, 43);
		if (readmap(20, 32)==40) setExit(20, 32, 15, 20, 32, 43);
		if ((gtrigger[20]==2) || (gtrigger[20]==3))
			{kartenobject[6][5]=0;kartenobject[6][2]=0;kartenobject[6][0]=99;} //Murray
		}
	if (   (worldmap==56) && (gtrigger[9]>1) ) // KING DEAD ---> sprites verschwinden
		for (int e=43;e<=45;e++) {
			kartenobject[e][5]=0;kartenobject[e][2]=0;kartenobject[e][0]=99;}
}



public void drawDetails()	// Draws items on the map e.g. treasurechests
{
// CHEST 32 closed, 34 open, 35 open
// Jars 31 & 33
// skull 17

	if ((worldmap==3) || (worldmap==19)){
		writemap(41,6,34);
		writemap(41,7,34);
		writemap(41,8,34);
		writemap(41,9,34);
		writemap(45,7,33);
		writemap(45,8,31);}
	if ((worldmap==6) || (worldmap==22)){// Town
		writemap(22,24,32);writemap(22,25,32);writemap(22,27,32);writemap(21,27,32);
		writemap(24,26,33);writemap(24,27,31);
		writemap(26,26,33);writemap(26,27,31);}

	if ((worldmap==7) || (worldmap==23)){// Meram Castle
		writemap(12,30,34);writemap(12,33,34);writemap(12,34,34);
		writemap(14,31,31);
		writemap(14,30,33);writemap(16,30,32);writemap(17,30,32);
		writemap(17,34,35);
		writemap(20,30,33);writemap(21,30,31);writemap(22,30,33);writemap(23,30,33);	
		writemap(20,32,34);writemap(20,33,35);// alte truhen
		writemap(25,30,32);// barrels
		writemap(27,21,34);writemap(27,20,34);//kisten can't use-> Player sits in there...
		writemap(29,20,35);// truhen
		writemap(30,20,35);
		writemap(31,22,33);
		writemap(32,22,31);
		writemap(32,21,33);
		writemap(18,19,34);
		writemap(18,17,34);
		writemap(20,17,31);
		writemap(21,17,31);
		writemap(22,17,31);
		writemap(23,16,32);
		writemap(23,17,32);
		writemap( 9,16,32);
		writemap( 9,17,32);
		writemap( 9,18,32);
		writemap(12,18,32);
		writemap(13,18,32);
		writemap(14,18,32);
		writemap(14,14,32);
		writemap(14,15,32);
		writemap(18,20,34);
		writemap(20,18,32);
		writemap(21,18,32);
		writemap(22,18,32);
		writemap(23,18,32);
		writemap(32,23,31);
		writemap(32,24,31);
		}
	if ((worldmap==9) || (worldmap==25)){// Mt Rune
		writemap(14,25,32);writemap(14,26,32);
		writemap(11,28,32);
		writemap(12,41,32);writemap(14,42,32);
		writemap(12,45,32);writemap(14,45,32);
		}
	if (worldmap==11) {// KrakenIsle
		writemap(26,42,33);
		writemap(26,43,31);
		writemap(24,44,32);}

	// World 27 always draws the chests that world 11 only gets once gtrigger[5] is above 0.
	if (worldmap==27) {// KrakenIsle, always opened
		writemap(26,42,33);
		writemap(26,43,31);
		writemap(24,44,32);
		writemap(9,9,31);writemap(10,9,31);writemap(11,9,31);writemap(12,9,31);
		writemap(12,8,33);writemap(11,8,33);writemap(10,8,33);writemap(9,8,33);
		writemap(7,8,35);writemap(7,9,35);writemap(7,10,34);writemap(7,11,34);
		writemap(10,11,32);writemap(11,11,32);writemap(12,11,32);}
	if (worldmap==11) {// KrakenIsle opened by Gtrigger
		if (gtrigger[5]>0){
			writemap(9,9,31);writemap(10,9,31);writemap(11,9,31);writemap(12,9,31);
			writemap(12,8,33);writemap(11,8,33);writemap(10,8,33);writemap(9,8,33);
			writemap(7,8,35);writemap(7,9,35);writemap(7,10,34);writemap(7,11,34);
			writemap(10,11,32);writemap(11,11,32);writemap(12,11,32);}
		}
	// World 23 always gets these Meram chests, and world 7 only from gtrigger[22] 2 on.
	if ((worldmap==23) || ((worldmap==7) && (gtrigger[22]>=2))) {
		writemap(12,31,34); writemap(27,22,35); writemap(12,32,34); //Meram Truhen öffnen bei RescueMeram
	}
	if ((worldmap==14) || (worldmap==30)) {	// DRAW MyrrdinFjord gates open/closed
		writemap(13,44,34);writemap(13,43,34);writemap(13,42,34);writemap(13,41,34);
		writemap(15,41,35);writemap(16,41,33);
		writemap(16,44,32);writemap(15,44,32);
		for (int f=47;f<=48;f++) writemap(f,25,17);}// skull
	if ((worldmap==15) || (worldmap==31)) {	// DRAW MURRYCASTLE
		writemap(15,24,35);// kiste
		writemap(17,24,32);
		writemap(12,26,31);
		writemap(12,25,33);
		writemap(17,22,32);
		writemap(16,22,35);
		writemap(24,24,35);
		writemap(24,27,34);
		writemap(24,28,34);
		writemap(28,27,31);
		writemap(28,26,33);
		writemap(27,27,33);
		writemap(35,31,34);
		writemap(37,31,35);
		writemap(37,33,33);
		writemap(37,34,31);//kiste
		writemap(33,35,32);// barell

		writemap(21,16,34);writemap(21,15,34);writemap(21,14,34);writemap(21,13,34);writemap(21,12,34);
		writemap(24,12,32);writemap(25,12,32);writemap(26,12,32);
		writemap(26,15,33);//kiste
		writemap(26,16,31);
		writemap(29,20,34);writemap(29,19,34);writemap(29,18,34);writemap(29,17,32);writemap(29,16,32);
		writemap(30,16,32);writemap(32,16,32);
		writemap(34,19,33);//kiste
		writemap(33,19,32);
		for (int fk=29;fk<=31;fk++) writemap(4,fk,10);
		for (int fk=19;fk<=21;fk++) writemap(45,fk,10);
		
		for (int f=32;f<=40;f++) writemap(24,f,17);// skull
		for (int f=24;f<=47;f++) writemap(f,40,17);// skull
		for (int f=15;f<=40;f++) writemap(47,f,17);// skull
						writemap(48,15,17);// skull
		for (int f=11;f<=24;f++) writemap(f,40,17);// skullwall
		for (int f=2;f<=11;f++) writemap(f,39,17);
		for (int f=35;f<=39;f++) writemap(2,f,17);
						writemap(1,35,17);
		for (int f=2;f<=17;f++) writemap(f,30,17);
		for (int f=21;f<=23;f++) writemap(f,32,17);
		for (int f=39;f<=46;f++) writemap(f,20,17);
		for (int f=20;f<=28;f++) writemap(39,f,17);
		for (int f=31;f<=39;f++) writemap(f,28,17);
		for (int f=28;f<=31;f++) writemap(31,f,17);
		for (int f=24;f<=31;f++) writemap(f,31,17);
		for (int f=30;f<=35;f++) writemap(2,f,17);
						writemap(26,20,17);
						writemap(14,28,17);
						writemap(14,29,17);
		for (int f=19;f<=31;f++) writemap(20,f,17);// skull
		for (int f=20;f<=26;f++) writemap(f,19,17);// skull
						writemap(23,18,17);
		for (int f=19;f<=22;f++) writemap(26,f,17);// skull
		for (int f=26;f<=31;f++) writemap(f,22,17);// skull
		for (int f=25;f<=29;f++) writemap(f,34,17);// skull
		for (int f=34;f<=37;f++) writemap(29,f,17);// skull
		for (int f=29;f<=35;f++) writemap(f,37,17);// skull
						writemap(26,30,17);// skull
		for (int f=19;f<=21;f++) writemap(f,30,17);// skull
		for (int f=31;f<=33;f++) writemap(22,f,17);// skull
		for (int f=19;f<=21;f++) writemap(f,34,17);// skull
		for (int f=31;f<=33;f++) writemap(18,f,17);// skull
						writemap(20,33,17);// skull
						writemap(19,32,17);// skull
				}
	if (worldmap==31){// Die schwarze Burg 
		writemap(12,22,33);writemap(13,22,31);writemap(14,22,33);writemap(15,22,31);}
	if ((worldmap==16) || (worldmap==32)) // dead head
		for (int f=1;f<=2;f++) writemap(f,25,17);// skull
}



public void showAndAddGold(int amount)
{
// take the first free message slot
		int e=0;
		while ( (e<10) && (sMessageDauer[e]!=0)) e++;
		sMessageColor[e]=65535;
		// The position is narrowed to byte, so it only holds for coordinates up to 127. The 50x50
		// maps stay within that.
		sMessageX[e]=(byte)x;
		sMessageY[e]=(byte)y;

		gold+=amount;
		// Gold is capped at 179999 after every addition.
		if (gold>179999) gold=179999;
		sMessage[e]=(""+amount+" \u0417\u043e\u043b\u043e\u0442\u043e");
		sMessageAnim[e]=0;
		// The slot stays live for 15 ticks of the counter.
		sMessageDauer[e]=15;
}

public void showAndAddItem(byte typ, byte info1, byte info2, byte info3)
{
		int e=0;
		while ( (e<10) && (sMessageDauer[e]!=0)) e++;
		showmessage="";
		sMessageColor[e]=65535;
		sMessageX[e]=(byte)x;
		sMessageY[e]=(byte)y;
		// typ ranges are 10..39 for weapons, 40..69 for armor, 70, 80, 81..90 and 91..119. The
		// last group uses itemnames[typ-80], so for example typ 95 shows itemnames[15].
		if (typ<120){ // pick up item
			additem(typ, info1, info2, info3);
			if (gold>179999) gold=179999;

			if ((typ==1) && (info1<10)) showmessage=(""+itemnames[0]+"");
			if ((typ==1) && (info1>10)) showmessage=(""+itemnames[1]+"");
			if ((typ>9) && (typ<40)) showmessage=(""+weaponnames[typ-10]+"("+weaponnames_add[info1]+")");
			if ((typ>39) && (typ<70)) showmessage=(""+armornames[typ-40]+"("+armornames_add[info1]+")");
			if (typ==70) showmessage=(""+itemnames[3]+" ("+weaponnames_add[info1]+")");
			if (typ==80) showmessage=(""+itemnames[2]+" ("+weaponnames_add[info1]+")");
			if ((typ==81) || (typ==82) || (typ==83) || (typ==84) || (typ==85) || (typ==86) ||(typ==87) ||(typ==88) || (typ==89) || (typ==90) ) showmessage=(""+itemnames[4]+"");
			if (typ>90) showmessage=(""+itemnames[typ-80]+"");}
		else			// getting stat-improvement
			sMessageColor[e]=16750180;
		if (typ==125) {
			hitpoints=hitpoints+info1;
			showmessage=("+"+info1+" "+text.getOutput(616));
			}
		if (typ==126) {
			manapoints=manapoints+info1;
			showmessage=("+"+info1+" "+text.getOutput(617));
			}
		if (typ==127) {
			skillpoints=skillpoints+info1;
			showmessage=("+"+info1+" "+text.getOutput(618));
			}

		sMessage[e]=showmessage;
		sMessageAnim[e]=0;
		sMessageDauer[e]=15;
}

public void enterNewMap(byte world, byte xx, byte yy)				// METHOD TO PREPARE A NEW MAP
{
		// Worlds 100 and up take the bonus path, which keeps worldmap and the player position
		// unchanged.
		if (world<100) {				// eindeutig EINE MAP
			showstats=200;	// Show stats
			// Castles play track 2, other worlds below 33 and 70..72 play track 3, and every other
			// world plays track 4.
			if ((world<33) || ((world>=70) && (world<=72)))
				if ((world==15) || (world==7) || (world==31) || (world==23) || (world==70) || (world==72) ) playmusic(2); 	// Böses Schloß / Umkapf Castle
				else  playmusic(3);		// Wasser
			else playmusic(4);	// Harp
			// The previous map is kept so the 15/31 transition texts below can tell where the
			// player came from.
			old_worldmap=worldmap;
			worldmap=world;
			pressed=0;
			start=3;
			x=xx;
			y=yy;
			xoffset=0;
			yoffset=0;
			xmapsize=50;
			ymapsize=50;
			// The view is centred on the player. For example x=20 with show_x=10 gives xmap=15,
			// and near the left edge this goes negative.
			xmap=x-show_x/2;
			ymap=y-show_y/2;
			yoffsetmap=0;
			xoffsetmap=0;
			movex=0;
			movey=0;
			// createWorld runs after all position and scroll state is reset, and before the text
			// checks that may override start.
			createWorld(worldmap);
			// The first-entry text shows only once, because gtrigger[46] is set to 1. World 15
			// never triggers it.
			if ((gtrigger[46]==0) && (worldmap!=15))
				{prepareTextoutput(278);gtrigger[46]=1;start=10;}
			if ((worldmap==31) && (old_worldmap==15))
				{prepareTextoutput(260);start=10;}
			if ((worldmap==15) && (old_worldmap==31))
				{prepareTextoutput(261);start=10;}
			}
		
		else {				// eindeutig Bonusmap
			playmusic(2);	// Level Mapstart musik
			movex=0;
			movey=0;
			pressed=0;
			start=11;
			prepareTextoutput(199);
			}
}

public void setAllEnemys()
{
		// 21 is binary 010101, which sets status 1 in each of the three 2-bit slots. Only the
		// first 1500 bytes are initialised.
		for (int e=0;e<1500;e++) enemylist[e]=21; // status 1 for all three enemies of each byte
}

public void setEnemy(byte world, byte mob, byte status)	// METHOD TO CHANGE ENEMY STATUS
{
	// 17 bytes per world hold 51 mobs. For example world 2, mob 7 gives byte 34+2=36, and 7%3==1
	// selects bits 2-3.
	int accessbyte=world*17+(mob/3);	
	// Masks 60, 51 and 15 clear only that mob's two bits, plus bits 6-7. status must be 0..3, or
	// it spills into the neighbouring mobs' bits.
	if (mob%3==0) {enemylist[accessbyte]&= 60;enemylist[accessbyte]|= status;}
	if (mob%3==1) {enemylist[accessbyte]&= 51;enemylist[accessbyte]|= status*4;}
	if (mob%3==2) {enemylist[accessbyte]&= 15;enemylist[accessbyte]|= status*16;}
}

public byte getEnemy(byte world, byte mob)	// METHOD TO READ ENEMY STATUS
{
	byte status=0;
	int accessbyte=world*17+(mob/3);	
	if (mob%3==0) status=(byte)(enemylist[accessbyte]&3);
	// Dividing by 4 or 16 shifts the 2-bit field down, so the result is always 0..3.
	if (mob%3==1) status=(byte)((enemylist[accessbyte]&12)/4);
	if (mob%3==2) status=(byte)((enemylist[accessbyte]&48)/16);
	return status;
}



    void createOutputlist(int typ) {
        outputlistlength = 1;
        int addcount = 0;
        int e;
        showitemcursor = 0;
        showitempage = 0;

        // outputlistitems must hold at least 100 entries. The largest list built here is the price
        // list, with at most 2 + 5 + 70 = 77 entries.
        for (e = 0; e < 100; e++) {
            outputlistitems[e] = 0;
        }
        // Entry 0 defaults to 1. Type 1000 starts its count at 0 and replaces it, while type 500
        // fills entries 0 to 3 directly.
        outputlistitems[0] = 1;
        if(typ < 5) {
            if(typ == 1){
                outputlistitems[outputlistlength] = 2;
                outputlistlength++;
                ueberschrift = text.getOutput(518);
            }
            if(typ == 0){
                outputlistitems[outputlistlength] = 700;
                outputlistlength++;
                ueberschrift = text.getOutput(756);
            }
            if(typ == 3){
                ueberschrift = text.getOutput(514);
            }
            for (e = 0; e < 70; e++) {
                // Item types of 90 and above are left out of every list except the price list.
                if(items[e][0] < 90 || typ == 0) {  //typ 0 = Preisliste

                    // In the price list, owned skill entries are placed just before the first slot
                    // whose type is above 28 or that is empty. If no such slot exists, they are
                    // never added.
                    if(typ == 0 && addcount == 0 && (items[e][0] > 28 || items[e][0] == 0)){
                        if(skills[15] > 0) {
                            outputlistitems[outputlistlength] = 95;
                            outputlistlength++;
                        }
                        if(skills[18] > 0) {
                            outputlistitems[outputlistlength] = 98;
                            outputlistlength++;
                        }
                        if(skills[14] > 0) {
                            outputlistitems[outputlistlength] = 94;
                            outputlistlength++;
                        }
                        addcount = 1;
                        // Steps back one slot so the same item is checked again on the next pass.
                        // addcount moves on first, so each group of skill entries goes in only
                        // once and the loop still ends.
                        e--;

                    } else if(typ == 0 && addcount == 1 && (items[e][0] > 39 || items[e][0] == 0)){
                        if(skills[16] > 0) {
                            outputlistitems[outputlistlength] = 96;
                            outputlistlength++;
                        }
                        if(skills[17] > 0) {
                            outputlistitems[outputlistlength] = 97;
                            outputlistlength++;
                        }
                        addcount = 2;
                        e--;

                    } else if(items[e][0] != 0 && typ < 5 &&
                            (typ != 3   //typ 3 = Reperieren
                            || ((items[e][0] > 9 && items[e][0] < 70) && (items[e][2] == 127 || items[e][3] == 127))
                            )) {
                        // Each entry encodes both the item slot and the list type. For example,
                        // slot 3 in list type 1 gives 10 + 3 + 100 = 113.
                        outputlistitems[outputlistlength] = 10 + e + typ * 100;
                        outputlistlength++;
                    }
                }
            }
        }
        if(typ > 10 && typ < 15) {
            ueberschrift = text.getOutput(517);
            outputlistitems[outputlistlength] = 3; //Bücher
            outputlistlength++;
            for (e = 0; e < 15; e++) {
                outputlistitems[outputlistlength] = e + 200 + (typ - 11) * 15;
                outputlistlength++;
            }
        }
        if(typ == 20) {  //typ 20 = Skillpoints
            ueberschrift = text.getOutput(513);
            for (e = 0; e < 5; e++) {
                outputlistitems[outputlistlength] = e + 500;
                outputlistlength++;
            }
            for (e = 0; e < 20; e++) {
                outputlistitems[outputlistlength] = e + 480;
                outputlistlength++;
            }
        }
        if(typ == 30) {  //Menu Kaufen - Item wählen
            ueberschrift = text.getOutput(756);
            outputlistitems[outputlistlength] = 6;      //Zurück
            outputlistlength++;

            // Selections from 10 to 79 stand for item slots 0 to 69, found by subtracting 10.
            if(previous_selectitem > 9 && previous_selectitem < 80) {
                if(items[previous_selectitem - 10][0] == 1) {
                    outputlistitems[outputlistlength] = 510; //Spruchrolle anwenden
                    outputlistlength++;

                    outputlistitems[outputlistlength] = 511; //Spruchrolle reperieren
                    outputlistlength++;

                    // The tens digit of column 1 moves the entry in steps of three. For example, a
                    // value of 25 gives 512 + 2 * 3 = 518.
                    outputlistitems[outputlistlength] = 512 + items[previous_selectitem - 10][1] / 10 * 3;
                    outputlistlength++;

                    outputlistitems[outputlistlength] = 513 + items[previous_selectitem - 10][1] / 10 * 3;
                    outputlistlength++;

                    outputlistitems[outputlistlength] = 514 + items[previous_selectitem - 10][1] / 10 * 3;
                    outputlistlength++;
                }

                if(items[previous_selectitem - 10][0] > 9 && items[previous_selectitem - 10][0] < 70 &&
                        strength >= req_str && dexterity >= req_dex && intelligence >= req_int && endurance >= req_end && charisma >= req_cha) {
                    outputlistitems[outputlistlength] = 7;
                    outputlistlength++;
                }
                if(items[previous_selectitem - 10][0] > 69 && items[previous_selectitem - 10][0] < 80) {
                    outputlistitems[outputlistlength] = 7;
                    outputlistlength++;
                }
                if(items[previous_selectitem - 10][0] > 80 && items[previous_selectitem - 10][0] < 91) {
                    outputlistitems[outputlistlength] = 5;
                    outputlistlength++;
                    outputlistitems[outputlistlength] = 797;
                    outputlistlength++;
                }
            }
            if(previous_selectitem > 79 && previous_selectitem < 100) {
                outputlistitems[outputlistlength] = 7;
                outputlistlength++;
            }
        }
        if(typ == 31) {  //Menu Kaufen - Kaufen
            outputlistitems[outputlistlength] = 6;
            outputlistlength++;

            // Buying is offered only if the player can pay and holds fewer than 50 items.
            if(goldcost <= gold && numberofitems() < 50) {
                outputlistitems[outputlistlength] = 8;
                outputlistlength++;
            }
        }
        if(typ == 32) {  //Menu Kaufen - Verkaufen
            outputlistitems[outputlistlength] = 6;
            outputlistlength++;

            if(goldcost > 0) {
                outputlistitems[outputlistlength] = 9;
                outputlistlength++;
                // The offset of 110 undoes the type 1 encoding, so previous_selectitem must come
                // from a type 1 list here. For example, 113 - 110 gives slot 3.
                if(items[previous_selectitem - 110][0] < 10 || items[previous_selectitem - 110][0] > 69) {
                    outputlistitems[outputlistlength] = 799;
                    outputlistlength++;
                }
            }
        }
        if(typ == 33) {  //Menu Lernen - Lernen
            ueberschrift = text.getOutput(513);
            outputlistitems[outputlistlength] = 6;
            outputlistlength++;
            // The last two digits of previous_selectitem decide the entry. Values from 80 to 99
            // get the gold amount line.
            if(previous_selectitem % 100 > 79) {
                outputlistitems[outputlistlength] = 798; //Gold für Training (wieviel)
                outputlistlength++;
            }
            if(goldcost <= gold && spcost <= skillpoints &&
                    req_str <= strength && req_dex <= dexterity && req_end <= endurance && req_int <= intelligence && req_cha <= charisma) {
                outputlistitems[outputlistlength] = 4;
                outputlistlength++;
            }
        }
        if(typ == 1000) { //Menu Elfenhaus
            ueberschrift = text.getOutput(757);
            // This menu has no fixed first entry. Its closing entry 1 is added after the spell
            // options instead.
            outputlistlength = 0;
            if(last_spell_in_use != 0) {
                outputlistitems[outputlistlength] = 580 + last_spell_in_use;
                outputlistlength++;
            }
            if(last_spell_in_use != 13 && skills[13] > 0) {
                outputlistitems[outputlistlength] = 593;
                outputlistlength++;
            }
            if(last_spell_in_use != 12 && skills[12] > 0) {
                outputlistitems[outputlistlength] = 592;
                outputlistlength++;
            }
            if(last_spell_in_use != 19 && skills[19] > 0) {
                outputlistitems[outputlistlength] = 599;
                outputlistlength++;
            }
            if(last_spell_in_use != 10 && skills[10] > 0) {
                outputlistitems[outputlistlength] = 590;
                outputlistlength++;
            }
            outputlistitems[outputlistlength] = 1;
            outputlistlength++;
        }
        if(typ == 1001) { //Menu Elfenhaus, Typ Presets laden
            ueberschrift = text.getOutput(624);
            for (e = 1; e <= 3; e++) {
                outputlistitems[outputlistlength] = 600 + e;
                outputlistlength++;
            }
        }
        if(typ == 1010) { //Menu Optionen
            ueberschrift = text.getOutput(700);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            for (e = 1; e <= 5; e++) {
                outputlistitems[outputlistlength] = 700 + e;
                outputlistlength++;
            }
            outputlistitems[outputlistlength] = 735; //Reset
            outputlistlength++;
            if(soundversion) {
                outputlistitems[outputlistlength] = 715; //Sound
                outputlistlength++;
            }
            outputlistitems[outputlistlength] = 731; //Save
            outputlistlength++;
            outputlistitems[outputlistlength] = 730; //Cheats
            outputlistlength++;
            outputlistitems[outputlistlength] = 706; //Credits
            outputlistlength++;
        }
        if(typ == 1011) { //Menu Optionen, Audio
            ueberschrift = text.getOutput(701);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            for (e = 0; e <= 7; e++) {
                outputlistitems[outputlistlength] = 900 + e;
                outputlistlength++;
            }
            for (e = 0; e <= 4; e++) {
                outputlistitems[outputlistlength] = 100 + e;
                outputlistlength++;
            }
            for (e = 0; e < 20; e++) {
                outputlistitems[outputlistlength] = 180 + e;
                outputlistlength++;
            }
        }
        if(typ == 1012) { //Menu Optionen, Save
            ueberschrift = text.getOutput(705);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            outputlistitems[outputlistlength] = 736; //Save, ja?
            outputlistlength++;
            outputlistitems[outputlistlength] = 737; //Save, nein?
            outputlistlength++;
        }
        if(typ == 1013) { //Menu Optionen, Reset
            ueberschrift = text.getOutput(735);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            outputlistitems[outputlistlength] = 738; //Reset, ja?
            outputlistlength++;
            outputlistitems[outputlistlength] = 739; //Reset, nein?
            outputlistlength++;
        }
        if(typ == 1014) { //Menu Optionen, Sound
            ueberschrift = text.getOutput(715);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            outputlistitems[outputlistlength] = 716; //Sound, ja?
            outputlistlength++;
            outputlistitems[outputlistlength] = 717; //Sound, nein?
            outputlistlength++;
        }
        if(typ == 1015) { //Menu Optionen, ohne Sound
            ueberschrift = text.getOutput(715);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            outputlistitems[outputlistlength] = 1716; //Sound, ja?
            outputlistlength++;
            outputlistitems[outputlistlength] = 1717; //Sound, nein?
            outputlistlength++;
        }
        if(typ == 500) { // Startmenü
            ueberschrift = text.getOutput(1);
            outputlistitems[0] = 1711;  //Continuing
            outputlistitems[1] = 1703;  //New
            outputlistitems[2] = 1715;  //About
            outputlistitems[3] = 1706;  //Exit
            outputlistlength = 4;
        }
        if(typ == 501) { //Menu Über das Spiel
            ueberschrift = text.getOutput(725);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            for (e = 0; e < 5; e++) {
                outputlistitems[outputlistlength] = 720 + e;
                outputlistlength++;
            }
        }
        if(typ == 521) {
            ueberschrift = text.getOutput(703);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            for (e = 0; e < 3; e++) {
                outputlistitems[outputlistlength] = 800 + e;
                outputlistlength++;
            }
        }
        if(typ == 522) {
            ueberschrift = text.getOutput(704);
            outputlistitems[0] = 1;
            outputlistlength = 1;
            for (e = 0; e < 3; e++) {
                outputlistitems[outputlistlength] = 810 + e;
                outputlistlength++;
            }
        }
        if(typ == 523) {
            ueberschrift = text.getOutput(706);
            outputlistitems[0] = 1;
            outputlistitems[1] = 707;
            outputlistlength = 2;
        }
    }

    void updatePlayerStats() {
        int e;
        // Every derived value is reset first, because the rune loop below only adds to it. Calling
        // this twice without the reset would count runes twice.
        maxmanapoints = maxmanapoints_nat;
        maxhitpoints = maxhitpoints_nat;
        player_defense = 0;
        player_absorbs = 0;
        player_fire_absorbs = 0;
        player_add_damage = 0;
        player_add_undead_damage = 0;
        player_add_daemon_damage = 0;
        if(equipped[0] > 9 && equipped[0] < 80) {
            // Weapon types start at 10, so the type minus 10 is the weapons row. The weapons_add
            // value is a percentage with integer division: a base of 20 with 150 gives 30, and 7
            // with 50 gives 3.
            player_melee_min_damage = weapons[items[equipped[0] - 10][0] - 10][0] * weapons_add[items[equipped[0] - 10][1]][0] / 100;
            player_melee_max_damage = weapons[items[equipped[0] - 10][0] - 10][1] * weapons_add[items[equipped[0] - 10][1]][0] / 100;
            player_melee_atr = weapons[items[equipped[0] - 10][0] - 10][2] * weapons_add[items[equipped[0] - 10][1]][1] / 100;
        } else {
            player_melee_min_damage = 0;
            player_melee_max_damage = 0;
            player_melee_atr = 0;
        }
        if(equipped[1] > 9 && equipped[1] < 80) {
            player_bow_min_damage = weapons[items[equipped[1] - 10][0] - 10][0] * weapons_add[items[equipped[1] - 10][1]][0] / 100;
            player_bow_max_damage = weapons[items[equipped[1] - 10][0] - 10][1] * weapons_add[items[equipped[1] - 10][1]][0] / 100;
            player_bow_atr = weapons[items[equipped[1] - 10][0] - 10][2] * weapons_add[items[equipped[1] - 10][1]][1] / 100;
        } else {
            player_bow_min_damage = 0;
            player_bow_max_damage = 0;
            player_bow_atr = 0;
        }
        // Slot 0 is the melee weapon, slot 1 is the bow and slots 2 to 5 are armor. Runes are
        // counted on all six slots, weapons included.
        for (e = 0; e <= 5; e++) {
            if(equipped[e] > 9 && equipped[e] < 80) {
                if(e >= 2 && e <= 5) {
                    // Armor types start at 40, so the type minus 40 is the armors row. armors_add
                    // column 1 scales defense and column 0 scales absorption.
                    player_defense += armors[items[equipped[e] - 10][0] - 40][0] * armors_add[items[equipped[e] - 10][1]][1] / 100;
                    player_absorbs += armors[items[equipped[e] - 10][0] - 40][1] * armors_add[items[equipped[e] - 10][1]][0] / 100;
                }
                for (int i = 2; i <= 3; i++) {
                    // Columns 2 and 3 of an item each hold one rune value from 1 to 108, in bands
                    // of 12. Each band raises one stat by its level within the band. For example,
                    // 27 falls in the attack rating band at level 3 and adds runeattribs[3][0] * 3
                    // to both ratings.
                    int runeValue = items[equipped[e] - 10][i];
                    if(runeValue > 0 && runeValue <= 12) {
                        maxhitpoints += runeattribs[1][0] * runeValue;
                    }
                    if(runeValue > 12 && runeValue <= 24) {
                        maxmanapoints += runeattribs[2][0] * (runeValue - 12);
                    }
                    if(runeValue > 24 && runeValue <= 36) {
                        player_melee_atr += runeattribs[3][0] * (runeValue - 24);
                        player_bow_atr += runeattribs[3][0] * (runeValue - 24);
                    }
                    if(runeValue > 36 && runeValue <= 48) {
                        player_add_undead_damage += runeattribs[4][0] * (runeValue - 36);
                    }
                    if(runeValue > 48 && runeValue <= 60) {
                        player_defense += runeattribs[5][0] * (runeValue - 48);
                    }
                    if(runeValue > 60 && runeValue <= 72) {
                        player_absorbs += runeattribs[6][0] * (runeValue - 60);
                    }
                    if(runeValue > 72 && runeValue <= 84) {
                        player_fire_absorbs += runeattribs[7][0] * (runeValue - 72);
                    }
                    if(runeValue > 84 && runeValue <= 96) {
                        player_add_damage += runeattribs[8][0] * (runeValue - 84);
                    }
                    if(runeValue > 96 && runeValue <= 108) {
                        player_add_daemon_damage += runeattribs[9][0] * (runeValue - 96);
                    }
                }
            }
        }
        // Current points are cut down after the maximums are rebuilt, so removing gear can never
        // leave more points than the new maximum.
        if(hitpoints > maxhitpoints) {
            hitpoints = maxhitpoints;
        }
        if(manapoints > maxmanapoints) {
            manapoints = maxmanapoints;
        }
    }

    void startAnimation() {
        animationThread = new Thread(this);
        animationThread.start();
    }

    // Returns null if the image cannot be loaded.
    private static Image createImage(String filename) {
        Image image = null;
        try {
            image = Image.createImage(filename);
        } catch (IOException e) {
        }
        return image;
    }

    void stopAnimation() {
        animationThread = null;
    }

    // This method runs as a separate thread.
    public void run() {
        long startTime, elapsedTime;
        int millis_per_tick = 100;
        Thread t = Thread.currentThread();
        try {
            // stopAnimation sets animationThread to null, which ends this loop at its next check.
            // A later startAnimation creates a new thread, and the old one also stops because it
            // no longer matches.
            while (t == animationThread) {
                startTime = System.currentTimeMillis();

                tick();

                repaint(0, 0, getWidth(), getHeight());

                // Blocks until paint has finished, so game state is not advanced again in the
                // middle of a draw.
                serviceRepaints();  // force a repaint, causes the run method to "wait" for update.

                // One-time loading runs on this thread, after the first frame has been painted in
                // the loading color. start moves to 0 only after every step has finished.
                if(start == -99) {
                    processload();
                    // The text object has to exist before setlists and later menus call getOutput.
                    text = new Mystic3Text();
                    processload();
                    setAllEnemys();
                    processload();
                    playmusic(0);
                    loadsettings();
                    setlists();
                    processload();
                    loadGraphics();
                    processload();
                    playmusic(1);
                    start = 0;
                }

                elapsedTime = System.currentTimeMillis() - startTime;
                // If a tick takes longer than 100 ms, the next one starts right away with no
                // catch-up.
                if (elapsedTime < millis_per_tick) {
                    // wait needs this object's monitor. The pause is the rest of the 100 ms tick,
                    // so each cycle takes about 100 ms when tick and paint are fast.
                    synchronized (this) {
                        wait((int) (millis_per_tick - elapsedTime));
                    }
                }
            }
        } catch (InterruptedException ex) {
        }
    }

    public void paint(Graphics g) {
        g.setColor(150, 130, 20);
        // A blue background marks the loading phase while start is still -99.
        if(start == -99) {
            g.setColor(0, 0, 255);
        }
        g.fillRect(0, 0, getWidth(), getHeight());
        draw(g);
    }

    public void updateMapPostion() {
        // Centers the view on the player, then clamps it to the map. For example, x = 48, show_x =
        // 10 and a map size of 50 give 43, which is clamped to 40. The checks for 0 come last, so
        // a view larger than the map is pinned at 0.
        xmap = x - show_x / 2;
        ymap = y - show_y / 2;
        if(xmap > xmapsize - show_x) {
            xmap = xmapsize - show_x;
        }
        if(ymap > ymapsize - show_y) {
            ymap = ymapsize - show_y;
        }
        if(xmap < 0) {
            xmap = 0;
        }
        if(ymap < 0) {
            ymap = 0;
        }
        xoffsetmap = 0;
        yoffsetmap = 0;
    }

    private synchronized void tick() {
        monsteranim++;
        // monsteranim cycles from 0 to 999.
        if(monsteranim == 1000) {
            monsteranim = 0;
        }

        if(gox != 0 || goy != 0) {
            xoffset += gox;
            yoffset += goy;
            // Scrolling stops only when both offsets reach exactly zero. The starting offsets must
            // therefore be whole multiples of gox and goy, or the scrolling never stops.
            if(xoffset == 0 && yoffset == 0) {
                gox = 0;
                goy = 0;
            }
        }

        //Beginning of the game (screen)
        if(start == 0 && showpage < 5) {
            checkStartup();
        }
        //Normal Game screens
        if(start == 1 || (start == 0 && showpage == 5)) {
            //move player check
            checkAction();
            updateMapPostion();
            for (int e = 0; e < 10; e++) {
                // Message timers count down once per tick and stay at 0. The animation value only
                // moves while a message is still active.
                sMessageDauer[e]--;
                if(sMessageDauer[e] <= 0) {
                    sMessageDauer[e] = 0;
                } else {
                    sMessageAnim[e] -= 3;
                }
            }
        }
        //Get in Menu after dead
        if(start == 3 && showstats == 204 && (monsteranim > 30 || pressed == 5)) {
            start = 1;
            showstats = 0;
            pressed = 0;
        }

        // Enemies only move when no overlay is open and player_use_bow is 0 or at least 60. Values
        // from 1 to 59 hold them still.
        if(showstats == 0 && start == 1 && (player_use_bow == 0 || player_use_bow >= 60)) {
            if(manashieldanim > 0) {
                manashieldanim--;
            }
            moveEnemys();
        }
        // Allows one new key action per tick.
        new_key_allowed = 1;
    }

    public void checkStartup() {
        startanim++;
        // After wrapping, startanim restarts at 200, so frames 0 to 199 of the intro only play
        // once.
        if(startanim > 999) {
            startanim = 200;
        }
        // Key code 5 leaves the intro and opens the start menu.
        if(pressed == 5) {
            createOutputlist(500);
            showstats = 1;
            showpage = 5;
            pressed = 0;
        }
    }

    public void usePotion(int nr) {
        must_wait = 4;
        // The tens digit of column 1 picks the effect: 0 restores hit points, anything else
        // restores mana. The units digit times 30 is the amount, so 3 restores 90 hit points and
        // 13 restores 90 mana.
        if(items[nr][1] / 10 == 0) {
            hitpoints += items[nr][1] % 10 * 30;
            if(hitpoints > maxhitpoints) {
                hitpoints = maxhitpoints;
            }
        } else {
            manapoints += items[nr][1] % 10 * 30;
            if(manapoints > maxmanapoints) {
                manapoints = maxmanapoints;
            }
        }
        removeitem(nr, 1);
    }


    public void checkAction() {
        int i, trefferchance;
        int e, i2;
        int schaden;

        /* Levelanstieg */
        int levelmod = 0;
        // Threshold is 25 * level * (level + 1): 50 for level 2, 150 for level 3, 300 for level 4.
        // Only one level is gained per tick.
        if (experience >= (level + 1) * level * 50 / 2) {
            level++;
            skillpoints += 10;
            // Example: with all stats at 10, a level adds 6 + 2 + 1 + 1 + 0 = 10 natural HP and 3
            // + 1 + 1 = 5 natural mana.
            maxhitpoints_nat += 6 + endurance / 4 + strength / 6 + dexterity / 10
                    + intelligence / 15;
            maxmanapoints_nat += 3 + intelligence / 8 + charisma / 8;
            // Must run before HP and mana are refilled, because updatePlayerStats is what produces
            // the new maxima.
            updatePlayerStats();
            hitpoints = maxhitpoints;
            manapoints = maxmanapoints;
            engage = 0;
            engagenr = 0;
            movex = 0;
            movey = 0;
            // showstats 100 holds the level-up screen until key 5, which is handled near the end.
            showstats = 100;
            playmusic(6);
        }

        /* Wenn nicht in Ruhe */
        if (movex != 0 || movey != 0 || pressed != 0)
            showkill = 0;

        /* Info ein/aus */
        if (pressed == 5 && showstats == 0 && must_wait == 0 && gox == 0 && goy == 0
                && player_use_bow == 0) {
            selectitem = 0;
            previous_selectitem = 0;
            createOutputlist(0);
            showstats = 1;
            showpage = 5;
            pressed = 0;
            infoshow = 0;
        }
        if (pressed == 5 && showstats == 0 && must_wait == 0 && gox == 0 && goy == 0
                && player_use_bow > 0 && player_use_bow < 60) {
            // Adding 60 arms the shot at the current index. The shot itself is handled in the
            // combat branch below, which tests player_use_bow >= 60.
            player_use_bow += 60;
            if (bow_attack_list[player_use_bow - 60] == 126)
                player_use_bow = 0;
        }

        /* automatischen Aktionen */
        if (showstats == 0) {
            for (i = 0; i < 10; i++) {
                /* Autopotion */
                if (autopotion[i] > 0) {
                    /* Passenden Heil- bzw. Manatrank suchen */
                    e = hasitem((byte) 1, (byte) (i % 5 + 1 + (i / 5) * 10), (byte) 1);

                    // Modes 1, 2 and 3 fire at 10 %, 25 % and 50 % of the maximum, using integer
                    // division (40 max HP gives 4, 10 and 20). Only one potion is drunk per tick
                    // because of the break.
                    if (autopotion[i] == 1 && i < 5 && hitpoints <= maxhitpoints / 10
                            && e < 100) {
                        usePotion(e);
                        break;
                    }

                    if (autopotion[i] == 2 && i < 5 && hitpoints <= maxhitpoints / 4
                            && e < 100) {
                        usePotion(e);
                        break;
                    }

                    if (autopotion[i] == 3 && i < 5 && hitpoints <= maxhitpoints / 2
                            && e < 100) {
                        usePotion(e);
                        break;
                    }

                    if (autopotion[i] == 1 && i > 4
                            && manapoints <= maxmanapoints / 10 && e < 100) {
                        usePotion(e);
                        break;
                    }

                    if (autopotion[i] == 2 && i > 4
                            && manapoints <= maxmanapoints / 4 && e < 100) {
                        usePotion(e);
                        break;
                    }

                    if (autopotion[i] == 3 && i > 4
                            && manapoints <= maxmanapoints / 2 && e < 100) {
                        usePotion(e);
                        break;
                    }
                }
            }

            /* Regeneration */
            i = hitpoints * 100 / maxhitpoints;
            // Regeneration only runs below 50 + 5 * skills[6] percent of max HP. It heals 1 +
            // zufall(skill + 1) when a zufall(20) roll is below the skill, so skill 0 never
            // regenerates.
            if (i < 50 + (skills[6] * 5)) {
                i2 = zufall(20);
                if (i2 < skills[6]) {
                    hitpoints += zufall(skills[6] + 1) + 1;
                    if (hitpoints > maxhitpoints)
                        hitpoints = maxhitpoints;
                }
            }
            i = manapoints * 100 / maxmanapoints;
            // Mana works the same way with skills[7]: threshold 50 + 4 * skill, roll range 25, and
            // half the gain.
            if (i < 50 + (skills[7] * 4)) {
                i2 = zufall(25);
                if (i2 < skills[7]) {
                    manapoints += (zufall(skills[7] + 1) / 2) + 1;
                    if (manapoints > maxmanapoints)
                        manapoints = maxmanapoints;
                }
            }

            // player_attacked counts down one per tick while not in a menu.
            player_attacked--;
            if (player_attacked < 0)
                player_attacked = 0;
        }

        /* Bewegung */
        if (showstats == 0 && gox == 0 && goy == 0 && must_wait == 0) {

            /* Angriff */
            if (pressed == 1) {
                showstats = 0;
                pressed = 0;
                if (((player_use_bow == 0) || (player_use_bow >= 60))
                        && equipped[1] > 0) {
                    // Target list layout: index 0 is unused, targets start at index 1 and a 126
                    // ends the list. player_use_bow 1..59 is the selected index, and adding 60
                    // means fire at that index.
                    player_use_bow = 1;
                    bow_attack_list_length = 1;
                    // Candidate targets are objects of type 1 to 9 strictly within 4 tiles on both
                    // axes. Only the first 60 object slots are scanned.
                    for (e = 0; e <= 59; e++)
                        if (kartenobject[e][0] > x - 5 && kartenobject[e][1] > y - 5
                                && kartenobject[e][0] < x + 5 && kartenobject[e][1] < y + 5
                                && kartenobject[e][2] > 0 && kartenobject[e][2] < 10) {
                            int xx = kartenobject[e][0], yy = kartenobject[e][1];
                            // Walks from the target toward the player one step on each axis at a
                            // time. It only reaches the player if every tile on the way reads
                            // between 5 and 19; any other tile blocks the shot.
                            while (!(xx == x && yy == y) && readmap(xx, yy) > 4
                                    && readmap(xx, yy) < 20) {
                                if (xx < x)
                                    xx++;
                                if (xx > x)
                                    xx--;
                                if (yy < y)
                                    yy++;
                                if (yy > y)
                                    yy--;
                            }
                            if (xx == x && yy == y) {
                                bow_attack_list[bow_attack_list_length] = (byte) e;
                                bow_attack_list_length++;
                            }
                        }
                    bow_attack_list[bow_attack_list_length] = 126; // Listenende
                    bow_attack_list_length++;
                    // A length of 2 means only the end marker was added after index 0, so no
                    // target is in line.
                    if (bow_attack_list_length <= 2) // Kein Monster gefunden
                    {
                        player_use_bow = 0;
                        for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
                            ;
                        sMessageX[e] = (byte) x;
                        sMessageY[e] = (byte) y;
                        sMessageColor[e] = 0xffffff;
                        sMessageAnim[e] = 0;
                        sMessage[e] = text.getOutput(553);
                        sMessageDauer[e] = 10;
                    }
                }

                else if (player_use_bow > 0) {
                    // Pressing attack again cycles the selection. The end marker's index can be
                    // selected, and firing on it cancels bow mode (see the check on 126 above).
                    player_use_bow++;
                    if (player_use_bow >= bow_attack_list_length)
                        player_use_bow = 1;
                }

                if (equipped[1] == 0) {
                    for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
                        ;
                    sMessageX[e] = (byte) x;
                    sMessageY[e] = (byte) y;
                    sMessageColor[e] = 0xffffff;
                    sMessageAnim[e] = 0;
                    sMessage[e] = text.getOutput(555);
                    sMessageDauer[e] = 10;
                }

            }

            /* Info */
            if (pressed == 3) {
                selectitem = 0;
                previous_selectitem = 0;
                createOutputlist(1000); // List Main
                showstats = 1;
                showpage = 5;
                pressed = 0;
                infoshow = 0;
            }

            // Any movement drops the bow target selection.
            if (movex != 0 || movey != 0)
                player_use_bow = 0;

            if (movex > 0)
                lastmove = 0;
            if (movex < 0)
                lastmove = 1;
            if (movey > 0)
                lastmove = 2;
            if (movey < 0)
                lastmove = 3;

            // Movement is clamped to the map size before any tile lookup.
            if (y + movey >= ymapsize)
                movey = 0;
            if (y + movey < 0)
                movey = 0;
            if (x + movex >= xmapsize)
                movex = 0;
            if (x + movex < 0)
                movex = 0;

            /* Anderes Level */
            if (readmap(x + movex, y + movey) > 45
                    && readmap(x + movex, y + movey) < 50 && (movex != 0 || movey != 0)) {
                if (readmap(x + movex, y + movey) == 46) {
                    if (worldmap < 70)
                        enterNewMap(
                                (byte) (worldmap - 4),
                                (byte) ((((worldmap - 1) % 16 + 1 + 50) * 17 % 3 + 1)
                                        * 10 + 5),
                                (byte) (47));
                    else
                        enterNewMap(
                                (byte) (worldmap + 1),
                                (byte) (25),
                                (byte) (47));
                }
                if (readmap(x + movex, y + movey) == 47) {
                    if (worldmap < 70)
                        enterNewMap(
                                (byte) (worldmap + 4),
                                (byte) ((((worldmap - 1) % 16 + 1 + 50) * 17 % 3 + 1)
                                        * 10 + 5),
                                (byte) (2));
                    else
                        enterNewMap(
                                (byte) (worldmap - 1),
                                (byte) (20),
                                (byte) (2));
                }
                /* Portale */
                if (readmap(x + movex, y + movey) == 48) {
                    enterNewMap(
                            (byte) (worldmap - 1),
                            (byte) (47),
                            (byte) ((((worldmap - 1) % 16 + 1 + 50) * 17 % 3 + 1) * 10 + 5));
                }
                if (readmap(x + movex, y + movey) == 49) {
                    enterNewMap(
                            (byte) (worldmap + 1),
                            (byte) (2),
                            (byte) ((((worldmap - 1) % 16 + 1 + 50) * 17 % 3 + 1) * 10 + 5));
                }
            }

            // Exits
            if (readmap(x + movex, y + movey) > 40
                    && readmap(x + movex, y + movey) < 46 && (movex != 0 || movey != 0))
                for (e = 0; e < number_of_exits; e++)
                    if (exits[e][0] == x + movex && exits[e][1] == y + movey) {
                        enterNewMap(exits[e][2], exits[e][3], exits[e][4]);
                        // Setting e to the count ends the loop after the first matching exit.
                        e = number_of_exits; // Aus Schleife raus
                        movex = 0;
                        movey = 0;
                    }

            /* Gegner beruehrt oder Fernkampf */
            if (readmap(x + movex, y + movey) > 9
                    && readmap(x + movex, y + movey) < 20 && (movex != 0 || movey != 0)
                    || player_use_bow >= 60) {
                engage = 0;
                if (player_use_bow == 0)
                    for (e = 0; e <= 59; e++)
                        if (kartenobject[e][0] == x + movex
                                && kartenobject[e][1] == y + movey) {
                            engage = kartenobject[e][2];
                            engagenr = e;
                            levelmod = kartenobject[e][3] - 1;
                        }
                // This else belongs to this if, so any engagement without an armed bow target also
                // clears player_use_bow.
                if (player_use_bow >= 60
                        && kartenobject[bow_attack_list[player_use_bow - 60]][2] < 30
                        && kartenobject[bow_attack_list[player_use_bow - 60]][2] > 0) {
                    engage = kartenobject[bow_attack_list[player_use_bow - 60]][2];
                    engagenr = bow_attack_list[player_use_bow - 60];
                    levelmod = kartenobject[bow_attack_list[player_use_bow - 60]][3] - 1;
                }

                else
                    player_use_bow = 0;

                // The player is moved onto the target tile first. Combat and container branches
                // move back afterwards; chests and pickups keep the new position.
                x += movex;
                y += movey;
                gox = movex * gamespeed;
                goy = movey * gamespeed;
                xoffset = -movex * 4;
                yoffset = -movey * 4;

                /* Kampf (auch mit Bogen) */
                if (engage > 0 && engage < 30) {
                    byte allow_absorber = 0; // 0 alles normal, 1 kein Absorber, nur
                                             // Bogen und Munition
                    byte has_ammo = 0; // Munitionsschaden

                    // Sets both status bits before the hit is worked out. The life rewrite below
                    // keeps them because it masks with 3.
                    kartenobject[engagenr][5] |= 3;

                    showmessage = text.getOutput(550);
                    for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
                        ; // e= frei
                    sMessageX[e] = kartenobject[engagenr][0];
                    sMessageY[e] = kartenobject[engagenr][1];
                    sMessageAnim[e] = 0;

                    /* Wartezeit */
                    if (player_use_bow == 0) {
                        if (equipped[0] < 80 && equipped[0] > 9) {
                            // weapons[...][4] is a class code whose tens digit picks the wait and
                            // the skill: 10-19 adds 5, 20-29 adds 7, 30-39 adds 3.
                            if (weapons[items[equipped[0] - 10][0] - 10][4] < 20)
                                must_wait += 5;
                            if (weapons[items[equipped[0] - 10][0] - 10][4] >= 20
                                    && weapons[items[equipped[0] - 10][0] - 10][4] < 30)
                                must_wait += 7;
                            if (weapons[items[equipped[0] - 10][0] - 10][4] >= 30
                                    && weapons[items[equipped[0] - 10][0] - 10][4] < 40)
                                must_wait += 3;
                        }
                    }

                    else if (equipped[1] < 80 && equipped[1] > 9) {
                        if (weapons[items[equipped[1] - 10][0] - 10][4] >= 40
                                && weapons[items[equipped[1] - 10][0] - 10][4] < 50)
                            must_wait += 5;
                        // Ranged class 50-59 waits only 2 and sets allow_absorber. Its damage is
                        // then rolled fresh at the allow_absorber == 1 step, skipping armour,
                        // skill and spell adjustments.
                        if (weapons[items[equipped[1] - 10][0] - 10][4] >= 50
                                && weapons[items[equipped[1] - 10][0] - 10][4] < 60) {
                            must_wait += 2;
                            allow_absorber = 1;
                        }
                        if (equipped[6] > 0)
                            if ((items[equipped[6] - 10][0] - 70) == (weapons[items[equipped[1] - 10][0] - 10][4] - 40)
                                    / 10) {
                                // Matching ammo adds twice its level to the damage, and one piece
                                // is used per shot.
                                has_ammo = (byte) (items[equipped[6] - 10][1] * 2);
                                removeitem(equipped[6] - 10, 1);
                            }

                            else {
                                // -99 makes the hit test fail (it needs has_ammo >= 0), and the
                                // miss branch then leaves bow mode.
                                has_ammo = -99;
                                showmessage = text.getOutput(551); // Falsche Munition
                            }
                        else {
                            has_ammo = -99;
                            showmessage = text.getOutput(552); // Keine Munition
                        }
                    }

                    // The counter below this tick's wait is set to half the total wait.
                    player_attacked = (byte) (must_wait / 2);

                    // Undoes the tentative step, so a melee attack leaves the player in place.
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;

                    /* Treffer */
                    int trefferwurf = 0;
                    schaden = 0;
                    if (player_use_bow == 0)
                        trefferchance = player_melee_atr;
                    else
                        trefferchance = player_bow_atr;

                    // The weapon's class tens digit minus 1 picks skills 0 to 2; the bow uses
                    // skills[3]. Each level adds 15 % to the hit chance. Example: 40 with skill 2
                    // becomes 52.
                    if (player_use_bow == 0 && equipped[0] < 80 && equipped[0] > 9)
                        trefferchance = (trefferchance * (100 + skills[(weapons[items[equipped[0] - 10][0] - 10][4] / 10) - 1] * 15)) / 100;
                    else if (player_use_bow > 59 && equipped[1] < 80 && equipped[1] > 9)
                        trefferchance = (trefferchance * (100 + skills[3] * 15)) / 100;

                    if (engage == 4 || engage == 5)
                        trefferchance = (trefferchance * (player_add_undead_damage + 100)) / 100;
                    if (engage == 8)
                        trefferchance = (trefferchance * (player_add_daemon_damage + 100)) / 100;

                    if (trefferchance > 0)
                        trefferwurf = zufall(trefferchance);

                    // Enemy types below 20 get extra defence from their level value: engage *
                    // levelmod * 3. Example: type 9 with levelmod 8 adds up to 216 to the roll
                    // range.
                    int defense = zufall(enemy[engage][5]);
                    if (engage < 20)
                        defense = zufall(enemy[engage][5] + engage * levelmod * 3); // Verteidigung
                                                                                    // nach Level
                                                                                    // staerker
                    damagemade = 0;

                    // Nach Schwierigkeitsstufe
                    defense = (defense * (75 + schwierigkeit * 25)) / 100;

                    // Spells in either slot (values above 79) always hit, whatever the roll.
                    if ((trefferwurf > defense && has_ammo >= 0)
                            || (player_use_bow > 59 && equipped[1] > 79)
                            || (player_use_bow == 0 && equipped[0] > 79))
                    {
                        /* Schadensberechnung */
                        if (player_use_bow == 0 && equipped[0] < 80 && equipped[0] > 9)
                            schaden = zufall(player_melee_max_damage
                                    - player_melee_min_damage)
                                    + player_melee_min_damage;
                        else if (player_use_bow > 59 && equipped[1] < 80
                                && equipped[1] > 9)
                            schaden = zufall(player_bow_max_damage - player_bow_min_damage)
                                    + player_bow_min_damage;

                        schaden += player_add_damage;
                        schaden += has_ammo;

                        if (player_use_bow == 0 && equipped[0] < 80 && equipped[0] > 9)
                            schaden = (schaden * (100 + skills[weapons[items[equipped[0] - 10][0] - 10][4] / 10 - 1] * 10)) / 100;
                        else if (player_use_bow > 59 && equipped[1] < 80
                                && equipped[1] > 9)
                            schaden = (schaden * (100 + skills[3] * 10)) / 100;

                        // skills[4] adds 10 % per level to every hit, including the weapon skill
                        // bonus applied just above.
                        schaden = (schaden * (100 + skills[4] * 10)) / 100;

                        /* Kritischer Treffer */
                        i = zufall(20);
                        // Crit when the roll is below skills[5] + 1. Damage becomes (200 + 10 *
                        // skill) %, for example 230 % at skill 3. For spells this is thrown away,
                        // because their damage is reset below.
                        if (i < skills[5] + 1 && skills[5] > 0)
                            schaden = (schaden * (200 + skills[5] * 10)) / 100;

                        i = zufall(20);
                        if (i < skills[11] + 1 && skills[11] > 0)
                            kartenobject[engagenr][8] = (byte) (skills[11] / 2 + 5);

                        // Spell values map to tables by offset: the cost and damage row is
                        // spells[value - 92] and the level is skills[value - 80]. Example: 98 uses
                        // spells[6] and skills[18].
                        if (player_use_bow == 0 && equipped[0] > 79) {
                            schaden = 0;
                            must_wait += 4;
                            // Cost is base + level * step. Without enough mana the hit deals 0 but
                            // still adds the wait.
                            if (manapoints >= spells[equipped[0] - 92][0]
                                    + skills[equipped[0] - 80]
                                    * spells[equipped[0] - 92][1]) {
                                manapoints -= spells[equipped[0] - 92][0]
                                        + skills[equipped[0] - 80]
                                        * spells[equipped[0] - 92][1];
                                i = spells[equipped[0] - 92][2]
                                        + (spells[equipped[0] - 92][4]
                                                * skills[equipped[0] - 80])
                                        + (intelligence + charisma) / 6;
                                i2 = spells[equipped[0] - 92][3]
                                        + (spells[equipped[0] - 92][5]
                                                * skills[equipped[0] - 80])
                                        + (intelligence + charisma) / 3;
                                schaden = zufall(i2 - i) + i;
                                spellanim = 4;
                                spellanimkind = equipped[0];
                                // Spell 94 only damages engage types 4 and 5, the same types that
                                // get player_add_undead_damage.
                                if (equipped[0] == 94 && engage != 4 && engage != 5)
                                    schaden = 0;
                                // Spell 98 also hits a 5-tile strip in the last facing direction.
                                // The main target takes half damage.
                                if (equipped[0] == 98) {
                                    sMessageDauer[e] = 10;
                                    sMessageAnim[e] = -9;
                                    if (lastmove == 0)
                                        massenschaden(x, y, x + 4, y, i, i2);
                                    if (lastmove == 1)
                                        massenschaden(x - 4, y, x, y, i, i2);
                                    if (lastmove == 2)
                                        massenschaden(x, y, x, y + 4, i, i2);
                                    if (lastmove == 3)
                                        massenschaden(x, y - 4, x, y, i, i2);
                                    schaden /= 2;
                                }
                            }
                        }

                        if (player_use_bow >= 59 && equipped[1] > 79) {
                            schaden = 0;
                            must_wait += 5;
                            if (manapoints >= spells[equipped[1] - 92][0]
                                    + skills[equipped[1] - 80]
                                    * spells[equipped[1] - 92][1]) {
                                manapoints -= spells[equipped[1] - 92][0]
                                        + skills[equipped[1] - 80]
                                        * spells[equipped[1] - 92][1];
                                i = spells[equipped[1] - 92][2]
                                        + (spells[equipped[1] - 92][4]
                                                * skills[equipped[1] - 80])
                                        + (intelligence + charisma) / 6;
                                i2 = spells[equipped[1] - 92][3]
                                        + (spells[equipped[1] - 92][5]
                                                * skills[equipped[1] - 80])
                                        + (intelligence + charisma) / 3;
                                schaden = zufall(i2 - i) + i;
                                spellanim = 4;
                                spellanimkind = equipped[1];
                                // Spell 97 also hits the 5x5 square around the target, and the
                                // main target takes half damage.
                                if (equipped[1] == 97) {
                                    sMessageDauer[e] = 10;
                                    sMessageAnim[e] = -9;
                                    massenschaden(
                                            kartenobject[engagenr][0] - 2,
                                            kartenobject[engagenr][1] - 2,
                                            kartenobject[engagenr][0] + 2,
                                            kartenobject[engagenr][1] + 2, i, i2);
                                    schaden /= 2;
                                }
                            }

                            else
                                player_use_bow = 0;

                        }

                        if (engage >= 4 && engage <= 5)
                            schaden = (schaden * (player_add_undead_damage + 100)) / 100;
                        if (engage == 8)
                            schaden = (schaden * (player_add_daemon_damage + 100)) / 100;
                        if (allow_absorber == 0) {
                            // Armour and level are taken off after all multipliers. Type 9 loses
                            // another 10 per level value.
                            schaden -= (enemy[engage][3] * (75 + schwierigkeit * 25)) / 100;
                            if (engage < 20)
                                schaden -= (levelmod * (engage + 3) / 4);
                            if (engage == 9)
                                schaden -= levelmod * 10;
                        }
                        if (allow_absorber == 1)
                            schaden = zufall(player_bow_max_damage - player_bow_min_damage)
                                    + player_bow_min_damage
                                    + player_add_damage;

                        // Manashield mode 3 adds skills[12] * 3 damage while its timer runs.
                        if (manashieldanim > 0 && manashield == 3)
                            schaden += skills[12] * 3;
                        if (schaden < 0)
                            schaden = 0;

                        damagemade = schaden;

                        showmessage = "" + '+' + schaden;
                        sMessageColor[e] = 255;
                        if (kartenobject[engagenr][2] < 30
                                && kartenobject[engagenr][2] > 0) {
                            // Enemy life is split over two bytes: slot 4 holds life % 100 and slot
                            // 5 holds (life / 100) * 4 plus two status bits. Dividing slot 5 by 4
                            // first drops the bits. Example: life 250 is stored as 4 = 50 and 5 =
                            // 8 | 3 = 11, and reads back as 50 + 11 / 4 * 100 = 250.
                            i = kartenobject[engagenr][4] + kartenobject[engagenr][5]
                                    / 4 * 100;
                            i -= schaden;
                            if (i < 0)
                                i = 0;
                            kartenobject[engagenr][4] = (byte) (i % 100);
                            // Rewrites the hundreds part while keeping the two low status bits.
                            // Slot 5 is a signed byte, so the hundreds can only go up to 31, which
                            // caps life at 3199.
                            kartenobject[engagenr][5] = (byte) ((kartenobject[engagenr][5] & 3)
                                    + (i / 100) * 4);
                            // The object counts as dead only when both the remainder and the
                            // hundreds are zero. Checking slot 4 alone would kill at 300 life.
                            if (kartenobject[engagenr][4] < 1
                                    && kartenobject[engagenr][5] / 4 == 0)
                                enemydead(engage, engagenr, e);
                        }
                    }

                    /* Kein Treffer */
                    else {
                        sMessageColor[e] = 0x7f7f7f;
                        if (has_ammo < 0 && player_use_bow > 0)
                            player_use_bow = 0;
                    }

                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                }

                /* Truhen und Fundstuecke */
                else if (engage == 30 || engage == 31) {
                    byte it1 = 0, it2 = 0, it3 = 0, it4 = 0;
                    for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
                        ;
                    showmessage = "";
                    sMessageColor[e] = 255;
                    sMessageX[e] = kartenobject[engagenr][0];
                    sMessageY[e] = kartenobject[engagenr][1];
                    sMessageAnim[e] = 0;

                    /* Feste Fundstuecke */
                    i = 0;
                    // Fixed finds are keyed by map number and object slot. Later matches override
                    // earlier ones, and i = 1 stops the gold and random item roll.
                    if ((worldmap == 11 && engagenr == 13)
                            || (worldmap == 10 && engagenr == 7)) {
                        it1 = 80;
                        it2 = 1;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 1 && engagenr == 0) {
                        it1 = 80;
                        it2 = 5;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 7 && engagenr == 0) {
                        it1 = 80;
                        it2 = 4;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    /* Letter */
                    if (worldmap == 15 && engagenr == 25) {
                        it1 = 94;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 33 && engagenr == 12) {
                        it1 = 11;
                        it2 = 2;
                        it3 = 2;
                        it4 = 26;
                        i = 1;
                    }
                    /* Salamander */
                    if (worldmap == 34
                            && (engagenr == 16 || engagenr == 21 || engagenr == 23)
                            || worldmap == 35 && (engagenr == 19 || engagenr == 44)) {
                        it1 = 98;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if ((worldmap == 35 && engagenr == 0) || (worldmap == 46
                            && engagenr == 0)
                            || (worldmap == 54 && engagenr == 0)
                            || (worldmap == 56 && engagenr == 0)) {
                        it1 = 91;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 36 && engagenr == 0) {
                        it1 = 50;
                        it2 = 4;
                        it3 = 10;
                        it4 = 22;
                        i = 1;
                    }
                    if (worldmap == 37 && engagenr == 0) {
                        it1 = 54;
                        it2 = 3;
                        it3 = 12;
                        it4 = 77;
                        i = 1;
                    }
                    if (worldmap == 38 && engagenr == 0) {
                        it1 = 20;
                        it2 = 2;
                        it3 = 12;
                        it4 = 34;
                        i = 1;
                    }
                    if (worldmap == 39 && engagenr == 0) {
                        it1 = 14;
                        it2 = 3;
                        it3 = 44;
                        it4 = 36;
                        i = 1;
                    }
                    if (worldmap == 40 && engagenr == 13) {
                        it1 = 26;
                        it2 = 4;
                        it3 = 48;
                        it4 = 34;
                        i = 1;
                    }

                    if (worldmap == 46 && engagenr == 1 || worldmap == 48
                            && engagenr == 12 || worldmap == 49 && engagenr == 22) {
                        it1 = 80;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 47 && engagenr == 0) {
                        it1 = 70;
                        it2 = 5;
                        it3 = 0;
                        it4 = 1;
                        i = 1;
                    }
                    if (worldmap == 47 && engagenr == 30) {
                        it1 = 46;
                        it2 = 3;
                        it3 = 24;
                        it4 = 70;
                        i = 1;
                    }
                    if (worldmap == 49 && engagenr == 0) {
                        it1 = 50;
                        it2 = 3;
                        it3 = 82;
                        it4 = 24;
                        i = 1;
                    }
                    if (worldmap == 49 && engagenr == 1) {
                        it1 = 55;
                        it2 = 2;
                        it3 = 82;
                        it4 = 12;
                        i = 1;
                    }
                    if (worldmap == 49 && engagenr == 2) {
                        it1 = 59;
                        it2 = 5;
                        it3 = 82;
                        it4 = 55;
                        i = 1;
                    }
                    if (worldmap == 52 && engagenr == 0) {
                        it1 = 80;
                        it2 = 3;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 54 && engagenr == 32) {
                        it1 = 45;
                        it2 = 1;
                        it3 = 58;
                        it4 = 84;
                        i = 1;
                    }
                    if (worldmap == 55 && engagenr == 1) {
                        it1 = 80;
                        it2 = 4;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 56 && engagenr == 39) {
                        it1 = 70;
                        it2 = 3;
                        it3 = 0;
                        it4 = 5;
                        i = 1;
                    }
                    if (worldmap == 62 && engagenr == 14) {
                        it1 = 70;
                        it2 = 5;
                        it3 = 0;
                        it4 = 2;
                        i = 1;
                    }
                    if (worldmap == 62 && engagenr == 11) {
                        it1 = 21;
                        it2 = 5;
                        it3 = 36;
                        it4 = 108;
                        i = 1;
                    }
                    if (worldmap == 62 && engagenr == 0) {
                        it1 = 33;
                        it2 = 5;
                        it3 = 84;
                        it4 = 108;
                        i = 1;
                    }

                    if (worldmap == 73 && engagenr == 17) {
                        it1 = 71;
                        it2 = 0;
                        it3 = 0;
                        it4 = 1;
                        i = 1;
                    }
                    if (worldmap == 73 && engagenr == 12) {
                        it1 = 35;
                        it2 = 0;
                        it3 = 86;
                        it4 = 86;
                        i = 1;
                    }

                    if (worldmap == 74
                            && (engagenr == 16 || engagenr == 17 || engagenr == 23
                                    || engagenr == 30 || engagenr == 31 || engagenr == 44)) {
                        it1 = 71;
                        it2 = 0;
                        it3 = 0;
                        it4 = 1;
                        i = 1;
                    }

                    if (worldmap == 74
                            && (engagenr == 0 || engagenr == 14 || engagenr == 19
                                    || engagenr == 33 || engagenr == 42)) {
                        it1 = 104;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }

                    if (worldmap == 8 && engagenr == 26) {
                        it1 = 71;
                        it2 = 0;
                        it3 = 0;
                        it4 = 1;
                        i = 1;
                    }

                    if (worldmap == 21 && (engagenr % 5) == 0 || worldmap == 25
                            && (engagenr % 5) == 0) {
                        it1 = 101;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 19 && (engagenr % 9) == 0 || worldmap == 61
                            && (engagenr % 6) == 0) {
                        it1 = 102;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap == 18 && (engagenr % 6) == 0 || worldmap == 60
                            && (engagenr % 4) == 0) {
                        it1 = 103;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }

                    if (worldmap == 23 && engagenr == 10) {
                        it1 = 52;
                        it2 = 5;
                        it3 = 84;
                        it4 = 12;
                        i = 1;
                    }
                    if (worldmap == 23 && engagenr == 13) {
                        it1 = 56;
                        it2 = 4;
                        it3 = 60;
                        it4 = 72;
                        i = 1;
                    }
                    if (worldmap == 23 && engagenr == 16) {
                        it1 = 47;
                        it2 = 3;
                        it3 = 24;
                        it4 = 12;
                        i = 1;
                    }

                    if ((worldmap == 60 || worldmap == 61) && engagenr == 0) {
                        it1 = 89;
                        it2 = 10;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (worldmap >= 63 && worldmap <= 66 && engagenr == 0) {
                        it1 = 92;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }

                    if (worldmap == 69 && engagenr == 35) {
                        it1 = 80;
                        it2 = 4;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }

                    // Fixed finds play music 6, the same cue used on level up.
                    if (i == 1) {
                        playmusic(6);
                    }

                    /* Random sonstige */
                    if (engage == 31 && kartenobject[engagenr][4] == 2
                            && kartenobject[engagenr][5] < 5 && i == 0
                            && zufall(3) == 0) {
                        it1 = 94;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (engage == 31 && kartenobject[engagenr][4] == 2
                            && kartenobject[engagenr][5] > 4 && i == 0
                            && zufall(4) == 0) {
                        it1 = 95;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (engage == 31 && kartenobject[engagenr][4] == 3
                            && kartenobject[engagenr][5] < 6 && i == 0
                            && zufall(4) == 0) {
                        it1 = 96;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }
                    if (engage == 31 && kartenobject[engagenr][4] == 3
                            && kartenobject[engagenr][5] > 5 && i == 0
                            && zufall(5) == 0) {
                        it1 = 97;
                        it2 = 0;
                        it3 = 1;
                        it4 = 0;
                        i = 1;
                    }

                    // Any find, fixed or random, shows its message in yellow.
                    if (i == 1)
                        sMessageColor[e] = 0xffff00;

                    /* Item oder Gold */
                    if (i == 0) {
                        if (engage == 30)
                            i2 = kartenobject[engagenr][4]
                                    + kartenobject[engagenr][5] * 100;
                        else {
                            // Gold wird gewuerfelt
                            i = enemy[kartenobject[engagenr][4]][7]
                                    + zufall(enemy[kartenobject[engagenr][4]][8]
                                            - enemy[kartenobject[engagenr][4]][7]);
                            i2 = i * (75 + kartenobject[engagenr][5] * 25) / 100;
                        }

                        // A roll below 4 gives a potion and 4 gives a rune; anything else gives
                        // gold. With 50 or more items the roll is forced to 19, so only gold can
                        // drop.
                        int wert = zufall(20 + level / 10);
                        if (numberofitems() > 49)
                            wert = 19;

                        if (wert < 4) {
                            it1 = 1;
                            it3 = 1;
                            it4 = 0;
                            // The potion level follows the value: i2 / 40 + 1, capped at 5.
                            // Example: 130 gives level 4. The +10 turns it into the matching mana
                            // potion, with chance intelligence * 2 + charisma out of 200.
                            it2 = (byte) (i2 / 40 + 1);
                            if (it2 > 5)
                                it2 = 5;
                            i = zufall(200);
                            if (i < intelligence * 2 + charisma)
                                it2 += 10;
                        }
                        if (wert == 4 && i2 > 5) {
                            // Draws runes 1 to 9 until the rune's base value is at most i2 and no
                            // less than i2 / 10. Rune 9 has no upper bound, so it accepts any i2
                            // at or above its base.
                            for (i = zufall(9) + 1; runeattribs[i][1] > i2
                                    || (runeattribs[i][1] * 10 < i2 && i != 9); i = zufall(9) + 1)
                                ; // Rune nach Level
                            it1 = (byte) (80 + i);
                            // The rune level is how many times its base fits into i2, capped at 7.
                            // Example: i2 120 with base 20 gives level 6.
                            it2 = (byte) (i2 / runeattribs[i][1]);
                            if (it2 > 7)
                                it2 = 7;
                            it3 = 1;
                            it4 = 0;
                        }

                        if (wert > 4 || (wert == 4 && i2 <= 5)) {
                            it1 = 0;
                            gold += i2;
                            if (gold > 179999)
                                gold = 179999;
                            showmessage = i2 + " \u0417\u043e\u043b\u043e\u0442\u043e";
                            // Moving the object to x 99, setting type 0 and clearing its status
                            // removes it from the map. setEnemy stores the removal for this map.
                            kartenobject[engagenr][0] = 99;
                            kartenobject[engagenr][2] = 0;
                            kartenobject[engagenr][5] = 0;
                            setEnemy(worldmap, (byte) engagenr, (byte) 0);
                        }
                    }

                    /* Item vorhanden */
                    if (it1 > 0) {
                        // Types 80 and above 90 are picked up even with 50 items, so fixed finds
                        // cannot be lost to a full inventory.
                        if (numberofitems() < 50 || it1 == 80 || it1 > 90) {
                            additem(it1, it2, it3, it4);
                            if (it1 == 1 && it2 < 10)
                                showmessage = itemnames[0];
                            if (it1 == 1 && it2 > 10)
                                showmessage = itemnames[1];
                            if (it1 > 9 && it1 < 40)
                                showmessage = weaponnames[it1 - 10] + "("
                                        + weaponnames_add[it2] + ")";
                            if (it1 > 39 && it1 < 70)
                                showmessage = armornames[it1 - 40] + "("
                                        + armornames_add[it2] + ")";
                            if (it1 == 70)
                                showmessage = itemnames[3] + " (" + weaponnames_add[it2]
                                        + ")";
                            if (it1 == 71)
                                showmessage = itemnames[5] + " (" + weaponnames_add[it2]
                                        + ")";
                            if (it1 == 80)
                                showmessage = itemnames[2] + " (" + weaponnames_add[it2]
                                        + ")";
                            if (it1 > 80 && it1 < 91) {
                                showmessage = itemnames[4];
                                // The first rune ever picked up also shows tutorial text 277.
                                // gtrigger[47] keeps it to once.
                                if (gtrigger[47] == 0) {
                                    gtrigger[47] = 1;
                                    prepareTextoutput(277);
                                    start = 10;
                                }
                            }
                            if (it1 > 90)
                                showmessage = itemnames[it1 - 80];

                            kartenobject[engagenr][0] = 99;
                            kartenobject[engagenr][2] = 0;
                            kartenobject[engagenr][5] = 0;
                            setEnemy(worldmap, (byte) engagenr, (byte) 0);
                        }

                        else
                            showmessage = text.getOutput(554); // Inventar voll
                    }

                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                }

                /* Angriff auf Behaelter */
                else if (engage == 32) {
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;

                    // Without skills[8] the first attempt only shows hint 275. Later attempts
                    // start the lock minigame even without the skill.
                    if (gtrigger[49] == 0 && skills[8] == 0) {
                        gtrigger[49] = 1;
                        prepareTextoutput(275);
                        start = 10;
                    }

                    else {
                        showstats = 20;
                        truhenanim = 0;
                        truhenstelle = 0;
                    }
                }

                /* Interagieren mit unbelebten Objekten */
                if (engage >= 40 && engage <= 49) {
                    x -= movex;
                    y -= movey;
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    showpage = 0;

                    /* Shops */
                    if (kartenobject[engagenr][3] < 10) {
                        // Shop values 1 to 4 open trader lists 11 to 14. Value 5 opens list 20,
                        // where skills and stats are bought, and 6 fully restores HP and mana.
                        if (kartenobject[engagenr][3] > 0
                                && kartenobject[engagenr][3] < 5) {
                            selectitem = 0;
                            previous_selectitem = 0;
                            createOutputlist(10 + kartenobject[engagenr][3]);
                            showstats = 1;
                            showpage = 5;
                            pressed = 0;
                            infoshow = 0;
                        }

                        if (kartenobject[engagenr][3] == 5) {
                            selectitem = 0;
                            previous_selectitem = 0;
                            createOutputlist(20);
                            showstats = 1;
                            showpage = 5;
                            pressed = 0;
                            infoshow = 0;
                        }

                        if (kartenobject[engagenr][3] == 6) {
                            prepareTextoutput(205);
                            manapoints = maxmanapoints;
                            hitpoints = maxhitpoints;
                            start = 10;
                            pressed = 0;
                        }
                    }

                    /* Andere Interaktionen */
                    if (kartenobject[engagenr][3] > 99
                            && kartenobject[engagenr][3] < 128) {
                        // Values 100 to 127 show text 200 to 227. 127 is the highest value the
                        // byte slot can hold.
                        prepareTextoutput(kartenobject[engagenr][3] + 100);
                        start = 10;
                        pressed = 0;
                    }

                    if (kartenobject[engagenr][3] > 9
                            && kartenobject[engagenr][3] < 100 && start == 1) {
                        // Text 90 is shown when no quest branch picks a text.
                        i = 90; // Defaultwert
                        if (kartenobject[engagenr][3] == 10) {
                            e = hasitem((byte) 91, (byte) 0, (byte) 1); // Demonic
                                                                        // Spell
                            if (e < 100 && gtrigger[0] > 0) {
                                removeitem(e, 1);
                                gtrigger[0]++;
                            }
                            i = 100 + gtrigger[0];
                            if (gtrigger[0] == 12)
                                i = 108;
                            if (gtrigger[0] == 11) {
                                i = 107;
                                e = hasitem((byte) 35, (byte) 0, (byte) 1); // Ash
                                if (e < 100) {

                                    // hasitem's third argument is the amount asked for (compare
                                    // the 5-item and 10-item checks below). The item is added only
                                    // when this lookup does not find amount 2.
                                    e = hasitem((byte) 80, (byte) 5, (byte) 2); // ZeremHd
                                    if (e > 99)
                                        showAndAddItem((byte) 80, (byte) 5, (byte) 1,
                                                (byte) 0);

                                    i = 108;
                                    gtrigger[0] = 12;
                                }
                            }

                            // Finishing the gtrigger[20] chain sets gtrigger[0] to 10 (see the
                            // Rungeos branch). Either condition moves this quest to stage 11.
                            if (gtrigger[0] == 10
                                    || (gtrigger[0] < 10 && gtrigger[20] == 5)) {
                                i = 106;
                                gtrigger[0] = 11;
                            }
                            if (gtrigger[0] == 1)
                                i = 101;
                            // This check comes after the ==1 check, so the first visit shows text
                            // 100 and only the next visit reaches 101.
                            if (gtrigger[0] == 0) {
                                i = 100;
                                gtrigger[0]++;
                            }
                        }

                        if (kartenobject[engagenr][3] == 11) {
                            if (gtrigger[1] == 1) {
                                i = 110;
                                if (getEnemy((byte) 33, (byte) 0) != 1) {
                                    gtrigger[1] = 2;
                                    i = 111;
                                    showAndAddGold(100);
                                }
                            }
                            // Placed after the ==1 branch so that the first talk only sets the
                            // flag and does not test for the enemy in the same visit.
                            if (gtrigger[1] == 0) {
                                i = 110;
                                gtrigger[1] = 1;
                            }
                        }

                        if (kartenobject[engagenr][3] == 12) {
                            if (gtrigger[2] == 1) {
                                if (getEnemy((byte) 15, (byte) 25) != 1) // Armadeath
                                {
                                    gtrigger[2]++;
                                    i = 113;
                                }
                            }
                            if (gtrigger[2] == 0) {
                                gtrigger[2] = 1;
                                i = 112;
                                showAndAddItem((byte) 80, (byte) 0, (byte) 1, (byte) 0); // Bronzedagger
                            }
                        }

                        if (kartenobject[engagenr][3] == 13 && gtrigger[3] == 0) {
                            e = hasitem((byte) 98, (byte) 0, (byte) 5); // 5 Salamandereyes
                            if (e < 100) {
                                removeitem(e, 5);
                                gtrigger[3]++;
                                i = 115;
                                showAndAddGold(500);
                            }
                            
                            else
                                i = 114;
                        }

                        if (kartenobject[engagenr][3] == 14) {
                            if (gtrigger[4] < 3)
                                i = 116;
                            if (gtrigger[4] > 2)
                                i = 119;

                            e = hasitem((byte) 94, (byte) 0, (byte) 10); // 10
                                                                         // Letters
                                                                         // Priest
                            if (e < 100) {
                                removeitem(e, 10);
                                // The first 10-letter hand-in pays 200 gold; the second gives item
                                // 99 and sets stage 3. Later priest letters keep paying 200.
                                if (gtrigger[4] < 2)
                                    gtrigger[4]++;
                                if (gtrigger[4] == 2) {
                                    i = 118;
                                    showAndAddItem((byte) 99, (byte) 0, (byte) 1,
                                            (byte) 0);
                                    gtrigger[4] = 3;
                                }

                                else {
                                    i = 117;
                                    showAndAddGold(200);
                                }
                            }

                            else {
                                e = hasitem((byte) 95, (byte) 0, (byte) 10); // 10
                                                                             // Letters
                                                                             // Fire
                                if (e < 100 && gtrigger[4] > 2) {
                                    removeitem(e, 10);
                                    // Fire letters only count from stage 3 and stop counting at 9.
                                    // Stage 5 gives item 31 and stage 8 gives item 87; every other
                                    // hand-in pays 400.
                                    if (gtrigger[4] < 9)
                                        gtrigger[4]++;
                                    if (gtrigger[4] == 5) {
                                        showAndAddItem((byte) 31, (byte) 2, (byte) 34,
                                                (byte) 46);
                                    } else if (gtrigger[4] == 8) {
                                        showAndAddItem((byte) 87, (byte) 10, (byte) 1,
                                                (byte) 0);
                                    } else {
                                        showAndAddGold(400);
                                    }
                                    i = 120;
                                }
                            }
                        }

                        if (kartenobject[engagenr][3] == 15) {
                            if (gtrigger[5] == 0 && worldmap == 11)
                                i = 121;
                            if (gtrigger[5] == 0 && gtrigger[22] == 2) {
                                gtrigger[5] = 1;
                            }
                            // At map 11, each visit has a 1 in zufall(5) chance to pay 10 gold,
                            // until the counter reaches 50.
                            if (gtrigger[5] > 0 && gtrigger[5] < 50) {
                                if (worldmap == 11) {
                                    i = 123;
                                    if (zufall(5) == 0) {
                                        showAndAddGold(10);
                                        gtrigger[5]++;
                                    }
                                }
                            }

                            if (worldmap == 27)
                                i = 122;
                        }

                        if (kartenobject[engagenr][3] == 16) {
                            if (gtrigger[6] == 1) {
                                gtrigger[6] = 0;
                                i = 127;
                                enterNewMap((byte) 13, (byte) 25, (byte) 2);
                            }

                            else if (gtrigger[6] == 0) {
                            e = hasitem((byte) 99, (byte) 0, (byte) 1); // SilverDolphin
                                if (e < 100) {
                                    gtrigger[6]++;
                                    i = 125;
                                }

                                else
                                    i = 124;
                            }
                        }

                        if (kartenobject[engagenr][3] == 17) {
                            if (gtrigger[7] == 1) {
                                gtrigger[7] = 0;
                                i = 127;
                                enterNewMap((byte) 9, (byte) 14, (byte) 44);
                            }

                            else if (gtrigger[7] == 0) {
                                gtrigger[7]++;
                                i = 126;
                            }
                        }

                        if (kartenobject[engagenr][3] == 18) {
                            i = 128;
                            // Capped before the increment, so the payout tops out at 250 + 12 * 25
                            // = 550 for item 96 and 350 + 12 * 25 = 650 for item 97.
                            if (gtrigger[8] > 11)
                                gtrigger[8] = 11;
                            if (gtrigger[8] > 0) {
                                e = hasitem((byte) 96, (byte) 0, (byte) 10);
                                if (e < 100) {
                                    removeitem(e, 10);
                                    gtrigger[8]++;
                                    showAndAddGold(250 + gtrigger[8] * 25);
                                    i = 129;
                                }

                                else {
                                    e = hasitem((byte) 97, (byte) 0, (byte) 10);
                                    if (e < 100) {
                                        removeitem(e, 10);
                                        gtrigger[8]++;
                                        showAndAddGold(350 + gtrigger[8] * 25);
                                        i = 129;
                                    }
                                }
                            }
                            if (gtrigger[8] == 0)
                                gtrigger[8]++;
                        }
                        if (kartenobject[engagenr][3] == 19) {
                            if (gtrigger[9] == 1) {
                                gtrigger[9] = 2;
                                i = 132;
                            }
                            if (gtrigger[9] == 0) {
                                gtrigger[9]++;
                                i = 131;
                                showAndAddItem((byte) 100, (byte) 0, (byte) 1, (byte) 0);
                            }
                        }
                        if (kartenobject[engagenr][3] == 20) {
                            if (gtrigger[10] == 0)
                                i = 133;
                            if (gtrigger[10] > 0 && gtrigger[10] < 10)
                                i = 134;
                            if (gtrigger[10] > 9)
                                i = 135;
                        }

                        if (kartenobject[engagenr][3] == 21) {
                            if (gtrigger[11] == 0) {
                                i = 136;
                                gtrigger[11]++;
                                showAndAddItem((byte) 80, (byte) 2, (byte) 1, (byte) 0);
                            }
                        }

                        // Rungeos
                        if (kartenobject[engagenr][3] == 30) {
                            // The stages are tested from highest to lowest, so each visit advances
                            // gtrigger[20] by at most one step. In ascending order a single visit
                            // would run the whole chain.
                            if (gtrigger[20] == 5)
                                i = 156;
                            if (gtrigger[20] == 4) {
                                gtrigger[20] = 5;
                                gtrigger[0] = 10;
                                showAndAddItem((byte) 80, (byte) 5, (byte) 1, (byte) 0);
                                i = 155;
                            }
                            if (gtrigger[20] == 3) {
                                gtrigger[20] = 4;
                                i = 154;
                            }
                            if (gtrigger[20] == 2) {
                                gtrigger[20] = 3;

                                e = hasitem((byte) 93, (byte) 0, (byte) 1); // BannerOfRunos
                                if (e < 100)
                                    removeitem(e, 1);

                                i = 153;
                            }
                            if (gtrigger[20] == 1) {
                                gtrigger[20] = 2;
                                showAndAddItem((byte) 93, (byte) 0, (byte) 1, (byte) 0);
                                i = 152;
                            }
                            if (gtrigger[20] == 0) {
                                e = hasitem((byte) 92, (byte) 0, (byte) 4); // 4
                                                                            // Scrolls
                                if (e < 100) {
                                    gtrigger[20] = 1;
                                    removeitem(e, 4);
                                    i = 151;
                                }

                                else
                                    i = 150;
                            }
                        }

                        // Fish4Razul
                        if (kartenobject[engagenr][3] == 31) {
                            if (gtrigger[21] > 0) {
                                e = hasitem((byte) 101, (byte) 0, (byte) 1); // 1 Fish
                                if (e < 100)
                                {
                                    removeitem(e, 1);
                                    gtrigger[10]++;
                                    showAndAddGold(100);
                                    i = 162;
                                }

                                else
                                    i = 161;
                            }

                            if (gtrigger[21] == 0) {
                                i = 160;
                                gtrigger[21]++;
                            }
                        }

                        // Silphie
                        if (kartenobject[engagenr][3] == 32) {
                            e = hasitem((byte) 100, (byte) 0, (byte) 1); // 1 Mysticval
                            if (gtrigger[22] == 1) {
                                if (gtrigger[23] > 1 && gtrigger[24] > 1) {
                                    gtrigger[22] = 2;
                                    gtrigger[5] = 1;
                                    i = 167;
                                    showAndAddItem((byte) 80, (byte) 4, (byte) 1,
                                            (byte) 0);
                                }

                                else
                                    i = 166;
                            }

                            if (gtrigger[22] == 0) {
                                if (e < 100) {
                                    gtrigger[22] = 1;
                                    i = 165;
                                    showAndAddItem((byte) 80, (byte) 3, (byte) 1,
                                            (byte) 0);
                                }
                            }
                        }

                        // Trakar
                        if (kartenobject[engagenr][3] == 33) {
                            if (gtrigger[23] > 1) {
                                e = hasitem((byte) 102, (byte) 0, (byte) 1);
                                if (e < 100) {
                                    removeitem(e, 1);
                                    showAndAddGold(500);
                                    i = 169;
                                }

                                else
                                    i = 170;
                            }

                            // Tested after the >1 branch and before the ==0 branch, so each visit
                            // moves gtrigger[23] by at most one stage. The same ordering is used
                            // for gtrigger[24] below.
                            if (gtrigger[23] == 1) {
                                e = hasitem((byte) 102, (byte) 0, (byte) 5);
                                if (e < 100) {
                                    removeitem(e, 5);
                                    gtrigger[23] = 2;
                                    i = 170;
                                }

                                else
                                    i = 168;
                            }

                            if (gtrigger[23] == 0) {
                                i = 168;
                                gtrigger[23]++;
                                showAndAddItem((byte) 80, (byte) 2, (byte) 1, (byte) 0);
                            }
                        }

                        // Fire Accurat
                        if (kartenobject[engagenr][3] == 34) {
                            if (gtrigger[24] > 1) {
                                e = hasitem((byte) 103, (byte) 0, (byte) 1);
                                if (e < 100) {
                                    removeitem(e, 1);
                                    showAndAddGold(250);
                                    i = 176;
                                }

                                else
                                    i = 177;
                            }

                            if (gtrigger[24] == 1) {
                                e = hasitem((byte) 103, (byte) 0, (byte) 10);
                                if (e < 100) {
                                    removeitem(e, 10);
                                    gtrigger[24] = 2;
                                    i = 177;
                                }

                                else
                                    i = 175;
                            }

                            if (gtrigger[24] == 0) {
                                i = 175;
                                gtrigger[24]++;
                                showAndAddItem((byte) 80, (byte) 2, (byte) 1, (byte) 0);
                            }
                        }

                        // Ash
                        if (kartenobject[engagenr][3] == 36) {
                            e = hasitem((byte) 35, (byte) 0, (byte) 1);
                            if (e < 100) {
                                if (items[e][2] == 96)
                                    i = 183;
                                else
                                    i = 181;

                                if (hasitem((byte) 104, (byte) 0, (byte) 1) < 100) {
                                    // Slots 2 and 3 hold the encoded rune attributes (see rune
                                    // socketing below). Adding 2 raises the encoded value within
                                    // its block.
                                    items[e][2] += 2;
                                    items[e][3] += 2;
                                    e = hasitem((byte) 104, (byte) 0, (byte) 1); // Pipe
                                    removeitem(e, 1);
                                    updatePlayerStats();
                                    i = 182;
                                }
                            }

                            else
                                i = 180;
                        }

                        // Klimep
                        if (kartenobject[engagenr][3] == 37) {
                            kartenobject[engagenr][5] = 0;
                            kartenobject[engagenr][2] = 0;
                            kartenobject[engagenr][0] = 0;

                            kartenobject[35][0] = 18;
                            kartenobject[35][1] = 4;
                            kartenobject[35][2] = 7;
                            kartenobject[35][3] = 9;
                            // Builds a fresh enemy in slot 35 using the same life encoding, with
                            // both status bits set (+3). Life is enemy[7][0] * (21 + schwierigkeit
                            // * 2) / 6. Example: 60 at schwierigkeit 1 gives 60 * 23 / 6 = 230,
                            // stored as 30 and 4 * 2 + 3 = 11.
                            kartenobject[35][4] = (byte) ((enemy[7][0] * (21 + schwierigkeit * 2) / 6) % 100);
                            kartenobject[35][5] = (byte) (4 * (enemy[7][0] * (21 + schwierigkeit * 2)
                                    / 6 / 100) + 3);

                            i = 36;
                            // Fills slots 36 to 45 in pairs, at x 19 and 20 for each y from 3 to
                            // 7. Any objects already in those slots are overwritten.
                            for (e = 3; e <= 7; e++) {
                                kartenobject[i][0] = 19;
                                kartenobject[i][1] = (byte) e;
                                kartenobject[i][2] = 9;
                                kartenobject[i][3] = 9;
                                kartenobject[i][4] = (byte) ((enemy[9][0] * (21 + schwierigkeit * 2) / 6) % 100);
                                kartenobject[i][5] = (byte) (4 * (enemy[9][0] * (21 + schwierigkeit * 2)
                                        / 6 / 100) + 3);
                                i++;
                                kartenobject[i][0] = 20;
                                kartenobject[i][1] = (byte) e;
                                kartenobject[i][2] = 9;
                                kartenobject[i][3] = 9;
                                kartenobject[i][4] = (byte) ((enemy[9][0] * (21 + schwierigkeit * 2) / 6) % 100);
                                kartenobject[i][5] = (byte) (4 * (enemy[9][0] * (21 + schwierigkeit * 2)
                                        / 6 / 100) + 3);
                                i++;
                            }
                            i = 185;
                        }

                        if (i > 99)
                            playmusic(7);

                        // Runs the global trigger check before the chosen text is queued.
                        checkGTrigger();
                        prepareTextoutput(i);
                        start = 10;
                        pressed = 0;
                    }
                }

                /* Scrolls, BItems etc. */
                if (engage == 50)
                {
                    for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
                        ;
                    showmessage = "";
                    sMessageColor[e] = 0xffff;
                    sMessageX[e] = (byte) x;
                    sMessageY[e] = (byte) y;
                    sMessageAnim[e] = 0;

                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;

                    // Type 50 needs a type 80 item whose level matches the object's slot 4. One is
                    // used up and the object removed; otherwise the required level is shown.
                    i = hasitem((byte) 80, kartenobject[engagenr][4], (byte) 1);

                    if (i < 100) {
                        kartenobject[engagenr][0] = 99;
                        kartenobject[engagenr][2] = 0;
                        kartenobject[engagenr][5] = 0;
                        removeitem(i, 1);
                        setEnemy(worldmap, (byte) engagenr, (byte) 0);
                        showmessage = text.getOutput(520);
                    }

                    if (i > 99)
                        showmessage = text.getOutput(521) + " ("
                                + weaponnames_add[kartenobject[engagenr][4]] + ")";

                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                    // This is an assignment rather than +=, so any wait already queued is replaced
                    // by 4.
                    must_wait = 4;
                }
            }
        }

        /* Info */
        if (showstats == 1) // Spiel-Menu
        {
            /* Menu verlassen */
            if (showpage < 10 && showpage != 5 && pressed == 5) {
                showpage = 0;
                pressed = 0;
                start = 1;

                showstats = 0;
            }

            if (showpage == 5) // Auswahlliste
            {
                /* Steuerung der Itemliste */
                if (movey == -1) {
                    infoshow = 0;
                    showitemcursor--;

                    /* nach oben scrollen */
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }

                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }

                }

                if (movey == 1) {
                    infoshow = 0;
                    showitemcursor++;
                    // The cursor never passes the last entry, and the page scrolls once the cursor
                    // reaches maxlistitems.
                    if (showitemcursor + showitempage >= outputlistlength)
                        showitemcursor--;

                    /* nach unten scrollen */
                    if (showitemcursor >= maxlistitems) {
                        showitempage++;
                        showitemcursor--;
                    }

                }

                // infoshow settles at 49, or at 99 once pushed past 49: from 99 it goes to 100 and
                // straight back. Right only jumps to 50 after the counter passes 20.
                if (movex == 1 && infoshow > 20)
                    infoshow = 50;
                if (movex == -1)
                    infoshow = 20;

                if (infoshow < 49)
                    infoshow++;
                if (infoshow > 49)
                    infoshow++;
                if (infoshow > 99)
                    infoshow--;

                /* Taste 5 gedrueckt */
                if (pressed == 5) {
                    // showpage 6 marks key handling in progress. It is reset to 5 after all menu
                    // actions, before the few that pick another page.
                    showpage = 6;
                    if (selectitem == 2) {
                        previous_selectitem = 0;
                        createOutputlist(10 + kartenobject[engagenr][3]);
                    }

                    if (selectitem == 3) {
                        previous_selectitem = 0;
                        createOutputlist(1);
                    }

                    if (selectitem == 4) {
                        // The prices were frozen into goldcost_fix and spcost_fix when the entry
                        // was chosen, so the confirm charges what was shown.
                        gold -= goldcost_fix;
                        skillpoints -= spcost_fix;
                        if (previous_selectitem == 500)
                            strength++;
                        if (previous_selectitem == 501)
                            dexterity++;
                        if (previous_selectitem == 502)
                            endurance++;
                        if (previous_selectitem == 503)
                            intelligence++;
                        if (previous_selectitem == 504)
                            charisma++;
                        // Entries 480 to 499 raise skills[entry - 480]; 500 to 504 raise one of
                        // the five stats.
                        if (previous_selectitem > 479 && previous_selectitem < 500)
                            skills[previous_selectitem - 480]++;
                        updatePlayerStats();
                        previous_selectitem = 0;
                        createOutputlist(20);
                        showitemcursor = last_showitemcursor;
                        showitempage = last_showitempage;
                    }

                    if (selectitem == 5)
                    {
                        createOutputlist(3);

                    }

                    if (selectitem == 6)
                        infoshow = 20;

                    /* Ausruesten */
                    if (selectitem == 7) {
                        // Menu values 10 to 79 are item slot + 10. Item types 10-28 go to the
                        // melee slot, 29-39 to ranged, 40-60 into armour slots 2-5 by band, and
                        // 70-79 to ammo.
                        if (previous_selectitem > 9 && previous_selectitem < 80) {
                            if (items[previous_selectitem - 10][0] > 9
                                    && items[previous_selectitem - 10][0] < 29)
                                equipped[0] = (byte) previous_selectitem;
                            if (items[previous_selectitem - 10][0] > 28
                                    && items[previous_selectitem - 10][0] < 40) {
                                equipped[1] = (byte) previous_selectitem;
                                autoammo();
                            }
                            if (items[previous_selectitem - 10][0] > 39
                                    && items[previous_selectitem - 10][0] < 49)
                                equipped[2] = (byte) previous_selectitem;
                            if (items[previous_selectitem - 10][0] > 48
                                    && items[previous_selectitem - 10][0] < 53)
                                equipped[3] = (byte) previous_selectitem;
                            if (items[previous_selectitem - 10][0] > 52
                                    && items[previous_selectitem - 10][0] < 57)
                                equipped[4] = (byte) previous_selectitem;
                            if (items[previous_selectitem - 10][0] > 56
                                    && items[previous_selectitem - 10][0] < 61)
                                equipped[5] = (byte) previous_selectitem;
                            if (items[previous_selectitem - 10][0] > 69
                                    && items[previous_selectitem - 10][0] < 80)
                                equipped[6] = (byte) previous_selectitem;
                        }

                        // Spells 94, 95 and 98 take the melee slot and 96 and 97 the ranged slot;
                        // they are stored by value, not by item slot.
                        if (previous_selectitem > 79 && previous_selectitem < 100) {
                            if (previous_selectitem == 94)
                                equipped[0] = (byte) previous_selectitem;
                            if (previous_selectitem == 95)
                                equipped[0] = (byte) previous_selectitem;
                            if (previous_selectitem == 98)
                                equipped[0] = (byte) previous_selectitem;
                            if (previous_selectitem == 96)
                                equipped[1] = (byte) previous_selectitem;
                            if (previous_selectitem == 97)
                                equipped[1] = (byte) previous_selectitem;
                        }

                        updatePlayerStats();
                        previous_selectitem = 0;
                        createOutputlist(0);
                        showitemcursor = last_showitemcursor;
                        showitempage = last_showitempage;
                    }

                    if (selectitem == 8) // Kaufen
                    {
                        // Trader entries 200 to 259 are 15 per trader list: row (n - 200) / 15,
                        // column (n - 200) % 15. Example: 232 gives row 2, column 2.
                        additem(
                                traderitems[(previous_selectitem - 200) / 15][(previous_selectitem - 200) % 15][0],
                                traderitems[(previous_selectitem - 200) / 15][(previous_selectitem - 200) % 15][1],
                                traderitems[(previous_selectitem - 200) / 15][(previous_selectitem - 200) % 15][2],
                                traderitems[(previous_selectitem - 200) / 15][(previous_selectitem - 200) % 15][3]);
                        gold -= goldcost_fix;
                        previous_selectitem = 0;
                        createOutputlist(10 + kartenobject[engagenr][3]);
                    }

                    if (selectitem == 9) // Verkaufen
                    {
                        e = 1;

                        // Sell values are item slot + 110. Types 10 to 69 sell one at a time.
                        if (items[previous_selectitem - 110][0] > 9
                                && items[previous_selectitem - 110][0] < 70)
                            e = 1;

                        else {
                            // Stacks store their amount as slot 2 + slot 3 * 100 and sell 100, 10
                            // or 1 at once depending on size. Example: 150 sells 10, and the price
                            // is multiplied by that count.
                            e = items[previous_selectitem - 110][2]
                                    + items[previous_selectitem - 110][3] * 100;
                            if (e > 200)
                                e = 100;
                            else if (e > 20)
                                e = 10;
                            else
                                e = 1;
                        }

                        removeitem(previous_selectitem - 110, e);
                        gold += goldcost_fix * e;
                        updatePlayerStats();
                        previous_selectitem = 0;
                        createOutputlist(1);
                    }

                    if (selectitem == 797) // Zerteilen
                    {
                        // The product of rune base and level decides the yield: below 20 gives
                        // 125/1, 20-39 gives 125/2, 40-69 126/1, 70-109 125/3, 110-149 126/2,
                        // 150-299 127/1, 300-499 127/2, and 500 or more 127/3.
                        e = runeattribs[items[previous_selectitem - 10][0] - 80][1]
                                * items[previous_selectitem - 10][1];
                        if (e < 20)
                            showAndAddItem((byte) 125, (byte) 1, (byte) 0, (byte) 0);
                        if (e > 19 && e < 40)
                            showAndAddItem((byte) 125, (byte) 2, (byte) 0, (byte) 0);
                        if (e > 39 && e < 70)
                            showAndAddItem((byte) 126, (byte) 1, (byte) 0, (byte) 0);
                        if (e > 69 && e < 110)
                            showAndAddItem((byte) 125, (byte) 3, (byte) 0, (byte) 0);
                        if (e > 109 && e < 150)
                            showAndAddItem((byte) 126, (byte) 2, (byte) 0, (byte) 0);
                        if (e > 149 && e < 300)
                            showAndAddItem((byte) 127, (byte) 1, (byte) 0, (byte) 0);
                        if (e > 299 && e < 500)
                            showAndAddItem((byte) 127, (byte) 2, (byte) 0, (byte) 0);
                        if (e > 499)
                            showAndAddItem((byte) 127, (byte) 3, (byte) 0, (byte) 0);

                        removeitem(previous_selectitem - 10, 1);
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;

                    }

                    if (selectitem == 799) // Trash
                    {
                        e = 1;

                        if (items[previous_selectitem - 110][0] > 9
                                && items[previous_selectitem - 110][0] < 70)
                            e = 1;

                        else
                            e = items[previous_selectitem - 110][2]
                                    + items[previous_selectitem - 110][3] * 100;

                        removeitem(previous_selectitem - 110, e);
                        gold += goldcost_fix * e;
                        previous_selectitem = 0;
                        createOutputlist(1);
                    }

                    if (selectitem > 9 && selectitem < 100) {
                        last_showitemcursor = showitemcursor;
                        last_showitempage = showitempage;
                        previous_selectitem = selectitem;
                        createOutputlist(30);
                    }

                    if (selectitem > 199 & selectitem < 260) {
                        goldcost_fix = goldcost;
                        previous_selectitem = selectitem;
                        createOutputlist(31);
                    }

                    if (selectitem > 109 & selectitem < 180) {
                        goldcost_fix = goldcost;
                        previous_selectitem = selectitem;
                        createOutputlist(32);
                    }

                    if (selectitem > 309 && selectitem < 380) {
                        // Targets are item slot + 310. A rune is stored as (rune type - 81) * 12 +
                        // level in the first slot holding 127, otherwise in slot 3. Example: rune
                        // 83 at level 4 gives 28.
                        if (items[selectitem - 310][2] == 127) // Leer
                        {
                            items[selectitem - 310][2] = (byte) ((items[previous_selectitem - 10][0] - 81)
                                    * 12 + items[previous_selectitem - 10][1]);
                            removeitem(previous_selectitem - 10, 1);
                        } else {
                            items[selectitem - 310][3] = (byte) ((items[previous_selectitem - 10][0] - 81)
                                    * 12 + items[previous_selectitem - 10][1]);
                            removeitem(previous_selectitem - 10, 1);
                        }
                        updatePlayerStats();
                        previous_selectitem = 0;
                        createOutputlist(0);
                    }

                    if (selectitem > 479 && selectitem < 505) {
                        goldcost_fix = goldcost;
                        spcost_fix = spcost;
                        last_showitemcursor = showitemcursor;
                        last_showitempage = showitempage;
                        previous_selectitem = selectitem;
                        createOutputlist(33);
                    }

                    if (selectitem == 510) {
                        usePotion(previous_selectitem - 10);
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    /* Autopotion */
                    if (selectitem == 511) // None
                    {
                        // Heal potion levels 1-9 map to autopotion index level - 1. Mana levels
                        // from 10 up map to level - 6 (5 to 9 for levels 11-15).
                        if (items[previous_selectitem - 10][1] < 10)
                            autopotion[items[previous_selectitem - 10][1] - 1] = 0;
                        if (items[previous_selectitem - 10][1] > 9)
                            autopotion[items[previous_selectitem - 10][1] - 11 + 5] = 0;
                        previous_selectitem = 0;
                        createOutputlist(0);
                    }

                    if (selectitem > 511 && selectitem < 518) {
                        if (items[previous_selectitem - 10][1] < 10)
                            autopotion[items[previous_selectitem - 10][1] - 1] = (byte) ((selectitem - 512) % 3 + 1);
                        if (items[previous_selectitem - 10][1] > 9)
                            autopotion[items[previous_selectitem - 10][1] - 11 + 5] = (byte) ((selectitem - 512) % 3 + 1);
                        previous_selectitem = 0;
                        createOutputlist(0);
                    }

                    /* Spells */

                    if (selectitem == 590) // Windsturm
                    {
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;

                        if (equipped[0] < 80 && equipped[0] > 9) {
                            // Windsturm takes the weapon range with its class skill bonus, then
                            // adds 20 % per skills[10]; without a weapon the range is 0 to 2. It
                            // costs no mana here and hits the 3x3 square.
                            i = (player_melee_min_damage * (100 + skills[(weapons[items[equipped[0] - 10][0] - 10][4] / 10) - 1] * 10)) / 100;
                            i2 = (player_melee_max_damage * (100 + skills[(weapons[items[equipped[0] - 10][0] - 10][4] / 10) - 1] * 10)) / 100;
                        } else {
                            i = 0;
                            i2 = 2;
                        }

                        i = (i * (100 + skills[10] * 20)) / 100;
                        i2 = (i2 * (100 + skills[10] * 20)) / 100;
                        massenschaden(x - 1, y - 1, x + 1, y + 1, i, i2);

                        spellanim = 10;
                        spellanimkind = 90;

                        player_attacked = 9;
                        last_spell_in_use = 10;
                        must_wait += 9;
                    }

                    if (selectitem == 592) // Runenbeschwoerung
                    {
                        pressed = 0;
                        // 1000 makes the back action return to the main list 1000.
                        previous_selectitem = 1000;
                        createOutputlist(1001); // List Rune
                    }

                    if (selectitem == 593) // Heilung
                    {
                        if (manapoints >= spells[1][0] + skills[13] * spells[1][1]) {
                            manapoints -= spells[1][0] + skills[13] * spells[1][1];
                            i = spells[1][2] + (spells[1][4] * skills[13])
                                    + (intelligence + charisma) / 6;
                            i2 = spells[1][3] + (spells[1][5] * skills[13])
                                    + (intelligence + charisma) / 3;
                            schaden = zufall(i2 - i) + i;
                            hitpoints += schaden;
                            if (hitpoints > maxhitpoints)
                                hitpoints = maxhitpoints;
                            spellanim = 4;
                            spellanimkind = 93;

                            last_spell_in_use = 13;
                            must_wait += 4;
                        }
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 599) // Feuerregen
                    {
                        if (manapoints >= spells[7][0] + skills[19] * spells[7][1]) {
                            manapoints -= spells[7][0] + skills[19] * spells[7][1];
                            i = spells[7][2] + (spells[7][4] * skills[19])
                                    + (intelligence + charisma) / 6;
                            i2 = spells[7][3] + (spells[7][5] * skills[19])
                                    + (intelligence + charisma) / 3;
                            massenschaden(x - 3, y - 3, x + 3, y + 3, i, i2);

                            spellanim = 8;
                            spellanimkind = 99;

                            last_spell_in_use = 19;
                            must_wait += 7;
                        }
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem >= 601 && selectitem <= 603) // Manashield
                    {
                        if (manapoints >= spells[0][0] + skills[12] * spells[0][1]) {
                            manashieldanim = 200 + skills[12] * 100;
                            // selectitem 601 to 603 gives manashield modes 1 to 3. The timer is
                            // 200 + 100 per skills[12].
                            manashield = selectitem - 600;
                            manapoints -= spells[0][0] + skills[12] * spells[0][1];
                        }
                        last_spell_in_use = 12;
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    /* Wiki */
                    if (selectitem == 700) // Wiki Main
                    {
                        previous_selectitem = 0;
                        createOutputlist(1010);
                    }

                    if (selectitem == 701)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(1011);
                    }

                    if (selectitem == 703 || selectitem == 1703)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(521);
                    }

                    if (selectitem == 704 || selectitem == 1704)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(522);
                    }

                    if (selectitem == 706 || selectitem == 1706)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(523);
                    }
                    if (selectitem == 711 || selectitem == 1711)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(501);
                    }

                    /* Save/Load */
                    if (selectitem > 799 && selectitem < 810) // Load
                    {
                        // On a failed load the list stays open. On success graphics are rebuilt
                        // and repainted before play resumes.
                        if (loadgame(selectitem - 800)) {
                            setGraphicsNull();
                            showpage = 2;
                            loadGraphics();
                            // serviceRepaints blocks until the pending paint is done, so the
                            // showpage 2 screen is drawn before the following work.
                            repaint(0, 0, getWidth(), getHeight());
                            serviceRepaints();
                            updatePlayerStats();
                            start = 1;
                            showstats = 0;
                        }

                        else {
                            showstats = 1;
                            showpage = 5;
                        }
                        pressed = 0;
                    }

                    if (selectitem > 809 && selectitem < 820) {
                        // savegame ends with showstats 0; a failed save keeps the list open, as a
                        // failed load does.
                        if (!savegame(selectitem - 810))
                            showstats = 1;
                        movex = 0;
                        movey = 0;
                    }

                    // Spielanfang mit gewaehlter Schwierigkeitsstufe
                    if (selectitem > 719 && selectitem < 725) {
                        // initPlayer runs first so that schwierigkeit is set after it. 720 to 723
                        // give 0 to 3 and 724 gives 5.
                        initPlayer();
                        schwierigkeit = selectitem - 720;
                        if (selectitem == 724)
                            schwierigkeit = 5;
                        // Drawing showpage 2 synchronously here lets it show while enterNewMap
                        // loads the start map.
                        showpage = 2;
                        repaint(0, 0, getWidth(), getHeight());
                        serviceRepaints();
                        enterNewMap(worldmap, (byte) (17), (byte) (30));
                        updatePlayerStats();

                        prepareTextoutput(733);
                        start = 12;
                        pressed = 0;
                    }
                    if (selectitem == 707) // Exit
                    {
                        savesettings();

                        // The animation thread is stopped before the MIDlet is told to exit.
                        stopAnimation();
                        midlet.exitRequested(); // Beenden
                    }

                    if (selectitem == 705)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(1012);
                    }

                    if (selectitem == 736) // Steuerung normal
                    {
                        invertcontrols = false;
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 737) // Steuerung invertiert
                    {
                        invertcontrols = true;
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 738) // Spielgeschwindigkeit 1
                    {
                        gamespeed = 1;
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 739) // Spielgeschwindigkeit 2
                    {
                        gamespeed = 2;

                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 735) // Control
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(1013);
                    }

                    if (selectitem == 715)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(1014);
                    }

                    if (selectitem == 716) // Music on
                    {
                        playmusic(99);
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 717) // Music Off
                    {
                        playmusic(-1);
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    if (selectitem == 1715)
                    {
                        previous_selectitem = selectitem;
                        createOutputlist(1015);
                    }
                    if (selectitem == 1716) // Music on
                    {
                        playmusic(99);
                        pressed = 0;
                        movex = 0;
                        movey = 0;

                        previous_selectitem = 0;
                        createOutputlist(500);
                        playmusic(1);
                    }

                    if (selectitem == 1717) // Music Off
                    {
                        playmusic(-1);
                        pressed = 0;
                        movex = 0;
                        movey = 0;

                        previous_selectitem = 0;
                        createOutputlist(500);
                    }

                    /* Zurueck */
                    if (selectitem == 1)
                    {

                        /* Special triggered story */

                        if (previous_selectitem == 0) {
                            pressed = 0;
                            movex = 0;
                            movey = 0;
                            showstats = 0;

                            // After the menu closes, hint texts fire once each for the first
                            // spell, skill 15/18 and skill 16/17 learned. Any later hint
                            // overwrites an earlier one in the same tick.
                            if (gtrigger[48] == 0
                                    && (skills[10] > 0 || skills[12] > 0
                                            || skills[13] > 0 || skills[19] > 0)) {
                                gtrigger[48] = 1;
                                prepareTextoutput(276);
                                start = 10;
                            }

                            if (gtrigger[44] == 0 && (skills[15] > 0 || skills[18] > 0)) {
                                gtrigger[44] = 1;
                                prepareTextoutput(271);
                                start = 10;
                            }

                            if (gtrigger[45] == 0 && (skills[16] > 0 || skills[17] > 0)) {
                                gtrigger[45] = 1;
                                prepareTextoutput(272);
                                start = 10;
                            }
                        }

                        if (previous_selectitem > 9 && previous_selectitem < 100) {
                            previous_selectitem = 0;
                            createOutputlist(0); // Zurueck zu Items
                        }

                        if (previous_selectitem > 109 && previous_selectitem < 180) {
                            previous_selectitem = 0;
                            createOutputlist(1); // Zurueck zu Shop
                        }

                        if (previous_selectitem > 309 && previous_selectitem < 380) {
                            previous_selectitem = 0;
                            createOutputlist(3);
                        }

                        if (previous_selectitem > 199 && previous_selectitem < 260) {
                            previous_selectitem = 0;
                            createOutputlist(10 + kartenobject[engagenr][3]);
                        }

                        if (previous_selectitem > 479 && previous_selectitem < 505) {
                            previous_selectitem = 0;
                            createOutputlist(20);
                        }

                        if (previous_selectitem == 1000) {
                            previous_selectitem = 0;
                            createOutputlist(1000); // List MenuMain
                        }
                        if (previous_selectitem == 1711 || previous_selectitem == 1715
                                || previous_selectitem == 1703
                                || previous_selectitem == 1704
                                || previous_selectitem == 1706) {
                            previous_selectitem = 0;
                            createOutputlist(500);
                        }
                        if (previous_selectitem == 711 || previous_selectitem == 701
                                || previous_selectitem == 715
                                || previous_selectitem == 703
                                || previous_selectitem == 704
                                || previous_selectitem == 705
                                || previous_selectitem == 706
                                || previous_selectitem == 735) {
                            previous_selectitem = 0;
                            createOutputlist(1010);
                        }
                    }

                    // Every action above ends on list page 5. Only the branches after this line
                    // (info text, new game, wiki, quiz) can pick a different page.
                    showpage = 5;
                    pressed = 0;

                    /* Info */
                    if (selectitem == 798) {
                        // Info text is 200 plus the last two digits of the chosen entry; 798 then
                        // makes back return to list 20.
                        prepareTextoutput((previous_selectitem % 100) + 200);
                        start = 10;
                        previous_selectitem = 798;
                        createOutputlist(20);
                    }

                    /* New Game */
                    if (selectitem == 730) {
                        prepareTextoutput(732);
                        start = 10;
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showstats = 0;
                    }

                    /* Wiki */
                    if (selectitem == 702) {
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showpage = 7;

                    }

                    /* Quiz */
                    if (selectitem == 731) {
                        pressed = 0;
                        movex = 0;
                        movey = 0;
                        showpage = 8;
                    }

                }

                movex = 0;
                movey = 0;
            }

            if (showpage == 10) {
                if (pressed == 1) {
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 3) {
                    showpage = 2;
                    pressed = 0;
                }
            }

            if (showpage == 12) // Start Menu
            {
                /* Prev Game */
                if (pressed == 1) {
                    setGraphicsNull();
                    loadgame(0);
                    loadGraphics();
                }

                if (pressed == 2) {
                    savegame(0);
                }

                if (pressed == 9) {
                    savesettings();

                    stopAnimation();
                    /* exit */
                    midlet.exitRequested();
                }

                /* New Game */
                if (pressed == 3) {
                    showpage = 0;
                }

                pressed = 0;
            }

            if (showpage == 15)
            {}

        }

        if (showstats > 0)
        {
            gox = 0;
            goy = 0;

            // showstats above 0 freezes movement; gox and goy are cleared each tick.
            engagenr = engagenr;

            if (pressed == 5 && showstats == 100) // nach Levelaufstieg
            {
                showstats = 0;

                // Hints after levelling up: level 2 always, level 3 only if no skill has been
                // learned, level 4 only with exactly 40 unspent points.
                if (level == 2) {
                    prepareTextoutput(279);
                    pressed = 0;
                    start = 10;
                }

                else if (level == 3) {
                    i = 1;
                    for (e = 0; e < 20; e++)
                        if (skills[e] > 0)
                            i = 0;
                    if (i == 1) {
                        prepareTextoutput(274);
                        pressed = 0;
                        start = 10;
                    }
                }

                else if (level == 4 && skillpoints == 40) {
                    prepareTextoutput(273);
                    pressed = 0;
                    start = 10;
                }
            }

            /* Truhenanimation */
            if (showstats == 20) {
                /* Taste 5 gedrueckt */
                if (pressed == 5) {
                    // The lock needs a key press while truhenanim, as the pin shows it, is above
                    // 9 + lock value - skills[8] * 3. truhenanim never goes past 9, so the press
                    // only succeeds when skills[8] * 3 exceeds the lock value. Example: lock 4 with
                    // skill 2 needs truhenanim 8 or 9.
                    if (truhenanim > 9 + kartenobject[engagenr][3] - skills[8] * 3) {
                        truhenstelle++;
                        truhenanim = 0;
                        // Five successful presses turn the container into an ordinary chest (type
                        // 30 with value 0). A miss closes the minigame but keeps truhenstelle.
                        // Re-entering through the engage 32 branch resets it.
                        if (truhenstelle == 5) {
                            truhenstelle = 0;
                            truhenanim = 0;
                            kartenobject[engagenr][2] = 30;
                            kartenobject[engagenr][3] = 0;
                            showstats = 0;
                            pressed = 0;
                        }
                    } else {
                        pressed = 0;
                        showstats = 0;
                    }
                    pressed = 0;
                }
                // truhenanim cycles 0 to 9 each tick and is the timing window for the lock key. It
                // moves on only after a press has been judged on the value drawn.
                truhenanim++;
                if (truhenanim > 9)
                    truhenanim = 0;
            }

            // In state 102 any key restarts the game.
            if (showstats == 102 && pressed > 0)
                restart();
        }

        // must_wait drops by one per tick down to 0. Input is cleared every tick, so a key acts
        // for one tick only.
        must_wait--;
        if (must_wait < 0)
            must_wait = 0;
        pressed = 0;

    }

    // Gegnerbewegung und -angriff, Flaechenschaden, Gegnertod, Tastatureingabe und Neustart.
    // Members used here but declared in other parts of the class:
    //   public void setEnemy(byte world, byte mob, byte status)
    //   private synchronized void tick()
    //   private int zufall(int zahl)
    //   public int readmap(int x, int y)
    //   public void prepareTextoutput(int nr)
    //   boolean playmusic(int nr)

    /**
     * Runs one enemy pass: adjacent enemies attack, others step toward the player or summon, and
     * moving enemies advance their animation. Damage from all attackers is summed and applied once
     * at the end.
     */
    public void moveEnemys() {
        int schaden = 0;
        int maxxdistanz = 0;
        int maxydistanz = 0;
        damagetaken = 0;
        // Slot layout: [0],[1] field, [2] type (0 empty, 1 to 14 enemies, 15 to 20 summons, 31
        // dead), [3] level, [4] hit points below 100, [5] attention in bits 0-1 and hundreds of
        // hit points from bit 2, [6],[7] step per tick, [8] attack frames, [9],[10] draw offset,
        // [11] facing.
        for (int e = 0; e <= 59; e++) {
            if (this.kartenobject[e][2] != 0) {
                //Wenn nicht in Bewegung oder Angriffsanimation
                if (this.kartenobject[e][6] == 0 && this.kartenobject[e][7] == 0 && this.kartenobject[e][8] == 0) {

                    // KI Angriff
                    if (((this.kartenobject[e][0] == this.x - 1) || (this.kartenobject[e][0] == this.x + 1)) && (this.kartenobject[e][1] == this.y) || ((this.kartenobject[e][1] == this.y - 1) || (this.kartenobject[e][1] == this.y + 1)) && (this.kartenobject[e][0] == this.x)) {
                        //Nur Gegner und Beschwoerungen
                        if (this.kartenobject[e][2] < 21 && this.kartenobject[e][2] > 0) {

                            //KI angreifer
                            if (this.kartenobject[e][0] == this.x-1) {this.kartenobject[e][11] = 8;}
                            if (this.kartenobject[e][0] == this.x+1) {this.kartenobject[e][11] = 9;}
                            if (this.kartenobject[e][1] == this.y-1) {this.kartenobject[e][11] = 10;}
                            if (this.kartenobject[e][1] == this.y+1) {this.kartenobject[e][11] = 11;}
                            // Facing 8 to 11 set above marks an attack toward the player. The 6
                            // frames block any new move until they are counted down below, where
                            // the facing is masked back to 0 to 3.
                            this.kartenobject[e][8] = 6;
                            // Level 1 gives levelmod 0, so the level bonuses below vanish.
                            int levelmod = (this.kartenobject[e][3])-1;
                            int gegnerart = this.kartenobject[e][2];
                            int trefferchance = enemy[gegnerart][4];

                            //Ab Gegnerart 15 nimmt Trefferchance nicht mehr zu
                            if (gegnerart < 15)	trefferchance += gegnerart * levelmod + (this.enemy[gegnerart][4] * levelmod / 3);

                            // Difficulty factor is 75% at 0, 100% at 1 and 125% at 2. Example:
                            // base 30, type 3, level 4 gives 30 + 9 + 30 = 69, and 86 at
                            // difficulty 2.
                            trefferchance = trefferchance * (schwierigkeit * 25 + 75) / 100;
                            int trefferwurf = zufall(trefferchance);
                            int defense = 0;
                            int i = 0;

                            //manashield
                            if (this.manashieldanim > 0 && this.manashield == 1) {
                                // Manashield mode 1 only raises the defense roll, and only while
                                // its animation runs.
                                i = this.skills[12] * 20;
                            }
                            // The enemy must roll strictly higher, so a tie is a miss.
                            defense = zufall(this.player_defense + i);

                            // Gegner trifft
                            if (trefferwurf > defense) {
                                // Types below 15 add level scaling to the min-to-max roll. Summons
                                // only get the smaller min*levelmod/8 bonus.
                                if (gegnerart < 15) schaden = this.enemy[gegnerart][1] + zufall(this.enemy[gegnerart][2] - this.enemy[gegnerart][1]) + levelmod*(gegnerart + 2)/3 + this.enemy[gegnerart][1]*levelmod/8;
                                if (gegnerart >= 15) schaden = schaden = this.enemy[gegnerart][1] + zufall(this.enemy[gegnerart][2] - this.enemy[gegnerart][1]) + this.enemy[gegnerart][1]*levelmod/8;
                                schaden = schaden * (schwierigkeit * 25 + 75) / 100;
                                //Player absorbs
                                if (gegnerart < 15) schaden -= this.player_absorbs;
                                if (gegnerart >= 15) {
                                    schaden -= this.player_fire_absorbs;
                                    if (this.manashieldanim > 0 && this.manashield == 2) schaden -= this.skills[12] * 4;
                                }
                                // Absorption larger than the hit gives 0, never healing.
                                if (schaden < 0) schaden = 0;
                                // Summed over all attackers of this pass and shown as a single
                                // number.
                                this.damagetaken += schaden;
                            }
                            //Beschworene Gegner verschwinden nach dem Angriff
                            if (this.kartenobject[e][2] >= 15 && this.kartenobject[e][2] < 21) {
                                // A summon vanishes after its attack whether it hit or not. Column
                                // 99 keeps the freed slot from blocking its old field, because the
                                // occupancy scans compare positions but not types.
                                this.kartenobject[e][5] = 0;
                                this.kartenobject[e][2] = 0;
                                this.kartenobject[e][0] = 99;
                            }

                        }
                    }
                    //Bewegung auf Zielfeld
                    else if (this.kartenobject[e][2] < 21 && this.kartenobject[e][2] > 0) {

                        //Sichtweite abhaengig von der Aufmerksamkeit des Gegners
                        // Attention 0 sees nothing, whatever the enemy before it saw.
                        maxxdistanz = 0;
                        maxydistanz = 0;
                        if ((this.kartenobject[e][5] & 3) == 1) {
                            // Attention 1, 2 and 3 give sight boxes of 4x3, 5x5 and 7x7.
                            maxxdistanz = 4;
                            maxydistanz = 3;
                        }
                        if ((this.kartenobject[e][5] & 3) == 2) {
                            maxxdistanz = 5;
                            maxydistanz = 5;
                        }
                        if ((this.kartenobject[e][5] & 3) == 3) {
                            maxxdistanz = 7;
                            maxydistanz = 7;
                        }
                        int summonenemy = 0;
                        int castchance = 0;
                        int casted = 0;


                        // Only types 5 (above level 5), 7 and 8 can summon, as types 16, 17 and
                        // 18.
                        if (this.kartenobject[e][2] == 5 && this.kartenobject[e][3]> 5) {
                            summonenemy = 16;
                            castchance = 10;
                        }
                        if (this.kartenobject[e][2] == 7) {
                            summonenemy = 17;
                            castchance = 15;
                        }
                        if (this.kartenobject[e][2] == 8) {
                            summonenemy = 18;
                            castchance = 20; }

                        //Abhaengig von der Reichweite
                        if (castchance > 0) {
                            if ((this.kartenobject[e][5] & 3) == 0) {
                                castchance = castchance / 2;
                            }
                            // Example: type 8 at level 3 and unaware gives 20/2 + 2 = 12 against a
                            // roll of zufall(225) at difficulty 1.
                            castchance = castchance + this.kartenobject[e][3]-1;
                        }

                        //Einmal wuerfeln, ob gecastet wird
                        casted = zufall(250 - schwierigkeit * 25);
                        //Oder trotzdem gezielt wird, wenn gesehen
                        if ((this.kartenobject[e][5] & 3) >= 1 && (this.kartenobject[e][5] & 3) <= 3 || casted < castchance) {
                            // Reached when the enemy is aware (attention 1 to 3) or the summon
                            // roll succeeded.
                            int xdistanz = this.x - this.kartenobject[e][0];
                            int ydistanz = this.y - this.kartenobject[e][1];
                            int wunschfeldx = this.kartenobject[e][0];
                            int wunschfeldy = this.kartenobject[e][1];
                            // A successful summon roll works within 4 fields on each axis, even
                            // outside sight.
                            if ( ( xdistanz < maxxdistanz && xdistanz > -maxxdistanz && ydistanz < maxydistanz && ydistanz > -maxydistanz) || (casted < castchance && xdistanz < 5 && ydistanz < 5 && xdistanz > -5 && ydistanz > -5) ) {

                                // At most one field per axis toward the player. A zero distance
                                // leaves that axis unchanged.
                                if (xdistanz < 0) wunschfeldx = this.kartenobject[e][0] - 1;
                                if (xdistanz > 0) wunschfeldx = this.kartenobject[e][0] + 1;
                                if (ydistanz < 0) wunschfeldy = this.kartenobject[e][1] - 1;
                                if (ydistanz > 0) wunschfeldy = this.kartenobject[e][1] + 1;

                                // x Achse
                                int ist_frei = 0;
                                // Only tiles 10 to 19 can be entered. The x step is tried first,
                                // and y only if x was not taken.
                                if (this.readmap(wunschfeldx, this.kartenobject[e][1]) > 9 && this.readmap(wunschfeldx, this.kartenobject[e][1]) < 20) {
                                    ist_frei = 1;
                                    // The scan includes slot e itself. When the x distance is 0
                                    // the target is the enemy's own field, so it counts as
                                    // occupied and the y axis is used.
                                    for (int i = 0; i <= 59; i++) {
                                        if (this.kartenobject[i][0] == wunschfeldx && this.kartenobject[i][1] == this.kartenobject[e][1]) {
                                            ist_frei = 0;
                                        }
                                    }

                                    if (ist_frei == 1) {
                                        // When summoning, the caster stays put and the summon
                                        // takes the free field instead.
                                        if (casted >= castchance) {
                                            // The field is updated at once and the offset slides
                                            // the sprite over. Example at gamespeed 1: [6]=-1 and
                                            // [9]=3, counting 3, 2, 1, 0 over three ticks. At
                                            // gamespeed 2 it is -2 and 2, one tick.
                                            this.kartenobject[e][6] = (byte) (-(wunschfeldx - this.kartenobject[e][0])*gamespeed);
                                            this.kartenobject[e][7] = 0; //Springen im selben Zug ist nicht moeglich
                                            this.kartenobject[e][8] = 0;
                                            this.kartenobject[e][9] = (byte) (((wunschfeldx - this.kartenobject[e][0]) * 4) + this.kartenobject[e][6]);
                                            this.kartenobject[e][10] = 0;
                                            // Facing 0 is +x and 1 is -x, matching attack codes 8
                                            // and 9 after masking.
                                            if ((wunschfeldx - this.kartenobject[e][0]) > 0) {
                                                this.kartenobject[e][11] = 0;
                                            } else {
                                                this.kartenobject[e][11] = 1;
                                            }
                                            this.kartenobject[e][0] = (byte) wunschfeldx;
                                        }
                                        //Gegner beschwoert
                                        if (casted < castchance) {
                                            // Summons only use slots 50 to 59. The loop stops at
                                            // 59 whether or not that slot is free.
                                            int i = 50;
                                            while (this.kartenobject[i][2] != 0 && i < 59) i++;

                                            // All ten summon slots are taken, so nothing is
                                            // summoned.
                                            if (i >= 59 && this.kartenobject[i][2] != 0); //Wenn kein Platz frei ist
                                            else {
                                                this.kartenobject[i][2] = (byte) summonenemy;
                                                this.kartenobject[i][3] = this.kartenobject[e][3];
                                                this.kartenobject[i][4] = (byte) (this.enemy[summonenemy][0]%100);
                                                // A summon starts with attention 2 and no hundreds
                                                // of hit points.
                                                this.kartenobject[i][5] = 2;
                                                // The caster did not move, so its [6] is still 0 and
                                                // the summon's offset starts a full field (4) away,
                                                // sliding out from the caster.
                                                this.kartenobject[i][6] = (byte) (-(wunschfeldx - this.kartenobject[e][0])*gamespeed);
                                                this.kartenobject[i][7] = 0; //Springen im selben Zug ist nicht moeglich
                                                this.kartenobject[i][8] = 0;
                                                this.kartenobject[i][9] = (byte) (((wunschfeldx - this.kartenobject[e][0]) * 4) + this.kartenobject[e][6]);
                                                this.kartenobject[i][10] = 0;
                                                this.kartenobject[i][0] = (byte) wunschfeldx;
                                                this.kartenobject[i][1] = this.kartenobject[e][1];
                                            }
                                        }

                                    }

                                }

                                // y Achse
                                if (ist_frei == 0 && this.readmap(this.kartenobject[e][0], wunschfeldy) > 9 && this.readmap(this.kartenobject[e][0], wunschfeldy) < 20) {
                                    // Only reached when the x step was blocked or unwalkable.
                                    ist_frei = 1;
                                    for (int i = 0; i <= 59; i++) {
                                        if (this.kartenobject[i][0] == this.kartenobject[e][0] && this.kartenobject[i][1] == wunschfeldy) {
                                            ist_frei = 0;
                                        }
                                    }

                                    if (ist_frei == 1)  {
                                        if (casted >= castchance) {
                                            this.kartenobject[e][7] = (byte) (-(wunschfeldy - this.kartenobject[e][1])*gamespeed);
                                            this.kartenobject[e][6] = 0; //Springen im selben Zug ist nicht moeglich
                                            this.kartenobject[e][8] = 0;
                                            this.kartenobject[e][10] = (byte) (((wunschfeldy - this.kartenobject[e][1]) * 4) + this.kartenobject[e][7]);
                                            this.kartenobject[e][9] = 0;

                                            // Facing 2 is +y and 3 is -y, matching attack codes 10
                                            // and 11.
                                            if ((wunschfeldy - this.kartenobject[e][1]) > 0) {
                                                this.kartenobject[e][11] = 2;
                                            } else {
                                                this.kartenobject[e][11] = 3;
                                            }

                                            this.kartenobject[e][1] = (byte) wunschfeldy;
                                        }
                                        //Gegner beschwoert
                                        if (casted < castchance) {
                                            int i = 50;
                                            while (this.kartenobject[i][2] != 0 && i < 59) i++;

                                            if (i >= 59 && this.kartenobject[i][2] != 0); //Wenn kein Platz frei ist
                                            else {
                                                this.kartenobject[i][2] = (byte) summonenemy;
                                                this.kartenobject[i][3] = this.kartenobject[e][3];
                                                this.kartenobject[i][4] = (byte) (this.enemy[summonenemy][0]);
                                                this.kartenobject[i][5] = 2;
                                                this.kartenobject[i][7] = (byte) (-(wunschfeldy - this.kartenobject[e][1])*gamespeed);
                                                this.kartenobject[i][6] = 0; //Springen im selben Zug ist nicht moeglich
                                                this.kartenobject[i][8] = 0;
                                                this.kartenobject[i][10] = (byte) (((wunschfeldy - this.kartenobject[e][1]) * 4) + this.kartenobject[e][7]);
                                                this.kartenobject[i][9] = 0;
                                                this.kartenobject[i][1] = (byte) wunschfeldy;
                                                this.kartenobject[i][0] = this.kartenobject[e][0];
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //Wenn in Bewegung oder Angriffsanimation
                else {
                    // Animation beim Angreifen
                    if (this.kartenobject[e][8] > 0) {
                        // The masking turns attack facing 8 to 11 back into move facing 0 to 3.
                        this.kartenobject[e][8]--;
                        this.kartenobject[e][11] = (byte) (this.kartenobject[e][11] & 3);
                    } else {
                        // The offset moves toward 0 by the step size each tick.
                        this.kartenobject[e][9] += this.kartenobject[e][6];
                        this.kartenobject[e][10] += this.kartenobject[e][7];
                        if (this.kartenobject[e][9] == 0 && this.kartenobject[e][10] == 0) {
                            // Clearing the steps lets the enemy act again on the next pass.
                            this.kartenobject[e][6] = 0;
                            this.kartenobject[e][7] = 0;
                        }
                    }
                }
            }
        }

        //Schaden nehmen
        this.hitpoints -=  this.damagetaken;
        if (this.damagetaken > 0) {
            int e = 0;
            while (e < 10 && this.sMessageDauer[e] != 0) e++;
            // If all ten message slots are busy, e reaches 10, so the message arrays need an
            // eleventh entry.
            this.sMessage[e] = "-" + this.damagetaken;
            this.sMessageX[e] = (byte) this.x;
            this.sMessageY[e] = (byte) this.y;
            this.sMessageColor[e] = 0xff0000;
            this.sMessageAnim[e] = 0;
            this.sMessageDauer[e] = 7;
        }
        // Only strictly negative hit points trigger the death screen. Exactly 0 does not. Level,
        // experience and max hit points are reset here.
        if (this.hitpoints < 0) {this.hitpoints = 0; this.showstats = 102; this.showpage = 0; this.maxhitpoints = 1; this.level = 1; this.experience = 1;}
    }

    //Dieser Spell wirkt Feldweit
    private void massenschaden(int xs,int ys,int xe, int ye, int mindamage,int maxdamage) {
        // Hits every living enemy or summon inside the inclusive rectangle from xs,ys to xe,ye
        // with a min-to-max roll.
        int startx=xs;int starty=ys;int endx=xe;int endy=ye;

        //Schaden an allen Gegnern im Rechteck
        for (int i = 0; i < 60; i++) {
            // Type below 30 skips dead slots (31). Column 0 is never hit.
            if (kartenobject[i][0]>=startx && kartenobject[i][0]<=endx && kartenobject[i][1]>=starty && kartenobject[i][1]<=endy && kartenobject[i][2] < 30 && kartenobject[i][0] > 0)  {
                int e;
                int j;

                this.showmessage="---";
                // A hit enemy becomes fully alert (attention 3).
                kartenobject[i][5]=(byte) (kartenobject[i][5] | 3);
                e=0;
                while (e < 10 && this.sMessageDauer[e] != 0) e++;
                this.sMessageX[e] = this.kartenobject[i][0];
                this.sMessageY[e] = this.kartenobject[i][1];
                int levelmod = (this.kartenobject[i][3])-1;
                this.sMessageAnim[e]=0;
                // Armor is scaled by the same difficulty factor as enemy hits. Example: armor 8 at
                // difficulty 2 gives 10.
                int schaden = zufall(maxdamage-mindamage)+mindamage;
                schaden = schaden-(this.enemy[this.kartenobject[i][2]][3]*(75+schwierigkeit*25)/100);
                // engage is the field here, not a parameter. Below 20 it adds level-based
                // resistance, and 9 adds levelmod*10 more.
                if (this.engage < 20) schaden -= levelmod * (this.kartenobject[i][2]+3)/4;
                if (this.engage == 9) schaden -= levelmod*10;
                // Manashield mode 3 adds skill 12 times 3 to area damage.
                if (this.manashieldanim > 0 && this.manashield == 3) schaden += this.skills[12]*3;
                if (schaden < 0) schaden = 0;
                this.showmessage="+" + schaden;
                sMessageColor[e]=0x0000ff;
                // Total hit points are [4] plus 100 per unit in [5]/4. Example: [4]=30, [5]=6 is
                // 130, and after 50 damage it becomes [4]=80, [5]=2.
                j = kartenobject[i][4]+((kartenobject[i][5]/4)*100);
                j = j-schaden;
                if (j < 0) j=0;
                kartenobject[i][4] = (byte) (j%100);
                // Rewrites [5] with attention 2 plus the remaining hundreds.
                kartenobject[i][5]=(byte) (2+((j/100)*4));
                if (kartenobject[i][4]<1 && kartenobject[i][5]/4 == 0) enemydead(this.kartenobject[i][2],i,e);
                // Set after enemydead, so a kill shows the experience text instead of the damage
                // number.
                this.sMessage[e]=showmessage;
                this.sMessageDauer[e] = 7;

            }
        }
    }

    /**
     * Awards experience for the enemy in slot engagenr of type engage. Enemies become a type 31
     * corpse, while summons are removed. e is the message slot to recolor.
     */
    private void enemydead(int engage, int engagenr, int e) {
        //Wenn der Gegner gestorben ist
        int gainedxp = this.enemy[engage][6] * (this.kartenobject[engagenr][3]+1)/2;
        // Example: type 2 at level 3 gives (3+6-2)*2 = 14. Above player level 19 experience is
        // halved, and above 24 it is 0.
        if (this.level > (this.kartenobject[engagenr][3] + (this.kartenobject[engagenr][2]*3) - 2)*2 + 5) gainedxp /=2;
        if (this.level > (this.kartenobject[engagenr][3] + (this.kartenobject[engagenr][2]*3) - 2)*2 + 10) gainedxp =0;
        this.experience += gainedxp;

        //Gold
        if (engage < 15) {
            int goldst = this.enemy[engage][7] + zufall(this.enemy[engage][8] -this.enemy[engage][7]);
            goldst = goldst * (this.kartenobject[engagenr][3]+1)/2;
            this.showmessage=gainedxp + " " + this.text.getOutput(401);
            sMessageColor[e]=0x00ffff;
            // The corpse keeps its type in [4] and its level in [5] for respawn, and type 31
            // excludes it from attacks and area damage.
            this.kartenobject[engagenr][4] = this.kartenobject[engagenr][2]; //Fuer Respawn
            this.kartenobject[engagenr][5] = this.kartenobject[engagenr][3]; //Level beibehalten
            this.kartenobject[engagenr][2] = 31;
            this.setEnemy(this.worldmap,(byte)engagenr,(byte)2);
        }
        // Killing a summon gives no experience and frees its slot like a summon that attacked.
        if (engage >= 15 && engage < 21) {this.kartenobject[engagenr][5] = 0; this.kartenobject[engagenr][2] = 0; this.kartenobject[engagenr][0] = 99;this.showkill=1;this.showmessage="0 " + this.text.getOutput(401); sMessageColor[e]=0xffffff;}
        engage = 0;
        engagenr = 0;
    }


    //Tastaturroutine
    public void keyPressed(int keyCode) {
        // Only one key is taken until new_key_allowed is set back to 1. Later presses are dropped.
        if (this.new_key_allowed == 1) {
            this.new_key_allowed = 0;
            int action = getGameAction(keyCode);
            // 35 is Canvas.KEY_POUND. It is ignored but still uses up the key gate.
            if (keyCode != 35) {
                // Movement is cleared on every press, so only the current key moves.
                this.movex = 0; this.movey = 0;	switch (keyCode) {
                    case KEY_NUM2:
                        //Bei invertierter Steuerung Richtung tauschen
                        if (this.start == 1 && this.showstats == 0 && this.invertcontrols) this.movex = -1;
                        else this.movey = -1;
                        // Only keypad 2 also sets pressed. The UP game action does not.
                        this.pressed = 2;
                        break;
                    case KEY_NUM4:
                        //Bei invertierter Steuerung Richtung tauschen
                        if (this.start == 1 && this.showstats == 0 && this.invertcontrols) this.movey = 1;
                        else this.movex = -1;
                        break;
                    case KEY_NUM6:
                        //Bei invertierter Steuerung Richtung tauschen
                        if (this.start == 1 && this.showstats == 0 && this.invertcontrols) this.movey=-1;
                        else this.movex = 1;
                        break;
                    case KEY_NUM8:
                        //Bei invertierter Steuerung Richtung tauschen
                        if (this.start == 1 && this.showstats == 0 && this.invertcontrols) this.movex = 1;
                        else this.movey = 1;
                        break;
                    case KEY_NUM1:	this.pressed = 1;	break;
                    case KEY_NUM3:	this.pressed = 3; break;
                    case KEY_STAR:	break;
                    case KEY_NUM7:	this.pressed = 7;	break;
                    case KEY_NUM9:	this.pressed = 9;	break;
                    case KEY_NUM5:	this.pressed = 5; break;
                    case KEY_NUM0:	break;

                    // Keys without a keypad number fall back to game actions, and FIRE acts like
                    // 5.
                    default:
                        switch(action) {
                            case UP:
                                if (this.start == 1 && this.showstats == 0 && this.invertcontrols) {this.movex = -1; break;}
                                this.movey = -1; break;
                            case LEFT:
                                if (this.start == 1 && this.showstats == 0 && this.invertcontrols) {this.movey = 1; break;}
                                this.movex = -1; break;
                            case RIGHT:
                                if (this.start == 1 && this.showstats == 0 && this.invertcontrols) {this.movey = -1; break;}
                                this.movex = 1; break;
                            case DOWN:
                                if (this.start == 1 && this.showstats == 0 && this.invertcontrols) {this.movex = 1; break;}
                                this.movey = 1; break;
                            case FIRE: this.pressed = 5; break;
                        }
                        break;
                }

                //Texte ausgeben, scrollen
                if (this.lines_of_text_remain > 0 && this.pressed == 5) {
                    // Each 5 press scrolls one page of maxtextitems lines.
                    this.lines_of_text_remain -= maxtextitems;
                    this.lines_of_text += maxtextitems;
                    if (this.lines_of_text_remain <= 0) {
                        this.lines_of_text_remain = 0;
                        //Fuer Ladenausgang und Textausgang
                        if (this.start == 10) {
                            // At the end of the text, stats screen 204 leads to state 3 and
                            // everything else returns to play.
                            if (this.showstats != 204) this.start = 1;
                            else {this.start = 3; this.monsteranim = 0;}
                            //Cursor auf letzte Seite wiederherstellen
                            if (this.previous_selectitem == 798) {
                                // 798 marks that the cursor and page were saved before the text
                                // and must be restored.
                                this.showitemcursor = this.last_showitemcursor;
                                this.showitempage = this.last_showitempage;
                                this.previous_selectitem = 0;
                            }
                        }
                        else if (this.start == 1 && this.showstats > 0) this.showstats = 0;
                        else if (this.start == 11) this.restart();
                        else if (this.start == 12) {this.prepareTextoutput(732); this.start=10;}
                    }
                    this.pressed=0;
                }

                //Solange Text angezeigt wird, keine Aktion
                if (this.lines_of_text_remain > 0 && this.showstats != 99) {this.pressed=0;}

                // The action key runs a game tick at once, not waiting for the loop.
                if (this.pressed == 5) {this.tick(); this.pressed=0;}
                // While a stats screen is open in play, the tick consumes the key and movement is
                // cleared so the player does not walk behind the screen.
                if (this.showstats > 0 && this.start == 1) {this.tick(); this.pressed=0; this.movex = 0; this.movey = 0;}
            }
        }
    }

    //Neustart nach Spielende
    private void restart() {
        // State 0 is the game start, per the field comment on start.
        this.start = 0;
        this.showstats = 0;
        this.showpage = 3;
        this.playmusic(1);
    }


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
		int x = random.nextInt();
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
		for (x = 0; x < 50; x++) { // x-Kooordinate
			for (y = 0; y < 50; y++) { // y-Koordinate
				landkarte[x][y] = mapcr.karte[x][y];

			}
		}
	}

	private void additem(byte itemtype, byte item, byte ammount,
			byte ammountgross) {
		// Rows are kept sorted by type, then item number, and a row with type 0 marks the end of
		// the list. A count is split into units in [2] (0-99) and hundreds in [3], so 250 is
		// stored as 50 and 2.
		int e = 0, i = 0, stackit = 0; // schauen an welcher stelle eingefügt
		// werden muß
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
					// Summed as int, so that e.g. 90 + 50 does not overflow the byte.
					int einzeln = items[e][2] + ammount; // einzel anzahl +=
					int gross = items[e][3] + ammountgross; // grosse Anzahl +=

					// Carries units into hundreds, e.g. 80 + 45 gives 125, stored as 25 units and
					// one more hundred.
					while (einzeln >= 100) // von Zehnern auf 99er runter
					// bringen
					{
						einzeln -= 100;
						gross += 1;
					}
					items[e][2] = (byte) einzeln;
					items[e][3] = (byte) gross;
					// A row holds at most 99 hundreds and 99 units. The rest, (hundreds - 100) and
					// units + 1, goes into a new row inserted at the same position.
					if (gross > 99) // neue Eintrag erstellen weil mehr
					// als 99.99 gesamelt
					{
						stackit = 0;
						ammountgross = (byte) (gross - 99);
						items[e][3] = 99;
						ammount = (byte) (items[e][2] + 1);
						items[e][2] = 99;
						ammountgross -= 1;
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

			if (itemtype >= 70 && itemtype <= 79) // pfeile eingefügt?
			{
				autoammo(); // dann automatische Munitionszuteilung
			}
		}
	}

	// liefert die Position, 100 wenn nicht vorhanden, 101 wenn zu wenig
	private int hasitem(byte item, byte inventory_nr, byte anzahl) {

		int e;

		for (e = 0; items[e][0] != item || items[e][1] != inventory_nr; e++) {
			if (e == 69) {
				break;
			}
		}
		if (items[e][0] == item && items[e][1] == inventory_nr) {
			// anzahl 1 skips the quantity check. Otherwise units + hundreds*100 must reach anzahl.
			if (anzahl != 1)
				if ((items[e][2] + (items[e][3] * 100)) < anzahl)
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
				return 70; // alle 70 Zeilen belegt
		}
		return e;
	}

    /*
     * Game canvas. The stat tables below are filled in by setlists, and each needs the sizes noted
     * there.
     */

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

	/**
	 * Fills traderitems[nr] with 15 entries. Mask bits 1 to 128 enable item kinds art 0 to 7, and
	 * bit 256 gives the last slot to a fixed entry.
	 */
	private void createTraderlist(int randomed,int nr,int mask,int mingold,int maxgold) {
	   int anzahl;
	   int itemindex;
	   int addins=0;
	   int sockel=0;
	   int art;
	   int count;
	   int count2;
	   mapcr.randomizeF(randomed);
	   anzahl=15;
	   if ((mask&256)==256) anzahl--;
	   for (count=0;count<anzahl;count++) {
		   // Starting at 0 makes the price loop draw at least once whenever mingold is positive.
		   count2=0;
		   art=mapcr.zufallF(8);
		   if ((art==0 && (mask&1)==1) || (art==1 && (mask&2)==2) || (art==2 && (mask&4)==4) || (art==3 && (mask&8)==8)) {
				   itemindex=mapcr.zufallF(6)+art*6+1;
				   // The base price must be at least a fifth of mingold, so the add-in and socket
				   // markups can still reach the range.
				   while (weapons[itemindex][5]*5 < mingold || weapons[itemindex][5] > maxgold) {
					   itemindex=mapcr.zufallF(6)+art*6+1;
				   }
				   while (count2 < mingold || count2 > maxgold) {
					   addins=mapcr.zufallF(6);
					   sockel=mapcr.zufallF(3);
					   count2=weapons[itemindex][5]*weapons_add[addins][2]/100;
					   // Each socket adds 20%. For example, base 200 with an addin factor of 150
					   // gives 300, and two sockets raise it to 420.
					   count2=count2*(100+sockel*20)/100;
				   }
			       // Weapon codes are offset by 10 and armor codes by 40.
			       this.traderitems[nr][count][0]=(byte)(itemindex+10);
			       this.traderitems[nr][count][1]=(byte)addins;
			       if (sockel>0)
			       	this.traderitems[nr][count][2]=127;
			       else
			       	this.traderitems[nr][count][2]=0;
			       if (sockel>1)
			       	this.traderitems[nr][count][3]=127;
			       else
			       	this.traderitems[nr][count][3]=0;
		   }
		   else if ((art==4 && (mask&16)==16 )|| (art==5 && (mask&32)==32) || (art==6 && (mask&64)==64) || (art==7 && (mask&128)==128)) {
			   if (art==4)
				   itemindex=mapcr.zufallF(8)+1;
	    	   else
				   itemindex=mapcr.zufallF(4)+1+(art-3)*4;
			   while (armors[itemindex][3]*4 < mingold || armors[itemindex][3] > maxgold) {
				   if (art==4)
					   itemindex=mapcr.zufallF(8)+1;
				   else
					   itemindex=mapcr.zufallF(4)+1+(art-3)*4;
			   }
			   while (count2 < mingold || count2 > maxgold) {
				   addins=mapcr.zufallF(6);
				   if (art==4)
					   sockel=mapcr.zufallF(3);
				   if (art==5)
					   sockel=mapcr.zufallF(2);
				   if (art>5)
					   sockel=0;
 			       count2=armors[itemindex][3]*armors_add[addins][2]/100;
   			       count2=count2*(100+sockel*20)/100;
			   }
		       this.traderitems[nr][count][0]=(byte)(40+itemindex);
		       this.traderitems[nr][count][1]=(byte)addins;
		       if (sockel>0)
		       		this.traderitems[nr][count][2]=127;
		       else
		       		this.traderitems[nr][count][2]=0;
		       if (sockel>1)
		      		 this.traderitems[nr][count][3]=127;
		       else
		           this.traderitems[nr][count][3]=0;
		   }
		   else count--;
	   }
	   if ((mask&256)==256) {
		   this.traderitems[nr][anzahl][0]=70;
		   this.traderitems[nr][anzahl][1]=0;
		   this.traderitems[nr][anzahl][2]=0;
		   this.traderitems[nr][anzahl][3]=1;
	   }
	}

    /*
     * Holds the game state and draws it on a MIDP canvas.
     */

  /**
   * Paints one frame. Drawing depends on start, showstats and showpage, and the text pager goes on
   * top last. This also advances the weather, particle, spell and lastmove state.
   */
  private void draw(Graphics g) {
    // Font metrics are read once, on the first frame. The list rows fill the space between title
    // and footer. Example: h 160 with 12 px lines gives 121/12=10 rows.
    if (strHeight<=0) {
      g.setFont(f);
      strHeight=f.getHeight();
      maxlistitems=(h-10-strHeight-5-strHeight)/strHeight;
      maxtextitems=maxlistitems;
    }
    // Every 11th frame water_add1 and water_add2 take new values from zufall(2).
    showwasser++;
    if (showwasser>10) {
      showwasser=0;
      water_add1=-zufall(2);
      water_add2=-zufall(2);
    }
    byte add_for_terain=0;
    int e,i,d;
    // Game screens are drawn for start above 0, or for start 0 once showpage is past 4.
    if (start>0 || (start==0 && showpage>4)) {
      if (showstats==0) {//If draw the basic screen
        int a=0,b=0,m_a=0,m_b=0;
        fh=14;fw=14;
        // a and b shift the whole map by part of a tile while the hero walks, fw*offset/4 across
        // and fw*offset/8 down. Example: xoffset 2 with gox>0 gives a=7 and b=3, since integer
        // division truncates toward zero.
        if (gox>0 && xoffset!=0) {//Wenn wir auf ner halben Position sind, dann versetze ich alles ne halbe Position
          a=-(fw*-xoffset/4);b=-(fw*-xoffset/8);
        }
        if (gox<0 && xoffset!=0) {
          a=fw*xoffset/4;b=fw*xoffset/8;
        }
        if (goy>0 && yoffset!=0) {
          a=-(fw*yoffset/4);b=fw*yoffset/8;
        }
        if (goy<0 && yoffset!=0) {
          a=fw*-yoffset/4;b=-(fw*-yoffset/8);
        }
        int mx=this.x,my=this.y;
        int px=0,py=0;int sxhide,syhide,exhide,eyhide;
        sxhide=mx;exhide=mx;syhide=my;eyhide=my;
        // player_use_bow values 1 to 59 index bow_attack_list, and 126 there means no target. With
        // a target, the view centres on it and lastmove turns the hero toward it.
        if (player_use_bow>0 && player_use_bow<60) {
          if (bow_attack_list[player_use_bow]!=126) {
            mx=kartenobject[bow_attack_list[player_use_bow]][0];
            my=kartenobject[bow_attack_list[player_use_bow]][1];
            if (mx<=this.x && my<this.y) {lastmove=3;}
            if (mx>=this.x && my>this.y) {lastmove=2;}
            if (mx>this.x && my>=this.y) {lastmove=0;}
            if (mx<this.x && my<=this.y) {lastmove=1;}
          }
        } else {
          // sxhide..eyhide is the block of tiles where walls (codes 2 to 4) are drawn as wand5_g
          // so they don't cover the hero. It reaches 3 tiles toward the facing direction.
          if (lastmove==2) {
            sxhide=mx;exhide=mx+3;syhide=my;eyhide=my+3;
          }
          if (lastmove==0) {
            sxhide=mx;syhide=my;eyhide=my+3;exhide=mx+3;
          }
          if (lastmove==1) {
            // While moving in the negative x direction, the hero is drawn in the pass of the next
            // tile so he paints over the tile he is leaving.
            if (gox<0) {px=1;}
            sxhide=mx;syhide=my;eyhide=my+3;exhide=mx;
            // Facing 1 or 3, the block extends backward only across consecutive tiles whose map
            // value is above 4, up to 3 tiles, and stops at the first lower one.
            if (mx>0 && readmap(mx-1,my)>4) {
              sxhide=mx-1;
              if (mx>1 && readmap(mx-2,my)>4) {
                sxhide=mx-2;
                if (mx>2 && readmap(mx-3,my)>4) {
                  sxhide=mx-3;
                }
              }
            }
          }
          if (lastmove==3) {
            if (goy<0) {py=1;}
            sxhide=mx;syhide=my;exhide=mx+3;eyhide=my;
            if (my>0 && readmap(mx,my-1)>4) {
              syhide=my-1;
              if (my>1 && readmap(mx,my-2)>4) {
                syhide=my-2;
                if (my>2 && readmap(mx,my-3)>4) {
                  syhide=my-3;
                }
              }
            }
          }

        }
        // Frame layout: a 5 px margin and 40 px bottom for gauges. Below 80 px of height it uses
        // the full screen. Over 128 in both directions it uses a 10 px margin and 55 px bottom.
        // Example: 176x208 gives a 156x153 frame.
        int ch=h,cw=w;
        int oxadd,oyadd,oxwidth,oyheight;
        oxadd=5;oyadd=5;
        oxwidth=cw-oxadd*2;
        oyheight=ch-40;
        if (oyheight<80) {
          oxadd=0;oyadd=0;
          oxwidth=cw;oyheight=ch;
        }
        if (oxwidth>128 && oyheight>128) {
          oxadd=10;oyadd=10;
          oxwidth=cw-oxadd*2;
          oyheight=ch-55;
        }
        int cox=oxwidth/2-15;//coordinates of character
        int coy=oyheight/2-7;

        // Converts the frame's half-extents into tile counts for the diamond scan: one tile row is
        // 14 px down, and a step of x and y together is 28 px across. Example: oxwidth 156,
        // oyheight 153 give cox 63 and coy 69, so 84/14=6 and 93/28=3, which gives sox -3, soy -9
        // and eoy 9.
        int sox=0,soy=0,eoy=0; //Screen Object Position
        sox=(oyheight-coy)/14*(-1);
        sox+=(oxwidth-cox)/28*(1);
        soy=(oyheight-coy)/14*(-1);
        soy+=(oxwidth-cox)/28*(-1);
        eoy=(oyheight-coy)/14*(1);
        eoy+=(oxwidth-cox)/28*(1);
        g.setClip(0,0,cw,ch);
        // Six rectangles shade from dark to bright for the frame border.
        for (e=0;e<=5;e++) {
          g.setColor(0+e*30,0+e*25,0+e*5);
          g.drawRect(oxadd-e,oyadd-e,oxwidth+e*2,oyheight+e*2);
        }
        g.clipRect(oxadd,oyadd,oxwidth,oyheight);
        // The background colour follows the worldmap range.
        if (worldmap<33) {
          if ((worldmap>0 && worldmap<4) || (worldmap>16 && worldmap<20)) {
            g.setColor(255,255,220);
          }
          else if (worldmap==13) {
            g.setColor(255,255,0);
          }
          else {
            g.setColor(0,255,0);
          }
        }
        if (worldmap>32 && worldmap<70) {
          g.setColor(63,31,0);
        }
        if (worldmap>69 && worldmap<73) {
          g.setColor(60,80,0);
        }
        if (worldmap>72) {
          g.setColor(90,90,70);
        }
        g.fillRect(0,0,cw,ch);
        int y,x;
        // objectkarte is rebuilt every frame as a bitmap: 10 bytes per row with 5 bits each cover
        // the 50 map columns. Example: an object at (23,7) sets bit potenz[3] in
        // objectkarte[4][7]. Objects whose x or y is 50 or more stay out of the bitmap, so they
        // are never drawn on the map.
        for (y=0;y<50;y++) {
          for (x=0;x<10;x++) {
            objectkarte[x][y]=0;
          }
        }
        for (e=0;e<60;e++) {
          x=kartenobject[e][0]/5;
          i=kartenobject[e][0]%5;
          y=kartenobject[e][1];
          if (x<10 && y<50) {
            objectkarte[x][y]=(byte)(objectkarte[x][y]|potenz[i]);//Positionen in ein Array
          }
        }

        // Scans a diamond of tiles row by row. Raising x or y moves a tile further down the
        // screen, so nearer tiles and sprites paint over farther ones. This order is what lets
        // walls and trees in front cover the hero and monsters.
        e=0;
        for (y=soy;y<=eoy+1;y++) {
          // The row width e grows until the middle row and then shrinks, which keeps the scan
          // inside the diamond.
          if (y>(eoy+1-soy)/2) {e--;}else {e++;}
          for (x=sox-e;x<=sox+e;x++) {
            // The map is 50x50, and tiles beyond it are not drawn.
            if (x+mx>=0 && y+my>=0 && x+mx<50 && y+my<50) {
              // A tile is skipped when its image would fall outside the frame, widened by how far
              // sprites overhang: 28 px left, 30 below, 14 above.
              if (-y*fw+x*fw-a+cox<oxwidth && -y*fw+x*fw-a+cox>-28 && x*(fw/2)+y*7-b+coy<oyheight+30 && x*(fw/2)+y*7-b+coy>-14) {
                i=readmap(x+mx,y+my);
                if (i>1 && i<5) {
                  if (x+mx>=sxhide && x+mx<=exhide && y+my>=syhide && y+my<=eyhide) {
                    g.drawImage(wand5_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                  } else {
                    if (i==2)g.drawImage(wand4_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                    if (i==3)g.drawImage(wand1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                    if (i==4)g.drawImage(wand2_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                  }
                }
                if (i>4 && i<10) {
                  // Water alternates images every 2 of 4 frames, and only above freezing. At 0 or
                  // below, wasser1_g stays.
                  if (monsteranim%4>=2 && temperatur>0) {
                    g.drawImage(wasser2_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                  }
                  else {
                    g.drawImage(wasser1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                  }
                }
                if (i>19 && i<25) {
                  g.drawImage(steine1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-27+coy,20);
                }
                if (i>24 && i<30) {
                  g.drawImage(baum1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-36+coy,20);
                }
                if (i==11) {
                  if (zufall(3)>0) {
                    g.drawImage(boden_var1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                  }
                  else {
                    g.drawImage(boden_var11_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b+coy,20);
                  }
                }
                if (i==12) {
                  g.drawImage(boden_var2_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i==13) {
                  g.drawImage(boden_var3_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i==14) {
                  g.drawImage(boden_var4_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i==16 || i==15) {
                  g.drawImage(boden_var5_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i==17) {
                  g.drawImage(boden_var12_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i==30) {//portal
                  g.drawImage(portal_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-21+coy,20);
                }
                if (i==31) {//Detail 1
                  g.drawImage(detail1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-12+coy,20);
                }
                if (i==32) {//Detail 2
                  g.drawImage(detail2_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-16+coy,20);
                }
                if (i==33) {//Detail 3
                  g.drawImage(detail3_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-16+coy,20);
                }
                if (i==34) {//Detail 4
                  g.drawImage(detail4_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                }
                if (i==35) {//Detail 5
                  g.drawImage(detail5_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-21+coy,20);
                }
                // objects is one sprite sheet. The clip window picks a single cell, and the image
                // is drawn shifted up by that cell's offset (68, 87, 12, 20, 40 or 52 px).
                if ((i==40 || i==43) && oxadd-y*fw+x*fw-a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-8+coy+19>oyadd && oxadd-y*fw+x*fw-a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-8+coy<oyadd+oyheight) {
                  g.clipRect(oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8+coy,16,19);
                  g.drawImage(objects,oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8-68+coy,20);
                  if (i==43 && oxadd-y*fw+x*fw-a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-8-10+coy+16>oyadd && oxadd-y*fw+x*fw-a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-8-10+coy<oyadd+oyheight) {
                    // clipRect can only narrow the clip, so the frame clip is set again before the
                    // second cell is cut out.
                    g.setClip(oxadd,oyadd,oxwidth,oyheight);
                    g.clipRect(oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8-10+coy,16,16);
                    g.drawImage(objects,oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8-10-87+coy,20);
                    // The beam shows for 5 of every 25 frames, its blue falling 24 per frame from
                    // 255 to 159.
                    if (monsteranim%25<5) {
                      g.setClip(oxadd,oyadd,oxwidth,oyheight);
                      for (d=0;d<=5;d++) {
                        g.setColor(d*16,d*16,255-(monsteranim%25)*24);
                        g.drawLine(oxadd-y*fw+x*fw-a+6+5+cox+d,oyadd+x*(fw/2)+y*(fw/2)-b-8-10+coy,oxadd-y*fw+x*fw-a+6+5+cox+d,oyadd);
                      }
                    }
                  }
                }
                if (i==41 && oxadd-y*fw+x*fw-a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-8-12+coy+20>oyadd && oxadd-y*fw+x*fw-a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-8-12+coy<oyadd+oyheight) {
                  g.clipRect(oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8-12+coy,16,20);
                  g.drawImage(objects,oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8-12+coy,20);
                }
                if (i==42 && oxadd-y*fw+x*fw-a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-8+coy+20>oyadd && oxadd-y*fw+x*fw-a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-8+coy<oyadd+oyheight) {
                  // Under code 42, ground variant 15 is drawn first when the tile below holds code
                  // 15.
                  if (readmap(mx+x,my+y+1)==15) {
                    g.drawImage(boden_var5_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                  }
                  g.clipRect(oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-8+coy,16,20);
                  g.drawImage(objects,oxadd-y*fw+x*fw-a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-20-8+coy,20);
                }
                // Codes 48 and 49 show boden1_g and codes 46 and 47 show boden2_g, only during
                // half of every 8 frames.
                if (i>47 && i<50 && monsteranim%8<4) {
                  g.drawImage(boden1_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                if (i>45 && i<48 && monsteranim%8<4) {
                  g.drawImage(boden2_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-0+coy,20);
                }
                // Every code above 30 may have narrowed the clip, so the frame clip is restored
                // before the next tile.
                if (i>30) {g.setClip(oxadd,oyadd,oxwidth,oyheight);}
              }
              // The hero is drawn inside the tile scan, at his own tile, so that scenery later in
              // the scan overlaps him. Setting px or py to 1 moves his turn to the neighbouring
              // tile while keeping his screen position.
              if (y==(this.y-my+py) && x==(this.x-mx+px)) {
                // Hero sheet cells are 16x35. The x shift (0, -48, -16, -32) picks the direction
                // column and the y shift picks the row, 35 px per frame.
                g.clipRect(oxadd-(y-py)*fw+(x-px)*fw+6+cox,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy,16,35);
                // Nested tests pick the column from the movement direction, or from lastmove when
                // standing: 0 gives column 0, 2 gives -48, 3 gives -16, and 1 or a negative gox
                // gives -32.
                if (gox>=0 && (gox!=0 || goy!=0 || lastmove!=1)) {
                  if (goy<=0 && (gox!=0 || goy!=0 || lastmove!=2)) {
                    if (goy>=0 && (gox!=0 || goy!=0 || lastmove!=3)) {
                      if (gox>0 || (gox==0 && goy==0 && lastmove==0)) {
                        // i flips between 0 and 1 every gamespeed units of offset and picks the
                        // step frame row.
                        i=-(xoffset/gamespeed%2);
                        // The attack pose is used while engage is 1 to 9, or spell kind 90 runs,
                        // and player_attacked is set. In melee the sprite moves 2 px and is
                        // clipped again; with the bow, the row 35 px up is used.
                        if (((engage>0 && engage<10)||(spellanimkind==90 && spellanim>0)) && player_attacked>0) {
                          if (player_use_bow==0) {
                            g.setClip(oxadd,oyadd,oxwidth,oyheight);
                            g.clipRect(oxadd-(y-py)*fw+(x-px)*fw+6+cox+2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy+1,16,35);
                            g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox+2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy+1,20);
                          } else {
                            g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-35,20);
                          }
                        } else {
                          g.drawImage(hero,oxadd-(y-py)*fw+(x-px)*fw+6+cox,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-i*35,20);
                        }
                      }
                    } else {
                      i=yoffset/gamespeed%2;
                      if (((engage>0 && engage<10)||(spellanimkind==90 && spellanim>0)) && player_attacked>0) {
                        if (player_use_bow==0) {
                          g.setClip(oxadd,oyadd,oxwidth,oyheight);
                          g.clipRect(oxadd-(y-py)*fw+(x-px)*fw+6+cox+2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-1,16,35);
                          g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-48+2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-1,20);
                        } else {
                          g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-48,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-35,20);
                        }
                      } else {
                        g.drawImage(hero,oxadd-(y-py)*fw+(x-px)*fw+6+cox-48,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-i*35,20);
                      }
                    }
                  } else {
                    i=-(yoffset/gamespeed%2);
                    if (((engage>0 && engage<10)||(spellanimkind==90 && spellanim>0)) && player_attacked>0) {
                      if (player_use_bow==0) {
                        g.setClip(oxadd,oyadd,oxwidth,oyheight);
                        g.clipRect(oxadd-(y-py)*fw+(x-px)*fw+6+cox-2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy+1,16,35);
                        g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-16-2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy+1,20);
                      } else {
                        g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-16,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-35,20);
                      }
                    } else {
                      g.drawImage(hero,oxadd-(y-py)*fw+(x-px)*fw+6+cox-16,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-i*35,20);
                    }
                  }
                }
                else {
                  i=xoffset/gamespeed%2;
                  if (((engage>0 && engage<10)||(spellanimkind==90 && spellanim>0)) && player_attacked>0) {
                    if (player_use_bow==0) {
                      g.setClip(oxadd,oyadd,oxwidth,oyheight);
                      g.clipRect(oxadd-(y-py)*fw+(x-px)*fw+6+cox-2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-1,16,35);
                      g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-32-2,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-1,20);
                    } else {
                      g.drawImage(hero_a,oxadd-(y-py)*fw+(x-px)*fw+6+cox-32,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-35,20);
                    }
                  } else {
                    g.drawImage(hero,oxadd-(y-py)*fw+(x-px)*fw+6+cox-32,oyadd+(x-px)*(fw/2)+(y-py)*(fw/2)-5-20+coy-i*35,20);
                  }
                }
                g.setClip(oxadd,oyadd,oxwidth,oyheight);
              }
              // Set bits in objectkarte only mark that some object sits on this tile. The loop
              // then finds its row by linear search and stops at index 59 even without a match,
              // which is why the coordinates are compared again before drawing.
              if ((objectkarte[(x+mx)/5][y+my]&potenz[(x+mx)%5])==potenz[(x+mx)%5]) {
                for (i=0;(kartenobject[i][0]!=(x+mx) || kartenobject[i][1]!=(y+my)) && i<59;i++) {};
                m_a=0;m_b=0;
                if (kartenobject[i][0]==x+mx && kartenobject[i][1]==y+my) {
                  // m_a and m_b are the same part-tile shift for a moving object. Columns 6 and 7
                  // give its direction and columns 9 and 10 its progress.
                  if (kartenobject[i][6]>0 && kartenobject[i][9]!=0) {
                    m_a=-(fw*-kartenobject[i][9]/4);
                    m_b=-(fw*-kartenobject[i][9]/8);
                  }
                  if (kartenobject[i][6]<0 && kartenobject[i][9]!=0) {//Gegner Bewegung
                    m_a=fw*kartenobject[i][9]/4;
                    m_b=fw*kartenobject[i][9]/8;
                  }
                  if (kartenobject[i][7]>0 && kartenobject[i][10]!=0) {
                    m_a=-(fw*kartenobject[i][10]/4);
                    m_b=fw*kartenobject[i][10]/8;
                  }
                  if (kartenobject[i][7]<0 && kartenobject[i][10]!=0) {
                    m_a=fw*-kartenobject[i][10]/4;
                    m_b=-(fw*-kartenobject[i][10]/8);
                  }

                  // Column 2 holds the object kind: 1 to 9 monsters, 15 to 20 area attacks, 30 to
                  // 31 boom, 32 bomb, 40 to 49 people, and 50 a wall.
                  d=kartenobject[i][2];
                  if (d>0 && d<10) {
                    if (oxadd-y*fw+x*fw-a-m_a+6+cox<oxadd+oxwidth && oxadd-y*fw+x*fw-a-m_a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy<oyadd+oyheight && oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10+coy>oyadd) {//Nur zeichnen, wenn im sichtbaren Bereich
                      // Column 11 values 8 to 11 move the sprite 4 px across and 2 px up or down.
                      if (kartenobject[i][11]==8) {m_a+=4;m_b+=2;}
                      if (kartenobject[i][11]==9) {m_a-=4;m_b-=2;}
                      if (kartenobject[i][11]==10) {m_a+=4;m_b-=2;}
                      if (kartenobject[i][11]==11) {m_a-=4;m_b+=2;}
                      g.clipRect(oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy,16,enemy[d][9]);
                      if (d==1 || d==2 || d==4 || d==6 || d==7) {
                        // Column 11 modulo 4 picks the direction column, the same as for the hero.
                        // The frame term (5+col9+col10+col11/8)%(2*gamespeed)/gamespeed is 0 or 1.
                        // Example: gamespeed 2 and a sum of 7 give 7%4=3, 3/2=1, so the second
                        // row, enemy[d][9] px lower in the sheet.
                        if (kartenobject[i][11]%4==0) {
                          g.drawImage(monster[d-1],oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-(5+kartenobject[i][9]+kartenobject[i][10]+kartenobject[i][11]/8)%(2*gamespeed)/gamespeed*enemy[d][9],20);
                        }
                        if (kartenobject[i][11]%4==1) {
                          g.drawImage(monster[d-1],oxadd-y*fw+x*fw-a-m_a+6+cox-32,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-(5+kartenobject[i][9]+kartenobject[i][10]+kartenobject[i][11]/8)%(2*gamespeed)/gamespeed*enemy[d][9],20);
                        }
                        if (kartenobject[i][11]%4==2) {
                          g.drawImage(monster[d-1],oxadd-y*fw+x*fw-a-m_a+6+cox-16,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-(5+kartenobject[i][9]+kartenobject[i][10]+kartenobject[i][11]/8)%(2*gamespeed)/gamespeed*enemy[d][9],20);
                        }
                        if (kartenobject[i][11]%4==3) {
                          g.drawImage(monster[d-1],oxadd-y*fw+x*fw-a-m_a+6+cox-48,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-(5+kartenobject[i][9]+kartenobject[i][10]+kartenobject[i][11]/8)%(2*gamespeed)/gamespeed*enemy[d][9],20);
                        }
                      }
                      else if (d==3 || d==5 || d==8 || d==9) {
                         g.drawImage(monster[d-1],oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-(6+kartenobject[i][9]+kartenobject[i][10]+kartenobject[i][11]/8)%(2*gamespeed)/gamespeed*enemy[d][9],20);
                      }
                    }
                  }
                  else if(d>=15 && d<21) {//Area attacks
                    if (oxadd-y*fw+x*fw-a-m_a+6+cox<oxadd+oxwidth && oxadd-y*fw+x*fw-a-m_a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-18+coy<oyadd+oyheight && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-18+16+coy>oyadd) {
                      g.clipRect(oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-16+coy,16,16);
                      g.drawImage(feuer_a,oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-16+coy-(monsteranim%3)*16,20);
                    }
                  }
                  else if(d>29 && d<32) {//Boom
                    if (oxadd-y*fw+x*fw-a-m_a+6+cox<oxadd+oxwidth && oxadd-y*fw+x*fw-a-m_a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b+0+coy<oyadd+oyheight && oyadd+x*(fw/2)+y*(fw/2)-b-m_b+12+coy>oyadd) {
                      g.clipRect(oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+0+coy,16,12);
                      g.drawImage(objects,oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-40+coy,20);
                    }
                  }
                  else if(d==32) {//Bombe
                    if (oxadd-y*fw+x*fw-a-m_a+6+cox<oxadd+oxwidth && oxadd-y*fw+x*fw-a-m_a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-4+coy<oyadd+oyheight && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-4+16+coy>oyadd) {
                      g.clipRect(oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-4+coy,16,16);
                      g.drawImage(objects,oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-4-52+coy,20);
                    }
                  }
                  else if(d>39 && d<50) {//People
                    if ((oxadd-y*fw+x*fw-a-m_a+6+cox+16>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-25+coy+35>oyadd && oxadd-y*fw+x*fw-a-m_a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-25+coy<oyadd+oyheight)) {
                      g.clipRect(oxadd-y*fw+x*fw-a-m_a+6+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-25+coy,16,35);
                      g.drawImage(people_g,oxadd-y*fw+x*fw-a-m_a+6+cox-(d-40)*16,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-25+coy,20);
                      g.setClip(oxadd,oyadd,oxwidth,oyheight);
                      // The 8x8 bubble floats above a person and bobs by monsteranim%3. Column 3
                      // picks the icon row.
                      if (oxadd-y*fw+x*fw-a-m_a+10+cox+8>oxadd && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37+coy-monsteranim%3+8>oyadd && oxadd-y*fw+x*fw-a-m_a+10+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37+coy-monsteranim%3<oyadd+oyheight) {
                        g.clipRect(oxadd-y*fw+x*fw-a-m_a+10+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37+coy-monsteranim%3,8,8);//bubble for people
                        if (kartenobject[i][3]>99 && kartenobject[i][3]<128) {
                          g.drawImage(icons_g,oxadd-y*fw+x*fw-a-m_a+10-24+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37-16+coy-monsteranim%3,20);
                        }
                        // For codes 11 to 24 and 31 to 34, the bubble depends on gtrigger[code-10]
                        // being under the listed limit. Codes 10, 14, 16 to 18, 30 and 36 always
                        // show it.
                        if (kartenobject[i][3]>9 && kartenobject[i][3]<100 && (
                          kartenobject[i][3]==10 ||
                          (kartenobject[i][3]==11 && gtrigger[1]<2) ||
                          (kartenobject[i][3]==12 && gtrigger[2]<2) ||
                          (kartenobject[i][3]==13 && gtrigger[3]<1) ||
                          (kartenobject[i][3]==14) ||
                          (kartenobject[i][3]==15 && gtrigger[5]<50) ||
                          (kartenobject[i][3]==16) ||
                          (kartenobject[i][3]==17) ||
                          (kartenobject[i][3]==18) ||
                          (kartenobject[i][3]==19 && gtrigger[9]<2) ||
                          (kartenobject[i][3]==20 && gtrigger[10]<10) ||
                          (kartenobject[i][3]==21 && gtrigger[11]<1) ||
                          (kartenobject[i][3]==30) ||
                          (kartenobject[i][3]==31 && gtrigger[21]<12) ||
                          (kartenobject[i][3]==32 && gtrigger[22]<2) ||
                          (kartenobject[i][3]==33 && gtrigger[23]<2) ||
                          (kartenobject[i][3]==34 && gtrigger[24]<2) ||
                          (kartenobject[i][3]==36))) {
                          g.drawImage(icons_g,oxadd-y*fw+x*fw-a-m_a+10-24+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37-24+coy-monsteranim%3,20);
                        }
                        if (kartenobject[i][3]>0 && kartenobject[i][3]<5) {
                          g.drawImage(icons_g,oxadd-y*fw+x*fw-a-m_a+10-24+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37-8+coy-monsteranim%3,20);
                        }
                        if (kartenobject[i][3]==5) {
                          g.drawImage(icons_g,oxadd-y*fw+x*fw-a-m_a+10-8+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37-24+coy-monsteranim%3,20);
                        }
                        if (kartenobject[i][3]==6) {
                          g.drawImage(icons_g,oxadd-y*fw+x*fw-a-m_a+10-8+cox,oyadd+x*(fw/2)+y*(fw/2)-b-m_b-37+coy-monsteranim%3,20);
                        }
                      }
                    }
                  }
                  else if(d==50) {
                    g.drawImage(wand3_g,oxadd-y*fw+x*fw-a-2+cox,oyadd+x*(fw/2)+y*(fw/2)-b-31+coy,20);
                  }
                  g.setClip(oxadd,oyadd,oxwidth,oyheight);
                  // The bar under a monster is 2n+1 px wide with n white pips 2 px apart, where n
                  // is column 3. d is reused as the loop counter, so the pip loop reads the kind
                  // again from column 2.
                  if (d>0 && d<10) {
                    g.setColor(0,0,255);
                    g.fillRect(oxadd-y*fw+x*fw-a-m_a+6+cox-kartenobject[i][3]+6,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[d][9]+coy-4,kartenobject[i][3]*2+1,3);
                    g.setColor(255,255,255);
                    for (d=1;d<=kartenobject[i][3];d++) {
                      g.drawLine(oxadd-y*fw+x*fw-a-m_a+6+cox-kartenobject[i][3]+5+d*2,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[kartenobject[i][2]][9]+coy-4+1,oxadd-y*fw+x*fw-a-m_a+6+cox-kartenobject[i][3]+5+d*2,oyadd+x*(fw/2)+y*(fw/2)-b-m_b+10-enemy[kartenobject[i][2]][9]+coy-4+1);
                    }
                  }
                }
              }
            }
          }
        }
        // Weather only runs on maps below 33 and advances once per drawn frame, so its pace
        // follows the frame rate.
        if (worldmap<33) {
          if (temperatur>0) {//Grundfarbe
            g.setColor(0,0,255);
          }if (temperatur<=0) {
            g.setColor(255,255,255);
          }
          // While snow lies above 500, showwasser is held at 0, so water_add1/2 are not drawn
          // again. Rain adds to showwasser and brings that redraw sooner.
          if (temperatur<=0 && niederschlag_summe>500) {
            showwasser=0;
          }
          if (is_niederschlag==1) {//0 Sonne 1 Regen
            niederschlag_add++;showwasser++;
          }
          if (is_niederschlag==0) {
            niederschlag_add--;
          }
          // Up to 28 particles are drawn, added one per frame while precipitating and removed one
          // per frame otherwise. niederschlag needs rows 1 to 28.
          if (niederschlag_add>28) {
            niederschlag_add=28;
          }
          if (niederschlag_add<0) {
            niederschlag_add=0;
          }
          // Snow cover builds only at 0 degrees or below and melts 30 per frame above, kept within
          // 0 to 5000. Example: 28 particles at frost pass 500 after 18 frames.
          if (temperatur<=0) {
            niederschlag_summe+=niederschlag_add;
          }
          if (temperatur>0) {//Bei Wärme trocknet es aus.
            niederschlag_summe-=30;
          }
          if (niederschlag_summe>5000) {
            niederschlag_summe=5000;
          }
          if (niederschlag_summe<0) {
            niederschlag_summe=0;
          }
          // Both counters count down each frame. When one goes below zero, precipitation is set by
          // comparing niederschlag_chance with zufall(100), or temperature is drawn from
          // zufall(max-min)+min, and the counter reloads.
          niederschlag_wechsel_zaehler--;
          temperatur_wechsel_zaehler--;
          if (niederschlag_wechsel_zaehler<0) {
            i=zufall(100);
            if (niederschlag_chance>i) {
              is_niederschlag=1;
            }
            else {
              is_niederschlag=0;
            }
            niederschlag_wechsel_zaehler=niederschlag_wechsel;
          }
          if (temperatur_wechsel_zaehler<0) {
            temperatur=zufall(maxtemperatur-mintemperatur)+mintemperatur;
            temperatur_wechsel_zaehler=temperatur_wechsel;
          }
        }
        if (worldmap<33 && niederschlag_add>0) {
          for (e=1;e<=niederschlag_add;e++) {
            // Column 2 is a particle's life from 1 to 4, and 0 or 4 respawns it at a new spot.
            // Rain falls 4 px per frame, snow 1 px. Touching h-7 ends its life early.
            if (niederschlag[e][2]==4) {
              niederschlag[e][2]=0;
            }
            if (niederschlag[e][2]==0) {
              niederschlag[e][0]=zufall(cw)+0;
              niederschlag[e][1]=zufall(ch-8)+0;
              niederschlag[e][2]=1;
            }
            if (niederschlag[e][2]<4) {
              niederschlag[e][2]++;niederschlag[e][1]++;
              if (temperatur>0) {niederschlag[e][1]+=3;}
              if (niederschlag[e][0]<2){niederschlag[e][0]=2;}
              if (niederschlag[e][0]>w-4) {niederschlag[e][0]=w-4;}
              if (niederschlag[e][1]>h-7) {niederschlag[e][1]=h-7;niederschlag[e][2]=4;}
            }
            if (temperatur>0) {
              g.drawLine(niederschlag[e][0],niederschlag[e][1],niederschlag[e][0],niederschlag[e][1]+4);
            }
            if (temperatur<=0) {
              g.drawRect(niederschlag[e][0],niederschlag[e][1],1,1);
            }
          }
        }
        // Bow aiming draws a square around the hero that pulses by up to 3 px.
        if (player_use_bow<60 && player_use_bow>0) {
          g.setColor(255,255,255);
          g.drawRect(oxadd+cox+8-monsteranim%4,oyadd+coy-16-monsteranim%4,10+(monsteranim%4)*2,16+(monsteranim%4)*2);
        }
        // spellanim counts down by one each frame, and spellanimkind picks the effect drawn
        // meanwhile.
        if (spellanim>0) {
          spellanim--;
          if (spellanimkind==97 && spellanim>0) {
            // Kind 97 spreads fire over the 3x3 around the target, (4-spellanim)*8 px across and
            // *4 px down per tile, stepping the frame row by 16 px.
            for (x=kartenobject[engagenr][0]-1;x<=kartenobject[engagenr][0]+1;x++) {
              for (y=kartenobject[engagenr][1]-1;y<=kartenobject[engagenr][1]+1;y++) {
                g.clipRect(oxadd-(kartenobject[engagenr][1]-my)*fw+(kartenobject[engagenr][0]-mx)*fw-a-m_a+6+cox+(x-kartenobject[engagenr][0])*((4-spellanim)*8)-(y-kartenobject[engagenr][1])*((4-spellanim)*8),oyadd+(kartenobject[engagenr][0]-mx)*(fw/2)+(kartenobject[engagenr][1]-my)*(fw/2)-b-m_b-4+coy+(x-kartenobject[engagenr][0])*((4-spellanim)*4)+(y-kartenobject[engagenr][1])*((4-spellanim)*4),16,16);
                g.drawImage(feuer_a,oxadd-(kartenobject[engagenr][1]-my)*fw+(kartenobject[engagenr][0]-mx)*fw-a-m_a+6+cox+(x-kartenobject[engagenr][0])*((4-spellanim)*8)-(y-kartenobject[engagenr][1])*((4-spellanim)*8),oyadd+(kartenobject[engagenr][0]-mx)*(fw/2)+(kartenobject[engagenr][1]-my)*(fw/2)-b-m_b-4-(3-spellanim)*16+coy+(x-kartenobject[engagenr][0])*((4-spellanim)*4)+(y-kartenobject[engagenr][1])*((4-spellanim)*4),20);
                g.setClip(oxadd,oyadd,oxwidth,oyheight);
              }
            }
          }
          if ((spellanimkind==95 || spellanimkind==96) && spellanim>0) {
            x=kartenobject[engagenr][0];y=kartenobject[engagenr][1];
            g.clipRect(oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9+coy,16,16);
            g.drawImage(feuer_a,oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9-(3-spellanim)*16+coy,20);
            g.setClip(oxadd,oyadd,oxwidth,oyheight);
          }
          if (spellanimkind==98 && spellanim>0) {
            // Kind 98 draws 4 tiles along the line from the hero through the target, each one
            // hero-to-target distance further.
            for (e=1;e<5;e++) {
              x=this.x+e*(kartenobject[engagenr][0]-this.x);
              y=this.y+e*(kartenobject[engagenr][1]-this.y);
              g.clipRect(oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9+coy,16,16);
              g.drawImage(feuer_a,oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9-(3-spellanim%4)*16+coy,20);
              g.setClip(oxadd,oyadd,oxwidth,oyheight);
            }
          }
          if (spellanimkind==99 && spellanim%4>0) {
            // Kind 99 moves a row of 7 tiles with spellanim and skips frames where spellanim%4 is
            // 0.
            for (x=this.x-3;x<=this.x+3;x++) {
                y=this.y-3+spellanim;
              g.clipRect(oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9+coy,16,16);
              g.drawImage(feuer_a,oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b-9-(3-spellanim%4)*16+coy,20);
              g.setClip(oxadd,oyadd,oxwidth,oyheight);
            }
          }
          if ((spellanimkind==93 || spellanimkind==94) && spellanim>0) {
            if (spellanimkind==93){x=this.x;y=this.y;}else{x=kartenobject[engagenr][0];y=kartenobject[engagenr][1];}
            for (e=0;e<9;e++) {
              g.setColor(e*30,e*30,255);
              g.drawLine(oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+6+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b+4-e*(4-spellanim)+coy,oxadd-(y-my)*fw+(x-mx)*fw-a-m_a+22+cox,oyadd+(x-mx)*(fw/2)+(y-my)*(fw/2)-b-m_b+4-e*(4-spellanim)+coy);
            }
          }
          // Kind 90 turns lastmove every second frame in the order 0, 2, 1, 3, so the hero spins.
          if (spellanimkind==90 && spellanim>0 && spellanim%2==0) {
            if (lastmove==0) {lastmove=2;}
            else if (lastmove==2) {lastmove=1;}
            else if (lastmove==1) {lastmove=3;}
            else if (lastmove==3) {lastmove=0;}
          }
        }
        x=this.x;y=this.y;
        // Ten floating messages sit at map tiles while sMessageDauer is above zero. sMessageAnim
        // lifts them.
        for (e=0;e<10;e++) {
          if (sMessageDauer[e]>0) {
            g.setColor(sMessageColor[e]);
            g.drawString(sMessage[e],oxadd-(sMessageY[e]-my)*fw+(sMessageX[e]-mx)*fw-a-2+cox+16,oyadd+(sMessageX[e]-mx)*(fw/2)+(sMessageY[e]-my)*(fw/2)+sMessageAnim[e]-b-0+coy,Graphics.HCENTER | Graphics.TOP);
          }
        }
        // Each gauge is a 30x25 bulb plus a 6x20 neck, filled from the bottom. i runs from 0 to
        // 45: the first 25 fill the bulb and the rest the neck. Example: 30 of 40 hitpoints give
        // 33, a full bulb and 8 px of neck. maxhitpoints and maxmanapoints must not be 0.
        g.setClip(0,0,w,h);
        g.setColor(92,0,0);
        g.fillRect(oxadd-2,ch-27,30,25);
        g.fillRect(oxadd+10,ch-47,6,20);
        i=(hitpoints*45/maxhitpoints);
        g.setColor(255,0,0);
        if (i<=25) {
          g.fillRect(oxadd-2,ch-27+(25-i),30,i);
        } else {
          g.fillRect(oxadd-2,ch-27,30,25);
          g.fillRect(oxadd+10,ch-47+(20-(i-25)),6,i);
        }
        g.setColor(0,0,92);
        g.fillRect(oxadd+30,ch-27,30,25);
        g.fillRect(oxadd+42,ch-47,6,20);
        i=(manapoints*45/maxmanapoints);
        g.setColor(0,0,255);
        if (i<=25) {
          g.fillRect(oxadd+30,ch-27+(25-i),30,i);
        } else {
          g.fillRect(oxadd+30,ch-27,30,25);
          g.fillRect(oxadd+42,ch-47+(20-(i-25)),6,i);
        }
        g.setColor(92,92,92);
        g.fillRect(oxadd+62,ch-27,30,25);
        g.fillRect(oxadd+74,ch-47,6,20);
        // The experience gauge measures progress within the level. The level starts at
        // 50*level*(level-1)/2 and spans level*50. Example: level 3 with 200 experience gives
        // (200-150)*45/150=15.
        i=((experience-(level*(level-1)*50/2))*45/(level*50));
        g.setColor(255,255,255);
        if (i<=25) {
          g.fillRect(oxadd+62,ch-27+(25-i),30,i);
        } else {
          g.fillRect(oxadd+62,ch-27,30,25);
          g.fillRect(oxadd+74,ch-47+(20-(i-25)),6,i);
        }
        g.drawImage(potion_g,oxadd-2,ch-47,Graphics.TOP|Graphics.LEFT);
        g.drawImage(potion_g,oxadd+30,ch-47,Graphics.TOP|Graphics.LEFT);
        g.drawImage(potion_g,oxadd+62,ch-47,Graphics.TOP|Graphics.LEFT);

        // The shield icon stays lit above 100 and blinks from 1 to 99. At exactly 100 it is
        // hidden.
        if (manashieldanim>100 || (manashieldanim>0 && manashieldanim<100 && monsteranim%4<2)) {
          g.setColor(0,0,0);
          g.fillRect(oxadd+oxwidth-12-2,oyadd+2,12,12);
          g.setColor(255,255,0);
          g.fillRect(oxadd+oxwidth-12-1,oyadd+3,10,10);
          g.clipRect(oxadd+oxwidth-12-0,oyadd+4,8,8);
          if (manashield==1) {g.drawImage(icons_g,oxadd+oxwidth-12-16,oyadd+4,Graphics.TOP|Graphics.LEFT);}
          if (manashield==2) {g.drawImage(icons_g,oxadd+oxwidth-12,oyadd+4-24,Graphics.TOP|Graphics.LEFT);}
          if (manashield==3) {g.drawImage(icons_g,oxadd+oxwidth-12,oyadd+4,Graphics.TOP|Graphics.LEFT);}
          g.setClip(0,0,cw,ch);
        }

        //in battle: enemy health bar
        if (kartenobject[engagenr][2]>0 && kartenobject[engagenr][2]<30 && engage>0 && engage<10) {
          g.setColor(255,0,0);
          g.fillRect(oxadd+oxwidth-30+20,ch-3-35,12,35);
          g.setColor(31,0,0);
          g.fillRect(oxadd+oxwidth-30+21,ch-2-35,10,33);
          // Fill is 33 px times the enemy's value over
          // enemy[engage][0]*(2*col3+3+2*schwierigkeit)/6. Example: 60, column 3 = 2 and
          // schwierigkeit 1 give 90, and col4=45 gives 16 px. col5/4 is divided before the *100.
          i=33*(kartenobject[engagenr][4]+kartenobject[engagenr][5]/4*100)/(enemy[engage][0]*(kartenobject[engagenr][3]*2+3+schwierigkeit*2)/6);
          g.setColor(255,0,0);
          g.fillRect(oxadd+oxwidth-30+21,ch-2-35+(33-i),10,i);
          g.clipRect(oxadd+oxwidth-30+2,ch-3-35+(35-enemy[engage][9]),16,enemy[engage][9]);
          g.drawImage(monster[engage-1],oxadd+oxwidth-30+4,ch-3-35+(35-enemy[engage][9]),20);
          g.setClip(0,0,cw,ch);
        }
      }
      // List screens clear engage, so the battle bar and attack pose stop.
      if (showstats==1) {
        engage=0;
        byte i1=0,i2=0,i3=0;
        g.setColor(255,255,255);
        if (showpage==5) {//Warenlisten
          g.setClip(0,0,w,h);
          g.clipRect(0,strHeight+10,w,maxlistitems*strHeight);
          for (e=0;e<=w/90;e++) {
            for (i=0;i<=strHeight*maxlistitems/24;i++) {
              g.drawImage(holz_g,e*90,i*24+10+strHeight,20);
            }
          }
          g.setClip(0,0,w,h);
          for(e=0;e<5;e++) {
            g.setColor(140+e*20,120+e*17,30+e*4);
            g.drawLine(0,strHeight+10-e,w,strHeight+10-e);
            g.drawLine(0,strHeight+10+maxlistitems*strHeight+e,w,strHeight+10+maxlistitems*strHeight+e);
          }
          g.setColor(255,255,255);
          g.drawString(ueberschrift, w/2, 5, Graphics.HCENTER | Graphics.TOP);//item window
          if (start==1) {
            g.drawString(text.getOutput(400)+": "+gold+" "+text.getOutput(618)+": "+skillpoints, w/2, h-2-strHeight, Graphics.HCENTER | Graphics.TOP);
          } else {
          g.drawString("5: "+text.getOutput(752), w/2, h-2-strHeight, Graphics.HCENTER | Graphics.TOP);
          }
          g.setColor(0,0,255);//cursor
          g.fillRect(0, strHeight+11+showitemcursor*(strHeight), w, strHeight);

          // textoutput is refilled each frame with the details of the cursor row, and the req and
          // cost values are reset for it.
          if (previous_selectitem==0) {lines_of_text=0;}
          req_str=0;req_dex=0;req_int=0;req_end=0;req_cha=0;goldcost=0;spcost=0;
          // outputlistitems codes: 10 to 79 and 110 to 179 inventory, 200 to 309 trader slots, 80
          // to 99 skills plus offsets, 100 to 104 and 500 to 504 attributes, 510 to 517 menu, 700
          // to 819 texts, 900 to 907 character info. Codes above 100 get a price.
          selectitem=outputlistitems[showitemcursor+showitempage];
          for (e=showitempage;e<showitempage+maxlistitems;e++) {
            int ypositem=(e-showitempage+1)*strHeight+11;
            // equipped holds item codes with or without the +100 offset, so both match.
            if ((outputlistitems[e]>9 && outputlistitems[e]<100) ||(outputlistitems[e]>109 && outputlistitems[e]<180)) {
              for (i=0;i<10;i++) {//Draw Equipped
                if (equipped[i]==outputlistitems[e] || equipped[i]==outputlistitems[e]-100) {
                  g.setColor(0,180,0);
                  g.fillRect(1, strHeight+2+(e-showitempage)*strHeight+10, w-2, strHeight-2);
                }
              }
            }
            if (outputlistitems[e]<10 && outputlistitems[e]>0) {//Other items
              if (outputlistitems[e]==1) {
                g.setColor(200,200,200);
              }
              else {g.setColor(225,225,225);}
              ausgabestring=text.getOutput(509+outputlistitems[e]);
              // Code 9 shows a batch size from the quantity of the previously chosen item,
              // col2+col3*100. Example: 250 gives 100, 50 gives 10, 15 gives 1.
              if (outputlistitems[e]==9 && (items[previous_selectitem-110][0]<10 || items[previous_selectitem-110][0]>69)) {
                i=items[previous_selectitem-110][2]+items[previous_selectitem-110][3]*100;
                if (i>200) {i=100;}
                else if (i>20) {i=10;}
                else {i=1;}
                ausgabestring=ausgabestring+" ("+i+")";
              }
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if (outputlistitems[e]<600) {
              g.clipRect(0+1, ypositem+(strHeight-8)/2, 8, 8);
              if (outputlistitems[e]%100>79 && outputlistitems[e]%100<92) {g.drawImage(icons_g,-7,ypositem+(strHeight-8)/2-3*8,Graphics.TOP|Graphics.LEFT);}
              if (outputlistitems[e]%100>91 && outputlistitems[e]%100<100) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2-3*8,Graphics.TOP|Graphics.LEFT);}
              if (outputlistitems[e]%100==94 || outputlistitems[e]%100==95 || outputlistitems[e]%100==98) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2,Graphics.TOP|Graphics.LEFT);}
              if (outputlistitems[e]%100==96 || outputlistitems[e]%100==97) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2-8,Graphics.TOP|Graphics.LEFT);}
              if (outputlistitems[e]%100==96 || outputlistitems[e]%100==97) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2-8,Graphics.TOP|Graphics.LEFT);}
              if ((outputlistitems[e]>99 && outputlistitems[e]<105) || (outputlistitems[e]>499 && outputlistitems[e]<505)) {g.drawImage(icons_g,-23,ypositem+(strHeight-8)/2-2*8,Graphics.TOP|Graphics.LEFT);}
              g.setClip(0,0,w,h);
            }
            if ((outputlistitems[e]>9 && outputlistitems[e]<80) || (outputlistitems[e]>109 && outputlistitems[e]<180) || (outputlistitems[e]>309 && outputlistitems[e]<380) || (outputlistitems[e]>199 && outputlistitems[e]<260)) {//Weapons
              g.setColor(255,255,255);
              if (outputlistitems[e]>=200 && outputlistitems[e]<=309) {
                // A trader slot is code-200, 15 slots per trader. Example: 231 is trader 2, slot
                // 1.
                i=traderitems[(outputlistitems[e]-200)/15][(outputlistitems[e]-200)%15][0];
                i1=traderitems[(outputlistitems[e]-200)/15][(outputlistitems[e]-200)%15][1];
                i2=traderitems[(outputlistitems[e]-200)/15][(outputlistitems[e]-200)%15][2];
                i3=traderitems[(outputlistitems[e]-200)/15][(outputlistitems[e]-200)%15][3];
              }
              else {
                // (code-10)%100 maps 10, 110 and 310 alike to item row 0.
                i=items[(outputlistitems[e]-10)%100][0];
                i1=items[(outputlistitems[e]-10)%100][1];
                i2=items[(outputlistitems[e]-10)%100][2];
                i3=items[(outputlistitems[e]-10)%100][3];
              }
              g.clipRect(0+1, ypositem+(strHeight-8)/2, 8, 8);
              // Item kind i: 1 to 9 itemnames[i1/10], 10 to 39 weapons, 40 to 69 armor, 70 to 79
              // missiles, 80 ring, 81 to 90 rune, 91 to 127 misc.
              if (i>0 && i<10) {g.drawImage(icons_g,-7,ypositem+(strHeight-8)/2-(i1/10)*8,Graphics.TOP|Graphics.LEFT);}
              if (i>9 && i<29) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2,Graphics.TOP|Graphics.LEFT);}
              if (i>28 && i<40) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2-8,Graphics.TOP|Graphics.LEFT);}
              if (i>39 && i<49) {g.drawImage(icons_g,0-16-(-1),ypositem+(strHeight-8)/2,Graphics.TOP|Graphics.LEFT);}
              if (i>48 && i<53) {g.drawImage(icons_g,0-16-(-1),ypositem+(strHeight-8)/2-8,Graphics.TOP|Graphics.LEFT);}
              if (i>52 && i<57) {g.drawImage(icons_g,0-16-(-1),ypositem+(strHeight-8)/2-2*8,Graphics.TOP|Graphics.LEFT);}
              if (i>56 && i<61) {g.drawImage(icons_g,0-16-(-1),ypositem+(strHeight-8)/2-3*8,Graphics.TOP|Graphics.LEFT);}
              if (i>69 && i<80) {g.drawImage(icons_g,1,ypositem+(strHeight-8)/2-2*(8),Graphics.TOP|Graphics.LEFT);}//Missiles
              if (i==80) {g.drawImage(icons_g,-23,ypositem+(strHeight-8)/2,Graphics.TOP|Graphics.LEFT);}//Ring
              if (i>80 && i<91) {g.drawImage(icons_g,-7,ypositem+(strHeight-8)/2-2*8,Graphics.TOP|Graphics.LEFT);}//Rez Rune
              if (i>90 && i<128) {g.drawImage(icons_g,-23,ypositem+(strHeight-8)/2-3*8,Graphics.TOP|Graphics.LEFT);}//misc items
              g.setClip(0,0,w,h);
              if (i>0 && i<10) {
                // Example: i1=23 gives itemnames[2] with 90', at a price of 150.
                ausgabestring=itemnames[i1/10]+" "+(i1%10*30)+"'";
                if (showitemcursor==e-showitempage) {textoutput[0]=text.getOutput(500+i1/10)+(i1%10*30);lines_of_text=1;
                  if(outputlistitems[e]>100) {
                    goldcost=((i1%10)*50);
                  }
                }
              }
              if (i>9 && i<40) {
                ausgabestring=weaponnames[i-10];
                // Weapons below 23 need strength and the rest dexterity, with base need plus i1.
                if (i<23) {
                  if (strength<weapons[i-10][3]+i1) {g.setColor(255,150,100);}
                  else {g.setColor(255,255,255);}
                }
                else if (i>22) {
                  if (dexterity<weapons[i-10][3]+i1) {g.setColor(255,150,100);}
                  else {g.setColor(255,255,255);}
                }
                // Damage scales by weapons_add[i1][0] percent. Example: 4-8 at 150 gives 6-12.
                // Each rune slot equal to 127 adds 20% to the price, since i2/127 is 1 only there
                // among 0 to 127.
                if (showitemcursor==e-showitempage) {textoutput[0]=weaponnames_add[i1];textoutput[1]=(""+(weapons[i-10][0]*weapons_add[i1][0]/100)+"-"+(weapons[i-10][1]*weapons_add[i1][0]/100)+", "+text.getOutput(606)+": "+(weapons[i-10][2]*weapons_add[i1][1]/100));
                  if (i<23) {
                    req_str=weapons[i-10][3]+i1;
                  } else if (i>22) {
                    req_dex=weapons[i-10][3]+i1;
                  }
                  lines_of_text=2;
                  if(outputlistitems[e]>100) {
                    goldcost=weapons[i-10][5]*weapons_add[i1][2]/100;
                    goldcost=goldcost*(100+(i2/127)*20+(i3/127)*20)/100;
                  }
                }
              }
              if (i>39 && i<70) {
                ausgabestring=armornames[i-40];
                if (endurance<armors[i-40][2]*armors_add[i1][3]/100) {g.setColor(255,150,100);}
                else {g.setColor(255,255,255);}
                if (showitemcursor==e-showitempage) {textoutput[0]=armornames_add[i1];textoutput[1]=(""+(armors[i-40][1]*armors_add[i1][0]/100)+", "+text.getOutput(607)+": "+(armors[i-40][0]*armors_add[i1][1]/100));
                  req_end=armors[i-40][2]*armors_add[i1][3]/100;
                  lines_of_text=2;
                  if(outputlistitems[e]>100) {
                    goldcost=armors[i-40][3]*armors_add[i1][2]/100;
                    goldcost=goldcost*(100+(i2/127)*20+(i3/127)*20)/100;
                  }
                }
              }
              if (i>9 && i<70) {
                if (showitemcursor==e-showitempage) {
                  // A rune value v from 1 to 126 is type (v-1)/12+1 at level (v-1)%12+1. Example:
                  // 14 is type 2, level 2, with a bonus of runeattribs[2][0]*2.
                  if (i2==127) {textoutput[lines_of_text]=text.getOutput(605);lines_of_text++;}
                  if (i2>0 && i2<127) {textoutput[lines_of_text]="+ "+(runeattribs[(i2-1)/12+1][0]*((i2-1)%12+1))+" "+runenames[(i2-1)/12+1];lines_of_text++;}
                  if (i3==127) {textoutput[lines_of_text]=text.getOutput(605);lines_of_text++;}
                  if (i3>0 && i3<127) {textoutput[lines_of_text]="+ "+(runeattribs[(i3-1)/12+1][0]*((i3-1)%12+1))+" "+runenames[(i3-1)/12+1];lines_of_text++;}
                }
              }
              if (i>69 && i<80) {//Missiles
                if (i==70) {ausgabestring=itemnames[3];}
                if (i==71) {ausgabestring=itemnames[5];}
                if (showitemcursor==e-showitempage) {textoutput[0]=weaponnames_add[i1];textoutput[1]="+ "+(i1*2)+" "+text.getOutput(600);
                  lines_of_text=2;
                  if(outputlistitems[e]>100) {
                    goldcost=i1;
                  }
                }
              }
              if (i==80) {//Ring
                ausgabestring=itemnames[2];
                if (showitemcursor==e-showitempage) {textoutput[0]=weaponnames_add[i1];textoutput[1]=text.getOutput(601);
                  lines_of_text=2;
                }
              }
              if (i>80 && i<91) {//Rez Rune
                ausgabestring=itemnames[4];
                if (showitemcursor==e-showitempage) {textoutput[0]="+"+(runeattribs[i-80][0]*i1)+" "+runenames[i-80];textoutput[1]=text.getOutput(603);
                  lines_of_text=2;
                  if(outputlistitems[e]>100) {
                    goldcost=runeattribs[i-80][1]*i1;
                  }
                }
              }
              if (i>90 && i<128) {//Misc items
                ausgabestring=itemnames[i-80];
                if (showitemcursor==e-showitempage) {textoutput[0]=text.getOutput(602);
                  lines_of_text=1;
                }
              }
              if (i<10 || i>69) {
                // Non-equipment shows i2+i3*100 as a count.
                ausgabestring=ausgabestring+" ("+(i2+i3*100)+")";
              }
              // Requirements are set only for the cursor row, so only that row can turn red.
              if ((req_str>strength || req_dex>dexterity || req_int>intelligence || req_end>endurance || req_cha>charisma) && showitemcursor==e-showitempage) {g.setColor(255,0,0);}
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
              g.setColor(255,255,255);
            }
            if ((outputlistitems[e]>79 && outputlistitems[e]<100) || (outputlistitems[e]>179 && outputlistitems[e]<200) || (outputlistitems[e]>479 && outputlistitems[e]<500) || (outputlistitems[e]>579 && outputlistitems[e]<600)) {//Skill boxes
              // Skill index = code%100-80. Index 12 and above is drawn yellow and reads
              // spells[i-12].
              i=outputlistitems[e]%100-(80);
              if (i>11) {g.setColor(255,255,0);}
              else g.setColor(255,255,255);
              byte skillmodifier=0;
              if (outputlistitems[e]>479 && outputlistitems[e]<500) {skillmodifier=1;}
              ausgabestring=skillnames[i]+" ("+skills[i]+")";
              if(outputlistitems[e]>479 && outputlistitems[e]<500) {
                // Buyable when the governing stat (1 strength, 2 dexterity, 3 intelligence, 4
                // charisma) is at least base plus current level times step.
                if((skillattribs[i][2]==1 && strength>=skillattribs[i][0]+skills[i]*skillattribs[i][1]) ||
                (skillattribs[i][2]==2 && dexterity>=skillattribs[i][0]+skills[i]*skillattribs[i][1]) ||
                (skillattribs[i][2]==3 && intelligence>=skillattribs[i][0]+skills[i]*skillattribs[i][1]) ||
                (skillattribs[i][2]==4 && charisma>=skillattribs[i][0]+skills[i]*skillattribs[i][1])) {g.setColor(255,255,255);}
                else{g.setColor(255,150,100);}
              }
              if (showitemcursor==e-showitempage) {
                if (i==10) {textoutput[0]=text.getOutput(623);lines_of_text=1;}
                if (i==12) {textoutput[0]=text.getOutput(624);lines_of_text=1;}
                if (i>12) {
                  // Purchase rows preview the next level through skillmodifier 1.
                  if (skillmodifier>0) {textoutput[0]=text.getOutput(402)+" "+(skills[i]+skillmodifier)+": ";}else{textoutput[0]="";}
                  textoutput[0]=textoutput[0]+(spells[i-12][2]+spells[i-12][4]*(skills[i]+skillmodifier))+"-"+(spells[i-12][3]+spells[i-12][5]*(skills[i]+skillmodifier));
                  textoutput[1]=(spells[i-12][0]+spells[i-12][1]*(skills[i]+skillmodifier))+" "+text.getOutput(617);
                  lines_of_text=2;
                  if (i==14 || i==15 || i==18 || i==19) {textoutput[lines_of_text]=text.getOutput(620);lines_of_text++;}
                  if (i==16 || i==17) {textoutput[lines_of_text]=text.getOutput(621);lines_of_text++;}
                  if (i==14 || i==15 || i==16) {textoutput[lines_of_text]=text.getOutput(622);lines_of_text++;}
                  if (i==17 || i==18 || i==19) {textoutput[lines_of_text]=text.getOutput(623);lines_of_text++;}
                }
                if(outputlistitems[e]>479 && outputlistitems[e]<500) {
                  // Cost: (level+1)*skillattribs[i][3] gold and level+1 skill points.
                  goldcost=(skills[i]+1)*skillattribs[i][3];
                  spcost=skills[i]+1;
                  if(skillattribs[i][2]==1) {req_str=skillattribs[i][0]+skills[i]*skillattribs[i][1];}
                  if(skillattribs[i][2]==2) {req_dex=skillattribs[i][0]+skills[i]*skillattribs[i][1];}
                  if(skillattribs[i][2]==3) {req_int=skillattribs[i][0]+skills[i]*skillattribs[i][1];}
                  if(skillattribs[i][2]==4) {req_cha=skillattribs[i][0]+skills[i]*skillattribs[i][1];}
                }
              }
              if ((req_str>strength || req_dex>dexterity || req_int>intelligence || req_end>endurance || req_cha>charisma) && showitemcursor==e-showitempage) {g.setColor(255,0,0);}
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
              g.setColor(255,255,255);
            }
            if (outputlistitems[e]>600 && outputlistitems[e]<604) {
              if (outputlistitems[e]==601) {
                ausgabestring=text.getOutput(607);
                if (showitemcursor==e-showitempage) {textoutput[0]=text.getOutput(607);
                  textoutput[1]="+ "+(skills[12]*20);
                  lines_of_text=2;
                }
              }
              if (outputlistitems[e]==602) {
                ausgabestring=text.getOutput(608);
                if (showitemcursor==e-showitempage) {textoutput[0]=text.getOutput(608);
                  textoutput[1]="+ "+(skills[12]*4);
                  lines_of_text=2;
                }
              }
              if (outputlistitems[e]==603) {
                ausgabestring=text.getOutput(600);
                if (showitemcursor==e-showitempage) {textoutput[0]=text.getOutput(600);
                  textoutput[1]="+ "+(skills[12]*3);
                  lines_of_text=2;
                }
              }
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if ((outputlistitems[e]>99 && outputlistitems[e]<105) || (outputlistitems[e]>499 && outputlistitems[e]<505)) {//Attributes
              i=outputlistitems[e]%100;
              if(i==0) ausgabestring=text.getOutput(611)+" ("+strength+")";
              if(i==1) ausgabestring=text.getOutput(612)+" ("+dexterity+")";
              if(i==2) ausgabestring=text.getOutput(613)+" ("+endurance+")";
              if(i==3) ausgabestring=text.getOutput(614)+" ("+intelligence+")";
              if(i==4) ausgabestring=text.getOutput(615)+" ("+charisma+")";
              if (showitemcursor==e-showitempage && outputlistitems[e]>499 && outputlistitems[e]<505) {
                // Cost rises per ten points. Example: strength 37 costs 30 gold and 3 points.
                if(i==0) {goldcost=(strength/10*10); spcost=strength/10;}
                if(i==1) {goldcost=(dexterity/10*10); spcost=dexterity/10;}
                if(i==2) {goldcost=(endurance/10*10); spcost=endurance/10;}
                if(i==3) {goldcost=(intelligence/10*10); spcost=intelligence/10;}
                if(i==4) {goldcost=(charisma/10*10);spcost=charisma/10;}
              }
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if (outputlistitems[e]>509 && outputlistitems[e]<518) {//other menu items
              ausgabestring=text.getOutput(120+outputlistitems[e]);
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if (outputlistitems[e]%1000>699 && outputlistitems[e]%1000<800) {
              ausgabestring=text.getOutput(outputlistitems[e]%1000);
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if (outputlistitems[e]>799 && outputlistitems[e]<820) {
              ausgabestring=(text.getOutput(710)+" "+((outputlistitems[e]%10)+1));
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
            if (outputlistitems[e]>899 && outputlistitems[e]<910) {//character info
              if(outputlistitems[e]==900) {if(schwierigkeit<4) {ausgabestring=text.getOutput(402)+" "+level+" ("+text.getOutput(720+schwierigkeit)+")";}else {ausgabestring=text.getOutput(402)+" "+level+" ("+text.getOutput(724)+")";}}
              if(outputlistitems[e]==901) ausgabestring=""+experience+" "+text.getOutput(401);
              if(outputlistitems[e]==902) ausgabestring=hitpoints+" / "+maxhitpoints+" "+text.getOutput(616);
              if(outputlistitems[e]==903) ausgabestring=manapoints+" / "+maxmanapoints+" "+text.getOutput(617);
              if(outputlistitems[e]==904) ausgabestring=skillpoints+" "+text.getOutput(619);
              if(outputlistitems[e]==905) ausgabestring=player_defense+" "+text.getOutput(607);
              if(outputlistitems[e]==906) ausgabestring=player_absorbs+" "+text.getOutput(609);
              if(outputlistitems[e]==907) ausgabestring=player_fire_absorbs+" "+text.getOutput(608);
              g.setColor(255,255,255);
              g.drawString(ausgabestring,10, ypositem, Graphics.TOP|Graphics.LEFT);
            }
          }
          if (outputlistlength>maxlistitems) {
            g.setColor(240,180,70);
            g.fillRect(w-10, 11+strHeight, 11, maxlistitems*strHeight-1);
            g.setColor(200,160,40);
            // Thumb size follows the visible share. Example: 10 rows of 12 px and 25 entries give
            // 48 px, placed at (120-48)*page/15.
            i=maxlistitems*strHeight*maxlistitems/outputlistlength;
            g.fillRect(w-10, 10+strHeight+(maxlistitems*strHeight-i)*showitempage/(outputlistlength-maxlistitems), 10, i);
            g.setColor(0,0,0);
            g.drawRect(w-10, 10+strHeight+(maxlistitems*strHeight-i)*showitempage/(outputlistlength-maxlistitems), 10, i);
          }
          // Codes 100 to 199 sell at (25+2*skills[9]) percent and 200 and above buy at
          // (100-4*skills[9]) percent. Example: skill 5 gives 35% and 80%.
          if (goldcost>0) {
            if(outputlistitems[showitemcursor+showitempage]<200 && outputlistitems[showitemcursor+showitempage]>99) {
              goldcost=goldcost*(25+skills[9]*2)/100;
            }
            if(outputlistitems[showitemcursor+showitempage]>199) {
              goldcost=goldcost*(100-skills[9]*4)/100;
            }
            textoutput[lines_of_text]=goldcost+" "+text.getOutput(400);lines_of_text++;
          }
          // Skill points are appended to the line written last, the gold line when a price exists.
          if (spcost>0) {
            textoutput[lines_of_text-1]=textoutput[lines_of_text-1]+" + "+spcost+" "+text.getOutput(618);
          }
          if (req_str>0) {textoutput[lines_of_text]=text.getOutput(610)+" "+text.getOutput(611)+" : "+req_str;lines_of_text++;}
          if (req_dex>0) {textoutput[lines_of_text]=text.getOutput(610)+" "+text.getOutput(612)+" : "+req_dex;lines_of_text++;}
          if (req_end>0) {textoutput[lines_of_text]=text.getOutput(610)+" "+text.getOutput(613)+" : "+req_end;lines_of_text++;}
          if (req_int>0) {textoutput[lines_of_text]=text.getOutput(610)+" "+text.getOutput(614)+" : "+req_int;lines_of_text++;}
          if (req_cha>0) {textoutput[lines_of_text]=text.getOutput(610)+" "+text.getOutput(615)+" : "+req_cha;lines_of_text++;}
          // The box slides in over infoshow 15 to 19 and out over 50 to 54: d=w/(infoshow-14) goes
          // from w to w/5.
          if (lines_of_text>0 && infoshow>14 && infoshow<55 && ((outputlistitems[showitempage+showitemcursor]>9 && outputlistitems[showitempage+showitemcursor]<605) || outputlistitems[showitempage+showitemcursor]==6)) {
            d=0;
            if(infoshow>14 && infoshow<20) {d=w/(infoshow-14);}
            if(infoshow>49 && infoshow<55) {d=w/(55-infoshow);}
            g.setColor(0,0,127);
            g.fillRect(0+d, h/2-(lines_of_text*strHeight-2)/2-2, w, lines_of_text*strHeight+6);
            g.setColor(0,0,255);
            g.fillRect(2+d, h/2-(lines_of_text*strHeight-2)/2, w-4, lines_of_text*strHeight+2);
            g.setColor(255,255,255);
            for (i=0;i<lines_of_text;i++) {
              g.drawString(textoutput[i],4+d, h/2-(lines_of_text*strHeight-2)/2+i*strHeight, Graphics.TOP|Graphics.LEFT);
            }
          }
        }
        if (showpage==6) {}
        // The minimap uses 2 px per tile. Later tests override earlier colours, and codes 41 to 44
        // get a 6x6 red mark.
        if (showpage==7) {
          g.setColor(63,63,0);
          g.fillRect((w-100)/2,(h-100)/2, 100,100);
          for (int xcount=0;xcount<50;xcount++) {
            for (int ycount=0;ycount<50;ycount++) {
              if (readmap(xcount,ycount)==3 || readmap(xcount,ycount)==2) {g.setColor(220,220,220);}
              if (readmap(xcount,ycount)==4) {g.setColor(192,150,50);}
              if (readmap(xcount,ycount)>4 && readmap(xcount,ycount)<10) {g.setColor(0,0,255);}
              if (readmap(xcount,ycount)>9 && readmap(xcount,ycount)<20 && (worldmap<33 || (worldmap>=70 && worldmap<=72))) {g.setColor(0,255,0);}
              if (readmap(xcount,ycount)>9 && readmap(xcount,ycount)<20 && (worldmap>32 && worldmap<70 || worldmap>72)) {g.setColor(63,63,63);}
              if (readmap(xcount,ycount)==15 || readmap(xcount,ycount)==16) {g.setColor(230,160,30);}
              if (readmap(xcount,ycount)>19 && readmap(xcount,ycount)<25) {g.setColor(127,127,127);}//Steine
              if (readmap(xcount,ycount)>24 && readmap(xcount,ycount)<30) {g.setColor(0,127,0);}//Baum
              if (readmap(xcount,ycount)>29) {g.setColor(0,0,0);}
              g.fillRect((w-100)/2+xcount*2,(h-100)/2+ycount*2,2,2);
              if (readmap(xcount,ycount)>=41 && readmap(xcount,ycount)<45) {
                g.setColor(255,0,0);
                g.fillRect((w-100)/2+xcount*2-2,(h-100)/2+ycount*2-2,6,6);
              }
            }
          }
          g.setColor(255,0,0);
          // Only the first 50 objects with a kind are dotted.
          for (int xcount=0;xcount<50;xcount++) {
            if (kartenobject[xcount][0]<50 && kartenobject[xcount][1]<50 && kartenobject[xcount][2]>0) {
              g.fillRect((w-100)/2+kartenobject[xcount][0]*2,(h-100)/2+kartenobject[xcount][1]*2,2,2);
            }
          }
          g.setColor(255,255,255);
          g.fillRect((w-100)/2+this.x*2-2,(h-100)/2+this.y*2-2,6,6);
        }
        if (showpage==8) {
          g.setColor(9,5,171);
          g.fillRect(0,0,w,h);
          g.drawImage(karte_g,w/2-64, h/2-64, Graphics.TOP|Graphics.LEFT);
          int a1;
          a1=worldmap;
          if (worldmap==70) {a1=15;}
          if (worldmap==71) {a1=11;}
          if (worldmap==72) {a1=7;}
          if (a1>0 && a1<33) {
            // karte_g is a 4x4 grid of 32 px cells at index (a1-1)%16, column %4 and row /4.
            // Example: a1 6 is at (32,32). Maps 70 to 72 use cells 15, 11 and 7.
            i=((a1-1)%16%4)*32+w/2-64;
            e=((a1-1)%16/4)*32+h/2-64;
            for (d=0;d<=2;d++) {
              g.setColor(255-d*64,255-d*64,0);
              g.drawRect(i+d,e+d,31-d*2,31-d*2);
            }
          }
        }
      }
      // Chest screen.
      if (showstats==20) {//Truhe
        for (e=0;e<=h;e++) {
          g.setColor(200*e/h+20,170*e/h,50*e/h);
          g.drawLine(0,h-e,w,h-e);
        }
        g.setColor(255,255,255);
        g.drawString(skillnames[8],w/2, 5, Graphics.HCENTER | Graphics.TOP);
        g.drawString("5: "+text.getOutput(755), w/2, h-2-strHeight, Graphics.HCENTER | Graphics.TOP);

        g.setColor(190,110,20);
        g.fillRect(w/2-39-2, strHeight*2+10+2, 80-1, 30);
        g.setColor(0,0,0);
        g.drawRect(w/2-39-2, strHeight*2+10+2, 80-1, 30);
        g.fillRect(w/2-39-2, strHeight*2+10-8, 80, 10);
        g.setColor(0,0,0);
        g.fillRect(w/2-39-2, strHeight*2+45, strHeight, strHeight);
        g.fillRect(w/2-39-2, strHeight*3+47, strHeight, strHeight);
        g.setColor(0,255,0);
        g.fillRect(w/2-39-1, strHeight*2+46, strHeight-2, strHeight-2);
        g.setColor(255,0,0);
        g.fillRect(w/2-39-1, strHeight*3+48, strHeight-2, strHeight-2);

        g.setColor(255,255,255);
        g.drawString(text.getOutput(754),w/2-39-1+strHeight+2, strHeight*2+46, Graphics.TOP|Graphics.LEFT);
        g.drawString(text.getOutput(753),w/2-39-1+strHeight+2, strHeight*3+48, Graphics.TOP|Graphics.LEFT);
        for (e=0;e<5;e++) {
          g.setColor(200,200,200);
          g.fillRect(w/2-38+e*15, strHeight*2+10+15, 12, 12);
          if (e<truhenstelle) {g.setColor(0,255,0);}
          if (e>truhenstelle) {g.setColor(70,70,70);}
          // Pins before truhenstelle are green and after it grey. The current pin turns green once
          // truhenanim passes 9+column 3-3*skills[8].
          if (e==truhenstelle && truhenanim>9+kartenobject[engagenr][3]-skills[8]*3) {g.setColor(0,255,0);}
          if (e==truhenstelle && truhenanim<=9+kartenobject[engagenr][3]-skills[8]*3) {g.setColor(255,0,0);}
          g.fillRect(w/2-38+e*15+1, strHeight*2+10+15+1, 10, 10);
        }
      }
      if (showstats==100) {//level up
          for (e=0;e<=h;e++) {
            g.setColor(255*e/h);
            g.drawLine(0,e,w,e);
          }
        g.setColor(255,255,0);
        g.drawString(text.getOutput(402)+" "+level+" !", w/2, 5, Graphics.HCENTER | Graphics.TOP);
        // Shows the value before the level by subtracting this level's gain. Example: all stats 10
        // give 10 hitpoints and 5 mana.
        g.drawString(text.getOutput(616)+": "+(maxhitpoints_nat-6-endurance/4-strength/6-dexterity/10-intelligence/15)+" -> "+maxhitpoints_nat, w/2, strHeight*1+10, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text.getOutput(617)+": "+(maxmanapoints_nat-3-intelligence/8-charisma/8)+" -> "+maxmanapoints_nat, w/2, strHeight*2+10, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text.getOutput(619), w/2, strHeight*4+10, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text.getOutput(618)+": "+(skillpoints-10)+" -> "+skillpoints, w/2, strHeight*5+15, Graphics.HCENTER | Graphics.TOP);

        g.setColor(255,255,255);
        g.drawLine(2,6+strHeight, w-2,6+strHeight);
        g.drawLine(2,11+strHeight*5, w-2,11+strHeight*5);

        g.drawString("5: "+text.getOutput(751), w/2, h-2-strHeight, Graphics.HCENTER | Graphics.TOP);
      }
      if (showstats==102) {//death
          for (e=0;e<=h;e++) {
            g.setColor(255*e/h,0,0);
            g.drawLine(0,e,w,e);
          }
        g.setColor(255,255,255);
        g.fillRect(w/4, h/4, w/2, h/8);
        g.fillRect(w/2-w/16, 2, w/8, h-strHeight*3);

        g.drawString(text.getOutput(741), w/2, h-2-strHeight*2, Graphics.HCENTER | Graphics.TOP);

        g.drawString("5: "+text.getOutput(751), w/2, h-2-strHeight, Graphics.HCENTER | Graphics.TOP);
      }
      // A fade over showstats 150 to 170: the red falls 12 per step while the text brightens and
      // slides 1 px.
      if (showstats>=150 && showstats<=170) {
        g.setColor(255-(showstats-150)*12,0,0);
        g.fillRect(0,0,w,h);
        g.setColor((showstats-150)*12,0,0);
        g.drawString(text.getOutput(740),2+(showstats-150),h/2, Graphics.TOP|Graphics.LEFT);
      }
    }
    // Title screen shown while start is 0 or 2.
    if ((start==0 || start==2) && showpage<4 && showstats<100) {
      g.setColor(9,5,171);
      g.fillRect(0, 0, w, h);
      g.drawImage(karte_g,w/2-64, h/2-64, Graphics.TOP|Graphics.LEFT);
      g.drawImage(schriftzug_g,w/2-64,2, Graphics.TOP|Graphics.LEFT);//game name
      g.setColor(255,255,255);
      g.drawString("Mod by Tinker", w/2, h-strHeight-2, Graphics.HCENTER | Graphics.TOP);
      if (startanim>=50 && startanim%10<5) {
        g.setColor(0,0,255);
        g.fillRect(10, h/2-2, w-20, strHeight+4);
        g.setColor(255,255,255);
        g.drawString(text.getOutput(734), w/2, h/2, Graphics.HCENTER | Graphics.TOP);
      }
      // w and h are set only here, so size changes are picked up on the title screen.
      if (h!=getHeight()) {//set size
        h=getHeight();w=getWidth();
      }
    }
    // Travel screen: marks the current cell on karte_g.
    if (start==3) {
      g.setColor(9,5,171);
      g.fillRect(0,0,w,h);
      int a1=worldmap;
      if (worldmap==70) {a1=15;}
      if (worldmap==71) {a1=11;}
      if (worldmap==72) {a1=7;}
      g.drawImage(karte_g,w/2-64, h/2-64, Graphics.TOP|Graphics.LEFT);
      if (a1>0 && a1<33) {
        i=((a1-1)%16%4)*32+w/2-64;
        e=((a1-1)%16/4)*32+h/2-64;
        for (d=0;d<=2;d++) {
          g.setColor(255-d*64,255-d*64,0);
          g.drawRect(i+d,e+d,31-d*2,31-d*2);
        }
        a1=old_worldmap;
        if (old_worldmap==70) {a1=15;}
        if (old_worldmap==71) {a1=11;}
        if (old_worldmap==72) {a1=7;}
        if (a1>0 && a1<33) {
          // The line joins the centres of the previous and current cells.
          int c1=((a1-1)%16%4)*32+w/2-64+16;
          int c2=((a1-1)%16/4)*32+h/2-64+16;
          i+=16;e+=16;
          g.setColor(255,255,0);
          g.drawLine(i,e,c1,c2);
        }
      }

      if (showstats>199 && showstats<204) {
        for (e=0;e<strHeight;e++) {
          if (e<16) {g.setColor(255-e*16,0,0);}else {g.setColor(16,0,0);}
          // Bar width (w-2)/(204-showstats): a quarter at 200, full at 203.
          g.drawLine(2, h-strHeight-2+e, (w-2)/(204-showstats), h-strHeight-2+e);
        }
        g.setColor(255,255,255);
        g.drawString(text.getOutput(740), w/2, h-strHeight-2, Graphics.HCENTER | Graphics.TOP);
      }
    }
      if (start==-99) {
        g.setColor(127,0,0);
        g.fillRect(0, h-10, w, 10);
        g.setColor(255,0,0);
        // Nine load steps. Example: w 176 gives 19 px per step.
        g.fillRect(1, h-10, (w/9*loadprocess), 8);
      }
      if (start==10 || start==11 || start==12) {
        for (e=0;e<=h;e++) {
          g.setColor(255*e/h);
          g.drawLine(0,e,w,e);
        }
      }
      if (lines_of_text_remain>0) {
        g.setColor(200,200,200);
        // The pager shows maxtextitems lines starting at index lines_of_text. textoutput needs
        // that many entries past it.
        for (e=lines_of_text;e<lines_of_text+maxtextitems;e++) {
          g.drawString(textoutput[e],w/2, strHeight*(e-lines_of_text+1), Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(255,255,255);
        // The footer prompt depends on whether more lines remain than fit.
        if (lines_of_text_remain>maxtextitems) {
          g.drawString("5: "+text.getOutput(750), w/2, h-strHeight-2, Graphics.HCENTER | Graphics.TOP);
        } else {
          g.drawString("5: "+text.getOutput(751), w/2, h-strHeight-2, Graphics.HCENTER | Graphics.TOP);
        }
      }
  }

    /*
     * Canvas holding the player state; savegame and loadgame persist it as ten record stores per slot,
     * and the settings use a separate store.
     */
  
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
    return landkarte[x][y];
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
        // Die letzte Zeile nimmt auch den letzten Buchstaben mit
        if (strW < w - 10) {
          last_breakline = dertext.length();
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
   * Block order and sizes must match loadgame. Returns false when a block could not be written.
   */
  private boolean savegame(int nr) {
    boolean return_value = true;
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
            bb[40 + xx] = autopotion[xx];
          }
          // Equipped (7 Stk)
          for (xx = 0; xx < 7; xx++) {
            bb[50 + xx] = equipped[xx];
          }
          bb[69] = (byte)(skillpoints / 100);
          bb[70] = worldmap;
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
          bb[92] = number_of_exits;
          // Items (70 Stk * 4 chars)
          for (xx = 0; xx < 70; xx++) {
            bb[100 + xx*4] = items[xx][0];
            bb[101 + xx*4] = items[xx][1];
            bb[102 + xx*4] = items[xx][2];
            bb[103 + xx*4] = items[xx][3];
          }
          // Trigger (50)
          for (xx = 0; xx < 50; xx++) {
            bb[400 + xx] = gtrigger[xx];
          }
          for (xx = 0; xx < 10; xx++) {
            for (yy = 0; yy < 5; yy++) {
              bb[500 + xx*5 + yy] = exits[xx][yy];
            }
          }
          
          // Block 0 is written as 600 bytes; positions not assigned inside it are zero because the
          // buffer is new.
          c = 600;
        }
        
        // Gegnerliste (Beherrscht); 750
        if ((i >= 1) && (i <= 2)){
          for (xx = 0; xx < 750; xx++) {
            bb[c] = enemylist[xx + (i - 1)*750];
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
              bb[c] = kartenobject[xx][yy];
              c++;
            }
          }
        }
        
        // Karte; Trader
        if ((i == 9)) {
          // 4 traders x 15 items x 4 bytes = 240 bytes.
          for (xx = 0; xx < 4; xx++) {
            for (yy = 0; yy < 15; yy++) {
              bb[c] = traderitems[xx][yy][0];
              bb[c+1] = traderitems[xx][yy][1];
              bb[c+2] = traderitems[xx][yy][2];
              bb[c+3] = traderitems[xx][yy][3];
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
				} finally {
          recordStore.closeRecordStore();
				}
        recordStore = null;
      } catch (RecordStoreException rse) {
        // A failing block is skipped, the remaining blocks are still written, and false is
        // returned.
        return_value = false;
      }
    }
    bb = null;
    showstats = 0;
    return return_value;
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
        try {
          // Copies the record into bb; bytes past its length keep the previous block's data.
          recordStore.getRecord(1, bb, 0);
        } finally {
          recordStore.closeRecordStore();
        }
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
            autopotion[xx] = bb[40 + xx];
          }
          // Equipped (7 Stk)
          for (xx = 0; xx < 7; xx++) {
            equipped[xx] = bb[50 + xx];
          }
          
          worldmap = bb[70];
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
            items[xx][0] = bb[100 + xx*4];
            items[xx][1] = bb[101 + xx*4];
            items[xx][2] = bb[102 + xx*4];
            items[xx][3] = bb[103 + xx*4];
          }
          // Trigger (50)
          for (xx = 0; xx < 50; xx++) {
            gtrigger[xx] = bb[400 + xx];
          }
          // Exits
          for (xx = 0; xx < 10; xx++) {
            for (yy = 0; yy < 5; yy++) {
              exits[xx][yy] = bb[500 + xx*5 + yy];
            }
          }

          c = 550;
        }
        
        // Gegnerliste (Beherrscht); 750
        if ((i >= 1) && (i <= 2)){
          for (xx = 0; xx < 750; xx++) {
            enemylist[xx + (i - 1)*750] = bb[c];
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
			} finally {
        recordStore.closeRecordStore();
			}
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
      try {
        recordStore.getRecord(1, bb, 0);
      } finally {
        recordStore.closeRecordStore();
      }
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
