import javax.microedition.lcdui.Canvas;

class Mystic3Canvas extends Canvas implements Runnable {
    private final MysticIslands3MIDlet			midlet;

    private Mystic3Text		text;

    private int				start					= -99;
    private int				movex					= 0, movey = 0, pressed = 0;
    private int				must_wait				= 0, x, y, xoffset, yoffset;
    private int				showstats				= 0;
    private int				showpage				= 3;
    private int				showitempage			= 0;
    private int				showitemcursor			= 0;
    private int				last_showitempage		= 0;
    private int				last_showitemcursor		= 0;
    private int				maxlistitems			= 1;
    private int				goldcost				= 0;
    private int				goldcost_fix			= 0;
    private int				spcost					= 0;
    private int				spcost_fix				= 0;

    private int				schwierigkeit			= 1;
    private int				hitpoints				= 40, maxhitpoints = 40,
                            maxhitpoints_nat		= 40;
    private int				manapoints				= 10, maxmanapoints = 10,
                            maxmanapoints_nat		= 10;
    private int				strength				= 10, dexterity = 10,
                            intelligence			= 10, endurance = 10, charisma = 10;
    private int				manashield				= 0, manashieldanim = 0;
    private int				player_melee_min_damage	= 0, player_melee_max_damage = 0,
                            player_bow_min_damage	= 0, player_bow_max_damage = 0,
                            player_add_damage		= 0, player_add_undead_damage = 0,
                            player_add_daemon_damage= 0;
    private int				player_melee_atr		= 0, player_bow_atr = 0;
    private int				last_spell_in_use		= 0;

    private int				skillpoints				= 0;
    private int[]			skills;
    private int[][]			spells;
    private int[][]			runeattribs;
    private byte[][]		items;                  // 0=Art 1=Stufe 2,3=Attribute bzw. Anzahl (2 + 3*100)
    private byte[][][]		traderitems;
    /**
     * Slots 0-6 hold 0 for nothing, 10-79 for an item slot + 10, or 80 and up for a spell value.
     */
    private byte[]			equipped;               // 0=Nahkampf 1=Fernkampf 2-5=Ruestung 6=Munition
    private int				level					= 1;
    private byte			worldmap;
    private int				experience				= 0;
    private int				gold					= 100;
    private int				engage					= 0;
    private int				engagenr				= 0;
    private int				damagemade;
    private int				xmapsize				= 50, ymapsize = 50, gox = 0, goy = 0;
    private int				lastmove				= 0;
    private int				truhenanim				= 0;
    private int				truhenstelle			= 0;
    private int				spellanim				= 0;
    private int				spellanimkind			= 0;
    public	byte[][]		kartenobject;       // 0:x 1:y 2:Typ 3:Sonderwert
                                                // 4:Leben%100 5:Leben/100*4 + 2 Statusbits
    private int[][]			enemy;              // 0=Leben 3=Ruestung 5=Verteidigung
                                                // 7/8=Gold min/max
    private int[][]			weapons;
    private String[]		weaponnames, weaponnames_add;
    private String[]		armornames,	armornames_add;
    private String[]		itemnames;

    public String			showmessage;
    public String[]			sMessage;
    public int[]			sMessageColor;
    public byte[]			sMessageDauer;
    public byte[]			sMessageX;
    public byte[]			sMessageY;
    public byte[]			sMessageAnim;
    public int				showkill				= 0;
    public byte[][]			exits;
    public byte				number_of_exits;

    public int				outputlistlength;

    public byte[]			autopotion;   // 0-4 Heiltraenke, 5-9 Manatraenke:
                                          // 0=aus, 1/2/3 = trinken bei 10%/25%/50%

    public byte[]			gtrigger;

    public int				infoshow;
    public int				selectitem;
    public int				previous_selectitem;
    public byte				player_attacked;
    public byte				player_use_bow;
    /**
     * Index 0 is unused, targets start at 1 and 126 ends the list.
     */
    public byte[]			bow_attack_list;
    public byte				bow_attack_list_length;

    // Settings
    public int				gamespeed				= 1;
    public boolean			invertcontrols			= false;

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
                        savegame(selectitem - 810);
                        movex = 0;
                        movey = 0;
                        showstats = 0;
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
                // truhenanim cycles 0 to 9 each tick and is the timing window for the lock key.
                truhenanim++;
                if (truhenanim > 9)
                    truhenanim = 0;

                /* Taste 5 gedrueckt */
                if (pressed == 5) {
                    // The lock needs a key press while truhenanim is above 9 + lock value -
                    // skills[8] * 3. truhenanim never goes past 9, so the press only succeeds when
                    // skills[8] * 3 exceeds the lock value. Example: lock 4 with skill 2 needs
                    // truhenanim 8 or 9.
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

}
