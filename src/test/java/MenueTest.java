/*
 * Drives the in-game menus of one shared game, pressing keys through the emulator and checking the
 * canvas's fields. Both tests inherit the game started once for the class and re-enter map 15 at
 * (12, 30) before each test, so any setting one test changes stays for the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenueTest extends Spielrunde {
    // Character menu: 5 opens the inventory, where a dagger is put on, a potion drunk and set to
    // drink itself, and a rune set into the armour's socket; 3 opens the magic menu with the
    // healing spell and the mana shield; the options show the stats and the map.
    @Test
    public void charakter() throws Exception {
        byte[] equipped = (byte[]) Spiel.get("equipped");
        Spiel.call("additem", (byte) 23, (byte) 0, (byte) 0, (byte) 0);
        Spiel.call("additem", (byte) 82, (byte) 4, (byte) 1, (byte) 0);
        Spiel.taste(Canvas.KEY_NUM5);
        // Inventory entries carry the item's inventory row plus 10.
        Spiel.waehle(10 + Spiel.ding(23, 0));
        Spiel.waehle(7);
        // equipped[0] holds that same row plus 10, so subtracting 10 finds the worn item's row.
        assertEquals(23, ((byte[][]) Spiel.get("items"))[equipped[0] - 10][0]);

        Spiel.set("hitpoints", 5);
        Spiel.waehle(10 + Spiel.ding(1, 1));
        Spiel.waehle(510);
        // Hitpoints were set to 5, and the expected value is capped by maxhitpoints: with a
        // maximum of 30 it expects 30, otherwise 35.
        assertEquals(Math.min(35, Spiel.zahl("maxhitpoints")), Spiel.zahl("hitpoints"));
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(10 + Spiel.ding(1, 1));
        Spiel.waehle(512);
        assertEquals(1, ((byte[]) Spiel.get("autopotion"))[0]);

        int maxmana = Spiel.zahl("maxmanapoints");
        Spiel.waehle(10 + Spiel.ding(82, 4));
        Spiel.waehle(5);
        Spiel.waehle(310 + Spiel.ding(49, 0));
        // Choosing the rune's entry with 310 plus the armour's row sets that armour's [2] to 16.
        assertEquals(16, ((byte[][]) Spiel.get("items"))[Spiel.ding(49, 0)][2]);
        assertEquals(maxmana + 12, Spiel.zahl("maxmanapoints"));
        Spiel.waehle(1);

        int[] skills = (int[]) Spiel.get("skills");
        // Setting both skills puts entries 593 and 592 into the magic menu.
        skills[13] = 1;
        skills[12] = 1;
        Spiel.set("hitpoints", 5);
        Spiel.set("manapoints", 30);
        Spiel.taste(Canvas.KEY_NUM3);
        Spiel.waehle(593);
        assertTrue(Spiel.zahl("hitpoints") > 5);
        // Mana drops from 30 to 20, so the cast costs 10.
        assertEquals(20, Spiel.zahl("manapoints"));
        // A second cast needs must_wait back at 0.
        Spiel.bis(() -> Spiel.zahl("must_wait") == 0);
        Spiel.taste(Canvas.KEY_NUM3);
        Spiel.waehle(592);
        Spiel.waehle(602);
        assertEquals(2, Spiel.zahl("manashield"));
        assertTrue(Spiel.zahl("manashieldanim") > 250);

        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(701);
        assertEquals(900, ((int[]) Spiel.get("outputlistitems"))[1]);
        Spiel.waehle(1);
        Spiel.waehle(702);
        assertEquals(7, Spiel.zahl("showpage"));
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(0, Spiel.zahl("showstats"));
    }

    // Options: turned controls (2 then walks left), the fast game speed, sound off, the help
    // text and the world map.
    @Test
    public void optionen() throws Exception {
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(705);
        Spiel.waehle(737);
        Spiel.taste(Canvas.KEY_NUM2);
        // Starting from (12, 30), key 2 lowers x by one instead of moving along y.
        assertEquals(11, Spiel.zahl("x"));
        assertEquals(30, Spiel.zahl("y"));
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(705);
        // Switching back leaves normal controls for any later test in this shared game.
        Spiel.waehle(736);
        assertEquals(false, Spiel.get("invertcontrols"));

        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(735);
        Spiel.waehle(739);
        assertEquals(2, Spiel.zahl("gamespeed"));
        // The game is shared, so the normal speed is restored.
        Spiel.set("gamespeed", 1);
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(715);
        Spiel.waehle(717);
        // With -2, playmusic reports the sound switch, false once sound is off.
        assertEquals(false, Spiel.call("playmusic", -2));

        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(730);
        // The help text sets start to 10, and weiter presses 5 until play returns to start 1.
        assertEquals(10, Spiel.zahl("start"));
        Spiel.weiter();
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(700);
        Spiel.waehle(731);
        assertEquals(8, Spiel.zahl("showpage"));
        Spiel.taste(Canvas.KEY_NUM5);
    }
}
