import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class LeuteTest extends Spielrunde {
    // West of the hero stands the person under test.
    @Before
    public void geld() throws Exception {
        Spiel.set("gold", 10000);
    }

    // People: the innkeeper (code 11) that createWorld puts in the house at (33, 32) asks for help
    // (the lines hold his whole text, to its last letter) and moves to (35, 32); once the gnome
    // leader (map 33, slot 0) is slain, he pays 100 gold there and his quest is done.
    @Test
    public void auftrag() throws Exception {
        Spiel.betrete(15, 32, 32);
        Spiel.taste(Canvas.KEY_NUM6);
        assertEquals(1, ((byte[]) Spiel.get("gtrigger"))[1]);
        assertEquals(10, Spiel.zahl("start"));
        assertEquals(new Mystic3Text().getOutput(110), String.join("", (String[]) Spiel.get("textoutput")));
        Spiel.weiter();
        Spiel.call("setEnemy", (byte) 33, (byte) 0, (byte) 2);
        Spiel.betrete(15, 36, 32);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(2, ((byte[]) Spiel.get("gtrigger"))[1]);
        assertEquals(10100, Spiel.zahl("gold"));
        Spiel.weiter();
    }

    // Trading: a trader's list sells its first item for its price; the hero's own list sells
    // the armour back, and a potion stack can be thrown away. A rune split up turns into points.
    // The trainer teaches a skill for gold and a skill point, and the healer heals.
    @Test
    public void handel() throws Exception {
        Spiel.objekt(40, 11, 30, 40, 1);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(200, ((int[]) Spiel.get("outputlistitems"))[2]);
        Spiel.waehle(200);
        Spiel.waehle(8);
        byte[] ware = ((byte[][][]) Spiel.get("traderitems"))[0][0];
        assertTrue(Spiel.ding(ware[0], ware[1]) < 100);
        int gold = Spiel.zahl("gold");
        assertTrue(gold < 10000);

        Spiel.waehle(3);
        Spiel.waehle(110 + Spiel.ding(41, 0));
        Spiel.waehle(9);
        assertEquals(100, Spiel.ding(41, 0));
        assertTrue(Spiel.zahl("gold") > gold);
        Spiel.waehle(110 + Spiel.ding(1, 1));
        Spiel.waehle(799);
        assertEquals(100, Spiel.ding(1, 1));
        Spiel.waehle(1);

        Spiel.call("additem", (byte) 89, (byte) 3, (byte) 1, (byte) 0);
        int punkte = Spiel.zahl("skillpoints");
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(10 + Spiel.ding(89, 3));
        Spiel.waehle(797);
        assertEquals(100, Spiel.ding(89, 3));
        assertEquals(punkte + 1, Spiel.zahl("skillpoints"));

        Spiel.objekt(40, 11, 30, 40, 5);
        Spiel.taste(Canvas.KEY_NUM4);
        Spiel.set("strength", 15);
        punkte = Spiel.zahl("skillpoints");
        gold = Spiel.zahl("gold");
        Spiel.waehle(480);
        Spiel.waehle(4);
        assertEquals(1, ((int[]) Spiel.get("skills"))[0]);
        assertEquals(punkte - 1, Spiel.zahl("skillpoints"));
        assertEquals(gold - 25, Spiel.zahl("gold"));
        Spiel.waehle(1);

        Spiel.set("hitpoints", 5);
        Spiel.objekt(40, 11, 30, 43, 6);
        Spiel.taste(Canvas.KEY_NUM4);
        assertEquals(Spiel.zahl("maxhitpoints"), Spiel.zahl("hitpoints"));
        Spiel.weiter();
    }
}
