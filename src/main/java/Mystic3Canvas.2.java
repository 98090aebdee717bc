import javax.microedition.lcdui.Canvas;

/**
 * Game canvas, also run as a Runnable. This part holds the world builder and the weather state it
 * sets up.
 */
class Mystic3Canvas
        extends Canvas
        implements Runnable {
    private int start = -99;
    
    private int showstats = 0;
    private int showpage = 3;
    
    /**
     * Handed to every new Mystic3Create.
     */
    private int schwierigkeit = 1;
    private int monsteranim = 0;
    
    public byte number_of_exits;
    
    public byte[] gtrigger;
    public byte[] enemylist;
    public int niederschlag_chance = 60;
    public int maxtemperatur = 5;
    public int mintemperatur = -5;
    public int temperatur_wechsel = 100;
    public int niederschlag_wechsel = 50;

    // Weather
    public int niederschlag_add = 0;
    public int niederschlag_summe = 0;
    
    public int temperatur = 20;
    
    private Mystic3Create mapcr;
    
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
    
}
