import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class KampfTest extends Spielrunde {
    @Before
    public void heilen() throws Exception {
        Spiel.set("hitpoints", 40);
    }

    // Melee: walking into a skeleton hits it until it is a corpse (type 31) that keeps its type
    // and level, and the experience it gives leads to the level-up screen and its hint.
    @Test
    public void nahkampf() throws Exception {
        int erfahrung = Spiel.zahl("experience");
        Spiel.objekt(0, 11, 30, 1, 1, 12, 0);
        for (int i = 0; i < 40 && ((byte[][]) Spiel.get("kartenobject"))[0][2] == 1; i++) {
            Spiel.taste(Canvas.KEY_NUM4);
            Spiel.set("hitpoints", 40);
        }
        byte[] leiche = ((byte[][]) Spiel.get("kartenobject"))[0];
        assertEquals(31, leiche[2]);
        assertEquals(1, leiche[4]);
        assertEquals(1, leiche[5]);
        assertEquals(12, Spiel.zahl("x"));
        assertEquals(erfahrung + 3, Spiel.zahl("experience"));

        Spiel.set("level", 1);
        int punkte = Spiel.zahl("skillpoints");
        Spiel.set("experience", 50);
        Spiel.bis(() -> Spiel.zahl("showstats") == 100);
        assertEquals(100, Spiel.zahl("showstats"));
        assertEquals(2, Spiel.zahl("level"));
        assertEquals(punkte + 10, Spiel.zahl("skillpoints"));
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(10, Spiel.zahl("start"));
        Spiel.weiter();
    }

    // Ranged: key 1 aims at the enemies in line, 1 again picks the next, 5 shoots arrows of the
    // matching kind (one per shot, and it goes on shooting while the target stands); a spell in
    // the ranged slot costs mana and its fire rain hits the enemies round the target.
    @Test
    public void fernkampfUndZauber() throws Exception {
        Spiel.call("additem", (byte) 29, (byte) 0, (byte) 0, (byte) 0);
        Spiel.call("additem", (byte) 70, (byte) 1, (byte) 30, (byte) 0);
        byte[] equipped = (byte[]) Spiel.get("equipped");
        equipped[1] = (byte) (10 + (Integer) Spiel.call("hasitem", (byte) 29, (byte) 0, (byte) 1));
        Spiel.call("autoammo");
        Spiel.objekt(0, 9, 30, 1, 1, 90, 0);
        Spiel.objekt(1, 10, 31, 2, 1, 90, 0);
        Spiel.taste(Canvas.KEY_NUM1);
        assertEquals(1, Spiel.zahl("player_use_bow"));
        Spiel.taste(Canvas.KEY_NUM1);
        assertEquals(2, Spiel.zahl("player_use_bow"));
        Spiel.taste(Canvas.KEY_NUM1);
        Spiel.taste(Canvas.KEY_NUM1);
        Spiel.taste(Canvas.KEY_NUM5);
        int pfeile = (Integer) Spiel.call("hasitem", (byte) 70, (byte) 1, (byte) 1);
        assertTrue(((byte[][]) Spiel.get("items"))[pfeile][2] < 30);

        ((int[]) Spiel.get("skills"))[17] = 1;
        equipped[1] = 97;
        Spiel.set("manapoints", 20);
        Spiel.taste(Canvas.KEY_NUM1);
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(8, Spiel.zahl("manapoints"));
        byte[][] o = (byte[][]) Spiel.get("kartenobject");
        assertTrue(o[0][4] < 90 || o[0][2] == 31);
        assertTrue(o[1][4] < 90 || o[1][2] == 31);
    }

    // Enemies act: an alert one steps toward the hero and hits him, a demon summons a wyvern,
    // and the hero's death shows its screen until a key starts the game over.
    @Test
    public void gegnerHandeln() throws Exception {
        Spiel.objekt(0, 8, 30, 2, 1, 90, 3);
        Spiel.bis(() -> Spiel.zahl("hitpoints") < 40);
        assertEquals(11, ((byte[][]) Spiel.get("kartenobject"))[0][0]);
        assertTrue(Spiel.zahl("hitpoints") < 40);

        Spiel.objekt(0, 99, 0, 0);
        Spiel.objekt(1, 8, 28, 8, 127, 90, 3);
        Spiel.bis(() -> ((byte[][]) Spiel.get("kartenobject"))[50][2] != 0);
        assertEquals(18, ((byte[][]) Spiel.get("kartenobject"))[50][2]);

        Spiel.set("hitpoints", 0);
        Spiel.bis(() -> Spiel.zahl("showstats") == 102);
        assertEquals(102, Spiel.zahl("showstats"));
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(0, Spiel.zahl("start"));
        assertEquals(3, Spiel.zahl("showpage"));
    }
}
