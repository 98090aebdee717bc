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

    // The locked box (lock 2) in the far cell of level 33 first shows the lockpicking hint, then
    // the lock game. With lockpicking 1 only a pin showing 9 is green: a press on 8 closes the
    // game, five presses on 9 make the box a chest. Map 11's house door opens only with a key of
    // its level 1, which is used up.
    @Test
    public void kisteUndTuer() throws Exception {
        ((byte[]) Spiel.get("gtrigger"))[49] = 0;
        ((int[]) Spiel.get("skills"))[8] = 0;
        Spiel.betrete(33, 33, 12);
        assertEquals(2, objekt(49)[3]);
        Spiel.taste(Canvas.KEY_NUM8);
        assertEquals(10, Spiel.zahl("start"));
        Spiel.weiter();
        ((int[]) Spiel.get("skills"))[8] = 1;
        Spiel.taste(Canvas.KEY_NUM8);
        assertEquals(20, Spiel.zahl("showstats"));
        drueckeBei(8);
        assertEquals(0, Spiel.zahl("showstats"));
        Spiel.taste(Canvas.KEY_NUM8);
        for (int i = 0; i < 5; i++) drueckeBei(9);
        assertEquals(30, objekt(49)[2]);
        assertEquals(0, Spiel.zahl("showstats"));

        Spiel.betrete(11, 25, 46);
        Spiel.taste(Canvas.KEY_NUM2);
        assertEquals(50, objekt(46)[2]);
        Spiel.call("additem", (byte) 80, (byte) 1, (byte) 1, (byte) 0);
        Spiel.taste(Canvas.KEY_NUM2);
        assertEquals(0, objekt(46)[2]);
        assertTrue(Spiel.ding(80, 1) == 100);
        assertEquals(46, Spiel.zahl("y"));
    }

    // Presses 5 in the lock game while its pin shows this value: the key reaches the canvas
    // before the next tick can move the pin on.
    static void drueckeBei(int wert) throws Exception {
        for (boolean gedrueckt = false; !gedrueckt; Thread.sleep(10)) {
            synchronized (Spiel.canvas) {
                if (Spiel.zahl("truhenanim") == wert) {
                    Spiel.anzeige.keyPressed(Canvas.KEY_NUM5);
                    Spiel.bis(() -> Spiel.zahl("pressed") == 5);
                    gedrueckt = true;
                }
            }
        }
        Spiel.anzeige.keyReleased(Canvas.KEY_NUM5);
        Spiel.bis(() -> Spiel.zahl("pressed") == 0);
    }
}
