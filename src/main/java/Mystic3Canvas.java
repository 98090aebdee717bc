import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

class Mystic3Canvas extends Canvas implements Runnable {
    private final MysticIslands3MIDlet midlet; // Midlet initialisieren
    private final Display display; // Display initialisieren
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
    
  
    private int start=-99; // Startbild Schriftanimation
    private int movex=0; // Bewegung des Hintergrunds
    private int movey=0; // Bewegung des Hintergrunds
    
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
    private int show_x; // Anzahl der gleichzeitig sichtbaren Kaestchen (Breite / 16)
    private int show_y;
    private String string; // Text-String, um einige Zeilen auszugeben
    private int x; // Position der Grafik Held
    private int y; // Position der Grafik Held
    private int x_a; // Position der Grafik Held Angriff
    private int y_a; // Position der Grafik Held Angriff
    private int xoffset=0; // Position des Hintergrunds
    private int yoffset=0; // Position des Hintergrunds
    private int xoffsetmap=0; // Position des Hintergrunds auf der Karte
    private int yoffsetmap=0; // Position des Hintergrunds auf der Karte
    private int xmap; // Grafik-Offset in Pixeln 
    private int ymap; // Grafik-Offset in Pixeln

    private int showstats=0;
    private int showpage=3;
    private int showrunepage=0; 
    private int showitempage=0; 
    private int showitemcursor=0;
    private int last_showitempage=0;
    private int last_showitemcursor=0;
    private int maxlistitems=1;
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
    private int player_defense=0;
    private int player_absorbs=0;
    private int player_fire_absorbs=0;
    private int player_melee_min_damage=0;
    private int player_melee_max_damage=0;
    private int player_bow_min_damage=0;
    private int player_bow_max_damage=0;
    private int player_add_damage=0;
    private int player_add_undead_damage=0;
    private int player_add_daemon_damage=0;
    private int player_melee_atr=0;
    private int player_bow_atr=0;
    private int spell_in_use=0;
    private int last_spell_in_use=0;
    private int skillpoints=0;
    private int[] skills;
    private int[][] skillattribs;
    private int[][] spells;
    private String[] skillnames;
    private String[] runenames;
    private int[][] runeattribs;
    private byte[][] items;
    private byte[][][] traderitems;
    private byte[] equipped;
    private int startlevel=1;
    private int level=1;
    private byte worldmap;
    private byte old_worldmap=0;
    private int experience=0;
    private int gold=100;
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
    public byte[][] objectkarte;
    public int[][] checkkarte;
    public byte[][] kartenobject;
    public int[][] niederschlag;
    
    public int niederschlag_add=0;
    public int is_niederschlag=0;
    public int niederschlag_summe=0;
    public int temperatur=20; // Temperatur Wert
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

    private int [][] enemy;
    private int [][] weapons;
    private String [] weaponnames;
    private int [][] weapons_add;
    private String [] weaponnames_add;
    private int [][] armors;
    private String [] armornames;
    private int [][] armors_add;
    private String [] armornames_add;
    private String [] itemnames;
    
    public String ausgabestring;
    public String showmessage;
    public String ueberschrift;
    
    public String sMessage[]; 
    public int sMessageColor[];
    public byte sMessageDauer[]; 
    public byte sMessageX[];
    public byte sMessageY[];
    public byte sMessageAnim[];
    
    public int showkill=0;
    public int showwasser=0;
    public Font f;

    private byte[] testvar;
    private String[] textoutput;
    
    private int lines_of_text=0;
    private int lines_of_text_remain=0;

    private byte[] bb;

    public byte[] enemylist;
    public byte[][] exits; // [x,y,zielkarte,ziel_x,ziel_y]
    public byte number_of_exits;
    
    public int[] outputlistitems; // Liste der darstellbaren Items
    public int outputlistlength; 
    
    public byte[] potenz;
    public byte[] autopotion;
    public byte[] gtrigger;
    
    public int infoshow;

    public int selectitem; // Zeigt die Nummer des gerade ausgewaehlten Gegenstands an
    public int previous_selectitem; // Zeigt die Nummer des vorherigen ausgewaehlten Gegenstands an
    public byte player_attacked; // Spieler angegriffen
    public byte player_use_bow; // Spieler schiesst mit Pfeil und Bogen
    public byte[] bow_attack_list; // Maximal 50 Objekte auf der gesamten Spielflaeche schiessen
    public byte bow_attack_list_length; // 0 - 50 Objekte schiessen aktuell
    
    public int debug;
    public int gamespeed=1;
    public boolean invertcontrols=false; // invert controls on and off
    public boolean soundversion=true; // Sounds oder Soundlose Version
    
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
    	spell_in_use=0;
    	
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
}
