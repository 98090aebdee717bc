import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LaufTest extends Spielrunde {
    // Walking: a step onto ground moves the hero and the view; a gate blocks him.
    @Test
    public void laufen() throws Exception {
        Spiel.betrete(15, 17, 30);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(16, Spiel.zahl("x"));
        assertEquals(16 - Spiel.zahl("show_x") / 2, Spiel.zahl("xmap"));
        Spiel.taste(Canvas.KEY_NUM6);
        Spiel.taste(Canvas.KEY_NUM6);
        assertEquals(17, Spiel.zahl("x"));
        assertEquals(30, Spiel.zahl("y"));
    }

    // Travel: the east passage of map 15 leads to map 16, the exit at (33, 31) down to level 33
    // and its exit back, a gate opens once its quest step is done, and the bonus exit of level 69
    // ends the game.
    @Test
    public void reisen() throws Exception {
        Spiel.betrete(15, 48, 15);
        Spiel.taste(Canvas.KEY_NUM6);
        assertEquals(16, Spiel.zahl("worldmap"));
        assertEquals(2, Spiel.zahl("x"));
        assertEquals(25, Spiel.zahl("y"));

        Spiel.betrete(15, 32, 31);
        Spiel.taste(Canvas.KEY_NUM6);
        assertEquals(33, Spiel.zahl("worldmap"));
        Spiel.weiter();
        Spiel.taste(Canvas.KEY_NUM2);
        Spiel.taste(Canvas.KEY_NUM8);
        assertEquals(15, Spiel.zahl("worldmap"));
        assertEquals(33, Spiel.zahl("x"));

        ((byte[]) Spiel.get("gtrigger"))[0] = 2;
        Spiel.betrete(15, 19, 34);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(14, Spiel.zahl("worldmap"));
        assertEquals(18, Spiel.zahl("x"));
        assertEquals(5, Spiel.zahl("y"));

        Spiel.betrete(69, 22, 9);
        ((byte[][]) Spiel.get("kartenobject"))[30][0] = 99;
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(11, Spiel.zahl("start"));
        for (int i = 0; i < 10 && Spiel.zahl("start") == 11; i++) Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(0, Spiel.zahl("start"));
    }

    // Weather: on the cold maps (1 to 3) it freezes and what falls stays as snow; on the warm
    // ones it rains and nothing lies.
    @Test
    public void wetter() throws Exception {
        Spiel.betrete(3, 2, 25);
        for (int e = 0; e < 60; e++) Spiel.objekt(e, 99);
        assertTrue(Spiel.zahl("temperatur") <= -1);
        Spiel.set("niederschlag_chance", 100);
        Spiel.set("niederschlag_wechsel_zaehler", 0);
        Spiel.bis(() -> Spiel.zahl("niederschlag_summe") > 0);
        assertEquals(1, Spiel.zahl("is_niederschlag"));

        Spiel.betrete(15, 12, 30);
        assertTrue(Spiel.zahl("temperatur") >= 1);
        Spiel.set("niederschlag_chance", 100);
        Spiel.set("niederschlag_wechsel_zaehler", 0);
        Spiel.bis(() -> Spiel.zahl("niederschlag_add") > 20);
        assertEquals(0, Spiel.zahl("niederschlag_summe"));
    }
}
