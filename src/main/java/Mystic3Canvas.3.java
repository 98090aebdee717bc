import javax.microedition.lcdui.Canvas;

class Mystic3Canvas extends Canvas implements Runnable {

private Mystic3Text text; // language
private int start=-99;	// Status
private int movex=0;	// sideways movement
private int movey=0;	// vertical movement
private int pressed=0;	// key pressed

private int show_x;	// field width
private int show_y;	// height	
private int x;       	// Player position on the map (graphical x position - xoffset)
private int y;       	// Player position
private int xoffset;     // offset for graphics 16..0
private int yoffset;
private int xoffsetmap; // offset for map in Pixel
private int yoffsetmap; // or pixel
private int xmap;	// map start position
private int ymap;	// map start position
private int showstats=0; // shows stats counter

private int hitpoints=40;
private int manapoints=10;
private int skillpoints=0;
private byte worldmap;	// which map is shown
private byte old_worldmap=0;	// previously shown map
private int gold=100;	// gold value of game
private int xmapsize=50;
private int ymapsize=50;

// GAME CALCULATIONS/OBJECTSTRUCTURES
public byte kartenobject[][];	// [][0]graphics nummer
				// [][1-4] x1,y1,x2,y2

private String weaponnames[];
private String weaponnames_add[];
private String armornames[];
private String armornames_add[];
private String itemnames[];
public String showmessage;	// variable for gold/items string
public String sMessage[];	// buffer for messages
public int sMessageColor[];	// color of string to show
public byte sMessageDauer[];	// live counter
public byte sMessageX[];	// x position of message
public byte sMessageY[];	// y position of message
public byte sMessageAnim[];
public byte enemylist[]; // two status bits per enemy, three enemies per byte

public byte gtrigger[];	// global trigger variable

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
}
