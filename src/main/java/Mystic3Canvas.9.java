import javax.microedition.lcdui.Canvas;

class Mystic3Canvas extends Canvas implements Runnable {

	private Mystic3Create mapcr;
	private byte[][][] traderitems;
	private int gold=100;
	private int[][] weapons;
	private int[][] weapons_add;
	private int[][] armors;
	private int[][] armors_add;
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

}
