import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds every map the game can reach through the canvas's own enterNewMap and createWorld, and
 * walks it from where the player arrives.
 */
public class WeltTest {
    // Arrival points per map, as x * 100 + y: passages, exits of other maps, quest moves, new game.
    static List<List<Integer>> ankunft = new ArrayList<List<Integer>>();
    // Passages per map, as (x * 100 + y) * 100 + tile: 46 north, 47 south, 48 west, 49 east.
    static List<List<Integer>> durchgang = new ArrayList<List<Integer>>();

    @BeforeClass
    public static void start() throws Exception {
        Spiel.start();
        for (int m = 0; m <= 100; m++) {
            ankunft.add(new ArrayList<Integer>());
            durchgang.add(new ArrayList<Integer>());
        }
        ankunft.get(15).add(1730);
        ankunft.get(13).add(2502);
        ankunft.get(9).add(1444);
        for (int m = 1; m <= 32; m++) {
            int feld = (m - 1) % 16;
            if (feld > 3) {
                ankunft.get(m - 4).add(f(m) * 100 + 47);
                durchgang.get(m - 4).add((f(m) * 100 + 49) * 100 + 47);
            }
            if (feld < 12) {
                ankunft.get(m + 4).add(f(m) * 100 + 2);
                durchgang.get(m + 4).add(f(m) * 10000 + 46);
            }
            if (feld % 4 > 0) {
                ankunft.get(m - 1).add(4700 + f(m));
                durchgang.get(m - 1).add((4900 + f(m)) * 100 + 49);
            }
            if (feld % 4 < 3) {
                ankunft.get(m + 1).add(200 + f(m));
                durchgang.get(m + 1).add(f(m) * 100 + 48);
            }
        }
        for (int m = 71; m <= 72; m++) {
            ankunft.get(m).add(2547);
            durchgang.get(m).add(254947);
            ankunft.get(m - 1).add(2002);
            durchgang.get(m - 1).add(200046);
        }
        for (int m = 1; m <= 74; m++) {
            if (m == 50) continue;
            baue(m);
            byte[][] exits = (byte[][]) Spiel.get("exits");
            for (int e = 0; e < Spiel.zahl("number_of_exits"); e++) {
                if (exits[e][2] < 100) ankunft.get(exits[e][2]).add(exits[e][3] * 100 + exits[e][4]);
            }
        }
    }

    static int f(int w) {
        return (((w - 1) % 16 + 1 + 50) * 17 % 3 + 1) * 10 + 5;
    }

    static void baue(int m) throws Exception {
        Spiel.call("enterNewMap", (byte) m, (byte) 2, (byte) 2);
    }

