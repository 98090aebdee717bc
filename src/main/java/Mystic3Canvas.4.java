import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mystic3Canvas extends Canvas implements Runnable {

    private Mystic3Text text;
    /**
     * -99 marks the loading state. run sets it to 0 once loading has finished.
     */
    private int start = -99;
    private int pressed = 0;
    private int must_wait = 0;
    private int new_key_allowed = 1;
    private volatile Thread animationThread = null;
    private int show_x, show_y;
    private int x, y;
    private int xoffset, yoffset;
    private int xoffsetmap, yoffsetmap;
    private int xmap, ymap;
    private int showstats = 0;
    private int showpage = 3;
    private int showitempage = 0;
    private int showitemcursor = 0;
    private int goldcost = 0;
    private int spcost = 0;
    private int req_str = 0,req_int = 0,req_dex = 0,req_end = 0,req_cha = 0;

    private int hitpoints = 40;
    private int maxhitpoints = 40;
    private int maxhitpoints_nat = 40;
    private int manapoints = 10;
    private int maxmanapoints = 10;
    private int maxmanapoints_nat = 10;
    private int strength = 10;
    private int dexterity = 10;
    private int intelligence = 10;
    private int endurance = 10;
    private int charisma = 10;
    private int manashieldanim = 0;

    private int player_defense = 0;         // Standard Verteidigung (basierend auf ausgerüsteter Rüstung)
    private int player_absorbs = 0;         // Wie viel vom Schaden wird absorbiert
    private int player_fire_absorbs = 0;    // Wie viel vom Feuerschaden wird absorbiert
    private int player_melee_min_damage = 0;      // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_melee_max_damage = 0;      // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_bow_min_damage = 0;      // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_bow_max_damage = 0;      // Standard Waffenschaden (basierend auf ausgerüsteter Waffe)
    private int player_add_damage = 0;      // Zusätzlicher Schaden
    private int player_add_undead_damage = 0; // Zusätzlicher Schaden gegen Untote
    private int player_add_daemon_damage = 0; // Zusätzlicher Schaden gegen Dämonen
    private int player_melee_atr = 0;           // ATR - Attack Rating - Wert für Trefferchance Nahkampf
    private int player_bow_atr = 0;           // ATR - Attack Rating - Wert für Trefferchance Fernkampf

    private int last_spell_in_use = 0;
    private int skillpoints = 0;
    private int[] skills;
    private int[][] runeattribs;
    private byte[][] items;
    private byte[] equipped;
    private int gold = 100;

    private int xmapsize = 50;
    private int ymapsize = 50;

    private int gox = 0, goy = 0;
    private int startanim = 0;
    private int monsteranim = 0;
    private int[][] weapons;
    private int[][] weapons_add;
    private int[][] armors;
    private int[][] armors_add;
    public String ueberschrift;
    public byte[] sMessageDauer;
    public byte[] sMessageAnim;
    public int[] outputlistitems;
    public int outputlistlength;
    public int previous_selectitem;
    public byte player_use_bow;

    public boolean soundversion = true;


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

}
