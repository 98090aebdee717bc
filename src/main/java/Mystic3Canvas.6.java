import javax.microedition.lcdui.Canvas;

// Gegnerbewegung und -angriff, Flaechenschaden, Gegnertod, Tastatureingabe und Neustart.
// Members used here but declared in other parts of the class:
//   public void setEnemy(byte world, byte mob, byte status)
//   private synchronized void tick()
//   private int zufall(int zahl)
//   public int readmap(int x, int y)
//   public void prepareTextoutput(int nr)
//   boolean playmusic(int nr)
class Mystic3Canvas extends Canvas implements Runnable {
    private Mystic3Text text;
    private int start = -99; 	//0=Spielbeginn,1=Spiel läuft, 10=Text ausgeben, 11=GAME OVER
    private int movex = 0;
    private int movey = 0;
    private int pressed = 0;
    private int new_key_allowed = 1;
    private int x; //Spielerposition X
    private int y;
    private int showstats = 0;
    private int showpage = 3;
    private int showitempage = 0;
    private int showitemcursor = 0;
    private int last_showitempage = 0; //Zum Wiederherstellen der letzten Seite
    private int last_showitemcursor = 0;
    private int maxtextitems = 1; //Max. anzuzeigende Items bei Items nehmen, Spells, Shop
    private int schwierigkeit = 1; //Schwierigkeitsgrad
    private int hitpoints = 40;
    private int maxhitpoints = 40;
    private int manashield = 0;
    private int manashieldanim = 0;
    private int player_defense = 0;
    private int player_absorbs = 0;
    private int player_fire_absorbs = 0;
    private int[] skills;
    private int level = 1;
    private byte worldmap;
    private int experience = 0;
    //KI
    private int engage = 0;
    private int damagetaken = 0;
    private int monsteranim = 0;
    public byte[][] kartenobject;
    private int[][] enemy;
    public String showmessage;
    public int showkill = 0;
    //Damage and Experience Numbers
    public String[] sMessage;
    public int[] sMessageColor; //Farbe
    public byte[] sMessageDauer;
    public byte[] sMessageX;
    public byte[] sMessageY;
    public byte[] sMessageAnim;
    private int lines_of_text = 0;
    private int lines_of_text_remain = 0;
    public int previous_selectitem;
    public int gamespeed = 1;
    public boolean invertcontrols = false;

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
                        if ((this.kartenobject[e][5] & 3) == 1) {
                            // Attention 1, 2 and 3 give sight boxes of 4x3, 5x5 and 7x7. Attention
                            // 0 sets no range here.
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
}
