import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BeuteTest extends Spielrunde {
    static byte[] objekt(int e) throws Exception {
        return ((byte[][]) Spiel.get("kartenobject"))[e];
    }

    // Loot: a chest gives its 150 gold (or a potion or rune bought with it) and is gone for
    // good; slot 25 of map 15 holds a fixed find, the letter.
    @Test
    public void truheUndFund() throws Exception {
        int gold = Spiel.zahl("gold");
        int dinge = (Integer) Spiel.call("numberofitems");
        Spiel.objekt(0, 11, 30, 30, 0, 50, 1);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(11, Spiel.zahl("x"));
        assertEquals(0, objekt(0)[2]);
        assertTrue(Spiel.zahl("gold") == gold + 150 || (Integer) Spiel.call("numberofitems") == dinge + 1);
        assertEquals(0, ((Byte) Spiel.call("getEnemy", (byte) 15, (byte) 0)).intValue());
        Spiel.weiter();

        Spiel.objekt(25, 10, 30, 31, 0, 2, 2);
        Spiel.taste(Canvas.KEY_NUM4);
        assertTrue(Spiel.ding(94, 0) < 100);
    }

    // A locked box first shows the lockpicking hint, then the lock game; five good presses make
    // it a chest. A door opens only with a key of its level, which is used up.
    @Test
    public void kisteUndTuer() throws Exception {
        ((byte[]) Spiel.get("gtrigger"))[49] = 0;
        ((int[]) Spiel.get("skills"))[8] = 0;
        Spiel.objekt(0, 11, 30, 32, 1, 20, 0);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(10, Spiel.zahl("start"));
        Spiel.weiter();
        ((int[]) Spiel.get("skills"))[8] = 5;
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(20, Spiel.zahl("showstats"));
        for (int i = 0; i < 5; i++) Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(30, objekt(0)[2]);
        assertEquals(0, Spiel.zahl("showstats"));

        Spiel.objekt(1, 12, 29, 50, 0, 2);
        Spiel.taste(Canvas.KEY_NUM2);
        assertEquals(50, objekt(1)[2]);
        Spiel.call("additem", (byte) 80, (byte) 2, (byte) 1, (byte) 0);
        Spiel.taste(Canvas.KEY_NUM2);
        assertEquals(0, objekt(1)[2]);
        assertTrue(Spiel.ding(80, 2) == 100);
        assertEquals(30, Spiel.zahl("y"));
    }
}
