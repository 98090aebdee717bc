import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the game state and draws it on a MIDP canvas.
 */
class Mystic3Canvas extends Canvas implements Runnable {
  private Mystic3Text text; //Text access by reference
  private Image objects;
  private Image[] monster;

  private Image hero;
  private Image hero_a;
  private Image feuer_a;

  private Image portal_g;
  private Image people_g;

  private Image icons_g;
  private Image karte_g;
  private Image schriftzug_g;
  private Image wasser1_g;
  private Image wasser2_g;
  private Image wand1_g;
  private Image wand2_g;
  private Image wand3_g;
  private Image wand4_g;
  private Image wand5_g;
  private Image steine1_g;
  private Image baum1_g;
  private Image boden1_g;
  private Image boden2_g;
  private Image boden_var1_g;
  private Image boden_var11_g;
  private Image boden_var2_g;
  private Image boden_var3_g;
  private Image boden_var4_g;
  private Image boden_var5_g;
  private Image boden_var12_g;
  private Image detail1_g;
  private Image detail2_g;
  private Image detail3_g;
  private Image detail4_g;
  private Image detail5_g;
  private Image potion_g;
  private Image holz_g;

  /**
   * -99 shows the loading bar.
   */
  private int start=-99;

  private int w,h;
  private int x,y;
  private int xoffset,yoffset;
  private int showstats=0;//Dafür zuständig was wir anzeigen sollen
  private int showpage=3;//Welche Seite (Statsscreen etc.) als nächstes angezeigt wird
  private int showitempage=0;// Erstes sichtbares Item der Liste
  private int showitemcursor=0;//Wo ist der Curser z.Z.
  private int maxlistitems=1;//Wieviel Items passen auf die aktuelle Bildschirmgröße?
  private int maxtextitems=1;//dto.
  private int goldcost=0;
  private int spcost=0;
  private int req_str=0,req_int=0,req_dex=0,req_end=0,req_cha=0;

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

  private int level=1;
  private byte worldmap;
  private byte old_worldmap=0;
  private int experience=0;
  private int gold=100;
  private int engage=0;
  private int engagenr=0;
  private int strHeight=0;
  private int gox=0,goy=0;
  private int lastmove=0;
  private int startanim=0;
  private int monsteranim=0;
  private int truhenanim=0;
  private int truhenstelle=0;
  private int spellanim=0;
  private int spellanimkind=0;
  /**
   * One bit per map column marks tiles holding an object.
   */
  public byte[][] objectkarte;
  public byte[][] kartenobject;
  public int[][] niederschlag;
  public int niederschlag_add=0; //Anzahl der gezeichneten Niederschlagsteilchen
  public int is_niederschlag=0;//Soll es regnen oder Schnee fallen (0/1)
  public int niederschlag_summe=0;//Angesammelter Niederschlag
  public int temperatur=20;//Temperatur
  public int mintemperatur=-5;//Bereich in dem die Temperatur schwanken kann
  public int maxtemperatur=5;
  public int niederschlag_chance=60;
  public int temperatur_wechsel=100;
  public int niederschlag_wechsel=50;
  public int temperatur_wechsel_zaehler=0;
  public int niederschlag_wechsel_zaehler=0;
  public int water_add1,water_add2;

  private int fw,fh;

  private int[][] enemy;
  private int[][] weapons;
  private String[] weaponnames;
  private int[][] weapons_add;
  private String[] weaponnames_add;
  private int[][] armors;
  private String[] armornames;
  private int[][] armors_add;
  private String[] armornames_add;
  private String[] itemnames;
  public String ausgabestring,ueberschrift;
  public String[] sMessage;
  public int[] sMessageColor;
  public byte[] sMessageDauer,sMessageX,sMessageY,sMessageAnim;
  public int showwasser=0;
  public Font f;
  private String[] textoutput;
  private int lines_of_text=0;
  private int lines_of_text_remain=0;
  public int[] outputlistitems;
  public int outputlistlength;
  public byte[] potenz;
  public byte[] gtrigger;
  public int infoshow,selectitem,previous_selectitem;
  public byte player_attacked,player_use_bow,bow_attack_list[];
  public int gamespeed=1; //Grundgeschwindigkeit des Spiels
  public int loadprocess=0;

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
      water_add1=-(int)zufall(2);
      water_add2=-(int)zufall(2);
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
                  if (i==43 && oxadd-y*fw+x*fw-a+6+cox+16>oxadd && oyadd+x*(fw/2)+y+fw/2-b-8-10+coy+16>oyadd && oxadd-y*fw+x*fw-a+6+cox<oxadd+oxwidth && oyadd+x*(fw/2)+y+fw/2-b-8-10+coy<oyadd+oyheight) {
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
}