    // Walks map m from its first arrival point and returns what cannot be reached; the other
    // arrival points are checked too when alle is set.
    static String laufe(int m, boolean alle) throws Exception {
        baue(m);
        byte[][] k = (byte[][]) Spiel.get("landkarte");
        byte[][] o = (byte[][]) Spiel.get("kartenobject");
        boolean[][] da = gehe(ankunft.get(m).get(0), 0);
        StringBuilder fehlt = new StringBuilder();
        for (int p : alle ? ankunft.get(m) : new ArrayList<Integer>()) {
            int t = k[p / 100][p % 100];
            if (!(t > 9 && t < 20 || t >= 40 && t < 46) || !erreicht(da, p / 100, p % 100)) fehlt.append(" arrival " + p);
            for (int e = 0; e < 50; e++) {
                if (o[e][0] == p / 100 && o[e][1] == p % 100 && o[e][2] > 0 && o[e][2] < 10) fehlt.append(" enemy-on-arrival " + p);
            }
        }
        for (int d : alle ? durchgang.get(m) : new ArrayList<Integer>()) {
            if (k[d / 10000][d / 100 % 100] != d % 100) fehlt.append(" passage " + d);
        }
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 50; y++) {
                if (k[x][y] >= 40 && k[x][y] <= 49 && !erreicht(da, x, y)) fehlt.append(" tile" + k[x][y] + "@" + (x * 100 + y));
            }
        }
        for (int e = 0; e < 60; e++) {
            int x = o[e][0], y = o[e][1];
            if (o[e][2] == 0 || x < 0 || x >= 50) continue;
            if (k[x][y] < 10 || k[x][y] > 19 || !erreicht(da, x, y)) fehlt.append(" object" + o[e][2] + "#" + e + "@" + (x * 100 + y));
        }
        return fehlt.toString();
    }

    // The ground tiles reached from a on the map just built, past no person and no object of type
    // sperre (0: none).
    static boolean[][] gehe(int a, int sperre) throws Exception {
        byte[][] k = (byte[][]) Spiel.get("landkarte");
        byte[][] o = (byte[][]) Spiel.get("kartenobject");
        boolean[][] person = new boolean[50][50];
        for (int e = 0; e < 60; e++) {
            if (o[e][0] >= 0 && o[e][0] < 50 && (o[e][2] >= 40 && o[e][2] < 50 || o[e][2] == sperre && sperre > 0)) person[o[e][0]][o[e][1]] = true;
        }
        boolean[][] da = new boolean[50][50];
        List<Integer> weg = new ArrayList<Integer>();
        da[a / 100][a % 100] = true;
        weg.add(a);
        for (int i = 0; i < weg.size(); i++) {
            int x = weg.get(i) / 100, y = weg.get(i) % 100;
            int[] n = {x + 1, y, x - 1, y, x, y + 1, x, y - 1};
            for (int j = 0; j < 8; j += 2) {
                if (n[j] >= 0 && n[j + 1] >= 0 && n[j] < 50 && n[j + 1] < 50 && !da[n[j]][n[j + 1]]
                        && k[n[j]][n[j + 1]] > 9 && k[n[j]][n[j + 1]] < 20 && !person[n[j]][n[j + 1]]) {
                    da[n[j]][n[j + 1]] = true;
                    weg.add(n[j] * 100 + n[j + 1]);
                }
            }
        }
        return da;
    }

    static boolean erreicht(boolean[][] da, int x, int y) {
        return da[x][y] || x > 0 && da[x - 1][y] || x < 49 && da[x + 1][y] || y > 0 && da[x][y - 1] || y < 49 && da[x][y + 1];
    }

    // At the start of a game and later, when the quests have opened the gates, filled the towns,
    // moved the innkeeper and Rungeos (gtrigger[20] 2, 3 and 5); the arrival points are those of
    // a new game. The exit in map 11's house is reached only through its door.
    @Test
    public void jedeKarteIstBegehbar() throws Exception {
        StringBuilder fehler = new StringBuilder();
        byte[] gtrigger = (byte[]) Spiel.get("gtrigger");
        java.util.Arrays.fill(gtrigger, (byte) 0);
        Spiel.call("setAllEnemys");
        for (int stand = 0; stand < 4; stand++) {
            if (stand > 0) {
                gtrigger[0] = 12;
                gtrigger[1] = 1;
                gtrigger[5] = 1;
                gtrigger[9] = 2;
                gtrigger[10] = 10;
                gtrigger[20] = (byte) (stand == 3 ? 5 : stand + 1);
                gtrigger[22] = 2;
            }
            for (int m = 1; m <= 74; m++) {
                if (m == 50) continue;
                String f = laufe(m, stand == 0);
                if (f.length() > 0) fehler.append("\nstate " + stand + " map " + m + ":" + f);
            }
        }
        assertEquals("", fehler.toString());
        baue(11);
        assertTrue(erreicht(gehe(2547, 0), 24, 42));
        assertFalse(erreicht(gehe(2547, 50), 24, 42));
    }

    static byte[] objekt(int e) throws Exception {
        return ((byte[][]) Spiel.get("kartenobject"))[e];
    }

    // The leader of level 33 is its strongest gnome, with the life the canvas's health bar
    // reckons with. The enemy list: a slain enemy is a corpse with its type and level on the next visit, a
    // looted one and an opened door are gone, and slain demons stand again until Rungeos's
    // quest has gone past its second step. The far cell of a dungeon holds a locked box.
    @Test
    public void gegnerliste() throws Exception {
        byte[] gtrigger = (byte[]) Spiel.get("gtrigger");
        java.util.Arrays.fill(gtrigger, (byte) 0);
        Spiel.call("setAllEnemys");
        baue(33);
        assertEquals(1, objekt(0)[2]);
        assertEquals(3, objekt(0)[3]);
        int s = Spiel.zahl("schwierigkeit");
        assertEquals(10 * (2 * 3 + 3 + 2 * s) / 6, objekt(0)[4] + objekt(0)[5] / 4 * 100);
        assertEquals(32, objekt(49)[2]);
        Spiel.call("setEnemy", (byte) 33, (byte) 0, (byte) 2);
        Spiel.call("setEnemy", (byte) 33, (byte) 1, (byte) 0);
        baue(33);
        assertEquals(31, objekt(0)[2]);
        assertEquals(1, objekt(0)[4]);
        assertEquals(3, objekt(0)[5]);
        assertEquals(0, objekt(1)[2]);
        assertEquals(99, objekt(1)[0]);

        baue(15);
        assertEquals(50, objekt(14)[2]);
        Spiel.call("setEnemy", (byte) 15, (byte) 14, (byte) 0);
        baue(15);
        assertEquals(0, objekt(14)[2]);

        Spiel.call("setEnemy", (byte) 1, (byte) 0, (byte) 2);
        baue(1);
        assertEquals(8, objekt(0)[2]);
        assertEquals(1, ((Byte) Spiel.call("getEnemy", (byte) 1, (byte) 0)).intValue());
        gtrigger[20] = 3;
        Spiel.call("setEnemy", (byte) 1, (byte) 0, (byte) 2);
        baue(1);
        assertEquals(31, objekt(0)[2]);
    }

    // A trader's stock comes from its seed: the same on every visit.
    @Test
    public void handelswareBleibt() throws Exception {
        baue(15);
        byte[][][] ware = (byte[][][]) Spiel.get("traderitems");
        String vorher = java.util.Arrays.deepToString(ware);
        baue(16);
        for (byte[][] liste : ware) for (byte[] w : liste) java.util.Arrays.fill(w, (byte) 0);
        baue(15);
        assertEquals(vorher, java.util.Arrays.deepToString(ware));
        assertTrue(ware[0][0][0] > 0);
    }
}
