import java.util.Random;

/**
 * Builds one map for the canvas's createWorld: the 50 x 50 tiles in karte[x][y] and the objects in
 * kartenobject (slots 0 to 49). Tiles as the canvas reads them: 2..4 walls, 5..9 water, 10..19
 * ground (the only tiles anyone can step on), 20..24 rocks, 25..29 trees, 30 portal, 31..35
 * details, 40 closed gate, 41..45 exits, 46..49 passages to the neighbouring maps. Objects: [0] x,
 * [1] y, [2] type, [3] level or code, [4] and [5] life, gold or key level.
 */
class Mystic3Create {
    public byte[][] karte;          // Karte [x][y]
    public byte[][] kartenobject;   // 0:x 1:y 2:Typ 3:Sonderwert 4/5:Leben, Gold, Schluessel
    public byte[] enemylist;        // Kopie der Gegnerliste des Canvas
    public int objectzaehler = 0;   // naechster freier Objektplatz
    public int daemon_respawn = 1;  // 1: erschlagene Daemonen stehen wieder auf

    private int schwierigkeit;
    private byte map_no;
    private Random zufall_f;
    // Kisten nehmen die Plaetze von oben, damit die Plaetze der Aufrufer gleich bleiben
    private int kistenzaehler = 49;
    // Felder, auf die kein Gegner gestellt wird: Rand, Haeuser und Staedte
    private boolean[][] keinegegner;
    // Gassen: die zehn Felder von jedem Durchgang gerade ins Land hinein, 1 bis 10 vom Rand
    private byte[][] gasse;
    // Leben der Gegnerarten 1 bis 9, wie die Spalte 0 der Gegnertabelle des Canvas
    private int[] leben = {0, 10, 15, 20, 40, 55, 65, 75, 100, 100};

    Mystic3Create(int schwierigkeit, byte map_no) {
        this.schwierigkeit = schwierigkeit;
        this.map_no = map_no;
        karte = new byte[50][50];
        kartenobject = new byte[50][7];
        enemylist = new byte[1500];
        keinegegner = new boolean[50][50];
        gasse = new byte[50][50];
        zufall_f = new Random(map_no);
        // Outdoor maps start as plain ground inside a ring of water with their passages; a map
        // without createmap (29) stays like this. Dungeon levels are filled by createdungeon.
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 50; y++) {
                karte[x][y] = 10;
                if (draussen() && (x < 3 || y < 3 || x > 46 || y > 46)) {
                    keinegegner[x][y] = true;
                    if (x == 0 || y == 0 || x == 49 || y == 49) karte[x][y] = 5;
                }
            }
        }
        durchgaenge();
    }

    private boolean draussen() {
        return map_no < 33 || (map_no >= 70 && map_no <= 72);
    }

    // Seeds the generator: the same seed gives the same numbers.
    public void randomizeF(int seed) {
        zufall_f = new Random(seed);
    }

    // Zufallszahl von 0 bis max-1, 0 wenn max <= 0
    public int zufallF(int max) {
        if (max <= 0) return 0;
        return zufall_f.nextInt(max);
    }

    // A tile no one can stand on moves the enemy, corpse, chest or box standing there to free
    // ground nearby. Water, rocks and trees are not built on the lanes from the passages, walls
    // not on their first two tiles, and a portal stands in a clearing.
    public void writemap(int x, int y, int wert) {
        if (gasse[x][y] > 0 && (wert > 4 && wert < 10 || wert > 19 && wert < 30
                || wert < 5 && gasse[x][y] < 3)) return;
        if (wert == 30) flaeche(x - 2, y - 2, x + 2, y + 2, 10);
        karte[x][y] = (byte) wert;
        if (wert < 10 || wert > 19) {
            for (int e = 0; e < 50; e++) {
                if (kartenobject[e][0] == x && kartenobject[e][1] == y && kartenobject[e][2] > 0
                        && kartenobject[e][2] < 40) {
                    int feld = freiesFeld(x, y, 2);
                    kartenobject[e][0] = (byte) (feld / 100);
                    kartenobject[e][1] = (byte) (feld % 100);
                }
            }
        }
    }

    private boolean boden(int x, int y) {
        return karte[x][y] > 9 && karte[x][y] < 20;
    }

    // Writes the passages to the neighbouring maps at the map edge, each with a lane of ten ground
    // tiles leading straight in past where the neighbour puts the player (two tiles in); only the
    // first two keep off walls. ankunft is the canvas's arrival formula.
    private void durchgaenge() {
        if (map_no >= 70 && draussen()) {
            if (map_no < 72) durchgang(20, 0, 0, 1, 46);
            if (map_no > 70) durchgang(25, 49, 0, -1, 47);
        } else if (draussen()) {
            int feld = (map_no - 1) % 16;
            if (feld > 3) durchgang(ankunft(map_no - 4), 0, 0, 1, 46);
            if (feld < 12) durchgang(ankunft(map_no + 4), 49, 0, -1, 47);
            if (feld % 4 > 0) durchgang(0, ankunft(map_no - 1), 1, 0, 48);
            if (feld % 4 < 3) durchgang(49, ankunft(map_no + 1), -1, 0, 49);
        }
    }

    private int ankunft(int karte) {
        return (((karte - 1) % 16 + 1 + 50) * 17 % 3 + 1) * 10 + 5;
    }

    private void durchgang(int x, int y, int dx, int dy, int wert) {
        karte[x][y] = (byte) wert;
        for (int i = 1; i <= 10; i++) {
            gasse[x + dx * i][y + dy * i] = (byte) i;
            if (!boden(x + dx * i, y + dy * i)) karte[x + dx * i][y + dy * i] = 10;
        }
    }

    // Outdoor terrain: ground with clumps of water, rocks or trees. Each clump is a strip at most
    // two tiles thick with ground all round it, so every tile of the map can be walked to.
    public void createmap(int seed) {
        randomizeF(seed);
        int wasser = zufallF(3);
        for (int x = 1; x < 49; x++) {
            for (int y = 1; y < 49; y++) {
                karte[x][y] = 10;
                if (zufallF(10) == 0) karte[x][y] = (byte) (11 + zufallF(4));
            }
        }
        for (int n = 0; n < 400; n++) {
            int art = zufallF(3 + wasser);
            int b = 1 + zufallF(2), l = 2 + zufallF(5);
            if (zufallF(2) == 0) {b = l; l = 1 + zufallF(2);}
            int x1 = 3 + zufallF(44 - b), y1 = 3 + zufallF(44 - l);
            boolean frei = true;
            for (int x = x1 - 1; x <= x1 + b; x++) {
                for (int y = y1 - 1; y <= y1 + l; y++) {
                    if (!boden(x, y)) frei = false;
                }
            }
            if (frei) {
                for (int x = x1; x < x1 + b; x++) {
                    for (int y = y1; y < y1 + l; y++) {
                        if (art == 0) karte[x][y] = (byte) (20 + zufallF(5));
                        else if (art == 1) karte[x][y] = (byte) (25 + zufallF(5));
                        else karte[x][y] = 5;
                    }
                }
            }
        }
        durchgaenge();
    }

    // Fills the rectangle with tile wert.
    private void flaeche(int x1, int y1, int x2, int y2, int wert) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                writemap(x, y, wert);
            }
        }
    }

    // Ground round the rectangle, so nothing outside can close it in.
    private void rand(int x1, int y1, int x2, int y2) {
        for (int x = x1 - 1; x <= x2 + 1; x++) {
            for (int y = y1 - 1; y <= y2 + 1; y++) {
                if ((x < x1 || y < y1 || x > x2 || y > y2) && x > 0 && y > 0 && x < 49 && y < 49
                        && !boden(x, y)) {
                    karte[x][y] = 10;
                }
            }
        }
    }

    /**
     * Cell (i, j) covers x0+5i .. x0+5i+4 and y0+5j .. y0+5j+4: four rows and columns of floor,
     * then its wall. Every two neighbouring cells connect through a 3-wide opening in the middle of
     * the wall between them. With level 1 the dungeon is the whole level and the rest is rock; with
     * level 0 it stands walled in an outdoor map and opens to it at cells (ax, ay) and (bx, by),
     * on the side where each lies at the edge. Style 0..5 picks floor 10+style and its wall tile.
     * The far cell (bx, by) holds a locked box.
     */
    public void createdungeon(int seed, int x0, int y0, int nx, int ny, int level, int ax, int ay,
            int bx, int by, int style) {
        randomizeF(seed);
        int wand = 2 + style % 3;
        int x2 = x0 + nx * 5 - 1, y2 = y0 + ny * 5 - 1;
        if (level == 1) {
            flaeche(0, 0, 49, 49, wand);
        } else {
            rand(x0 - 1, y0 - 1, x2, y2);
            flaeche(x0 - 1, y0 - 1, x2, y2, wand);
        }
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                int x = x0 + i * 5, y = y0 + j * 5;
                flaeche(x, y, x + 3, y + 3, 10 + style);
                if (zufallF(3) == 0) writemap(x + zufallF(4), y + zufallF(4), 17);
                if (i < nx - 1) flaeche(x + 4, y + 1, x + 4, y + 3, 10 + style);
                if (j < ny - 1) flaeche(x + 1, y + 4, x + 3, y + 4, 10 + style);
            }
        }
        zelle(x0, y0, nx, ny, level, ax, ay, style);
        zelle(x0, y0, nx, ny, level, bx, by, style);
        createBeutesack(x0 + bx * 5 + 3, y0 + by * 5 + 3, kistenzaehler, 1 + zufallF(5),
                zufallF(100), 1 + zufallF(4));
        kistenzaehler--;
    }

    // In an outdoor map an entrance cell opens to the outside: downwards or upwards when it lies in
    // the last or first row, else to the side.
    private void zelle(int x0, int y0, int nx, int ny, int level, int i, int j, int style) {
        int x = x0 + i * 5, y = y0 + j * 5;
        if (level == 0) {
            if (j == ny - 1) flaeche(x + 1, y + 4, x + 3, y + 4, 10 + style);
            else if (j == 0) flaeche(x + 1, y - 1, x + 3, y - 1, 10 + style);
            else if (i == nx - 1) flaeche(x + 4, y + 1, x + 4, y + 3, 10 + style);
            else flaeche(x - 1, y + 1, x - 1, y + 3, 10 + style);
        }
    }

    // A house: walls of tile 3 round a floor of tile 16, its door in the middle of the bottom
    // wall. Type 0 is the only kind the callers build.
    public void buildhouse(int x1, int y1, int x2, int y2, int type) {
        rand(x1, y1, x2, y2);
        flaeche(x1, y1, x2, y2, 3);
        flaeche(x1 + 1, y1 + 1, x2 - 1, y2 - 1, 16);
        writemap((x1 + x2) / 2, y2, 16);
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) keinegegner[x][y] = true;
        }
    }

    /**
     * A walled town in the rectangle, with a 3-wide gate in the middle of each wall. Inside,
     * spalten columns of blocks, as many rows as fit seven tiles each, alternate between squares
     * and houses with a street round them, three tiles wide east of each house. A town house has a
     * second door in the middle of its top wall. style is the wall tile's style and platzchance
     * the chance in tenths that a house's block stays a square too (the callers pass 0).
     */
    public void createcitymap(int seed, int x1, int y1, int x2, int y2, int spalten, int style,
            int platzchance) {
        randomizeF(seed);
        rand(x1, y1, x2, y2);
        flaeche(x1, y1, x2, y2, 2 + style % 3);
        flaeche(x1 + 1, y1 + 1, x2 - 1, y2 - 1, 15);
        int mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
        flaeche(mx - 1, y1, mx + 1, y1, 15);
        flaeche(mx - 1, y2, mx + 1, y2, 15);
        flaeche(x1, my - 1, x1, my + 1, 15);
        flaeche(x2, my - 1, x2, my + 1, 15);
        int zeilen = (y2 - y1 - 1) / 7;
        int bw = (x2 - x1 - 1) / spalten, bh = (y2 - y1 - 1) / zeilen;
        for (int i = 0; i < spalten; i++) {
            for (int j = 0; j < zeilen; j++) {
                int hx = x1 + 2 + i * bw, hy = y1 + 2 + j * bh;
                if (zufallF(10) >= platzchance && (i + j) % 2 == 0) {
                    buildhouse(hx, hy, hx + bw - 4, hy + bh - 4 + zufallF(2), 0);
                    writemap(hx + (bw - 4) / 2, hy, 16);
                }
            }
        }
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) keinegegner[x][y] = true;
        }
    }

    // Status of a slot in enemylist, laid out as the canvas's getEnemy and setEnemy: two bits per
    // slot, three slots per byte, 17 bytes per map. 1 as built, 2 slain, 0 gone.
    private int status(int slot) {
        return (enemylist[map_no * 17 + slot / 3] >> (slot % 3 * 2)) & 3;
    }

    // Puts an object in its slot, on ground.
    private void objekt(int slot, int x, int y, int typ, int d3, int d4, int d5) {
        if (!boden(x, y)) karte[x][y] = 10;
        kartenobject[slot][0] = (byte) x;
        kartenobject[slot][1] = (byte) y;
        kartenobject[slot][2] = (byte) typ;
        kartenobject[slot][3] = (byte) d3;
        kartenobject[slot][4] = (byte) d4;
        kartenobject[slot][5] = (byte) d5;
    }

    // A gone object (status 0) leaves its slot empty, off the map.
    private void weg(int slot) {
        kartenobject[slot][0] = 99;
        kartenobject[slot][2] = 0;
        kartenobject[slot][5] = 0;
    }

    // NPCs are no enemies: nothing ever changes their status, so they always stand.
    public void createNPC(byte type, byte code, byte x, byte y) {
        objekt(objectzaehler, x, y, type, code, 0, 0);
        objectzaehler++;
    }

    // A door that opens with a key of its level.
    public void createDoor(int x, int y, int keylevel) {
        objekt(objectzaehler, x, y, 50, 0, keylevel, 0);
        if (status(objectzaehler) != 1) weg(objectzaehler);
        objectzaehler++;
    }

    /**
     * An enemy of type 1..9 at the given level, with life growing with the level as the canvas
     * reads it: enemy life * (2 * level + 3 + 2 * schwierigkeit) / 6, stored as life % 100 and
     * (life / 100) * 4 plus the attention 0..3. Slain (status 2) it stays a corpse, unless it is a
     * demon (type 8) and demons respawn.
     */
    public void createEnemy(int x, int y, int slot, int type, int level, int aufmerksamkeit) {
        int lp = leben[type] * (level * 2 + 3 + schwierigkeit * 2) / 6;
        if (status(slot) == 2 && type == 8 && daemon_respawn == 1) {
            enemylist[map_no * 17 + slot / 3] -= 1 << (slot % 3 * 2);
        }
        if (status(slot) == 2) objekt(slot, x, y, 31, level, type, level);
        else objekt(slot, x, y, type, level, lp % 100, lp / 100 * 4 + aufmerksamkeit);
        if (status(slot) == 0) weg(slot);
    }

    /**
     * Places count enemies from objectzaehler on. The first is the leader: the strongest, of
     * type3, on the free ground nearest (px, py). The others stand on free ground picked at
     * random, of type1, type2 or type3 and of a level from minlevel to maxlevel. Each starts
     * resting or watching (attention 0 or 1); the canvas makes it fully alert once it is hit.
     */
    public void createAllEnemys(int seed, int count, int minlevel, int maxlevel, int type1,
            int type2, int type3, int px, int py) {
        randomizeF(seed);
        for (int n = 0; n < count && objectzaehler < 50; n++) {
            int feld = freiesFeld(px, py, 0);
            int typ = type3, level = maxlevel;
            if (n > 0) {
                do {
                    feld = (1 + zufallF(48)) * 100 + 1 + zufallF(48);
                } while (!frei(feld / 100, feld % 100));
                int t = zufallF(3);
                typ = t == 0 ? type1 : t == 1 ? type2 : type3;
                level = minlevel + zufallF(maxlevel - minlevel + 1);
            }
            createEnemy(feld / 100, feld % 100, objectzaehler, typ, level, zufallF(2));
            objectzaehler++;
        }
    }

    // Ground no object stands on, out of the edge, houses and towns.
    private boolean frei(int x, int y) {
        if (x < 1 || y < 1 || x > 48 || y > 48 || !boden(x, y) || keinegegner[x][y]) {
            return false;
        }
        for (int e = 0; e < 50; e++) {
            if (kartenobject[e][0] == x && kartenobject[e][1] == y && kartenobject[e][2] != 0) {
                return false;
            }
        }
        return true;
    }

    // The free field nearest (x, y) at distance r or more, as x * 100 + y.
    private int freiesFeld(int x, int y, int r) {
        for (; r < 50; r++) {
            for (int xx = x - r; xx <= x + r; xx++) {
                for (int yy = y - r; yy <= y + r; yy++) {
                    if ((xx == x - r || xx == x + r || yy == y - r || yy == y + r)
                            && frei(xx, yy)) {
                        return xx * 100 + yy;
                    }
                }
            }
        }
        return x * 100 + y;
    }

    /**
     * A chest (type 30) holding gold [4] + [5] * 100, or with a lock value (schloss above 0) a
     * locked box (type 32) that the lock minigame turns into a chest.
     */
    public void createBeutesack(int x, int y, int slot, int schloss, int gold, int gold_hundert) {
        objekt(slot, x, y, schloss > 0 ? 32 : 30, schloss, gold, gold_hundert);
        if (status(slot) != 1) weg(slot);
    }
}
