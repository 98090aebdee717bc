import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
    // Start: the loading steps end, the intro waits for 5, which opens the start menu.
    // New game: its first entry leads to the difficulty list, whose choice starts map 15 at
    // (17, 30) with the intro text and a new hero who has no spell from an earlier game in his
    // magic menu; the game runs once the texts are read.
    @Test
    public void startUndNeuesSpiel() throws Exception {
        Spiel.start();
        assertEquals(0, Spiel.zahl("start"));
        assertTrue(Spiel.zahl("loadprocess") >= 9);
        assertEquals(3, Spiel.zahl("showpage"));
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(5, Spiel.zahl("showpage"));
        int[] liste = (int[]) Spiel.get("outputlistitems");
        assertArrayEquals(new int[] {1711, 1703, 1715, 1706}, java.util.Arrays.copyOf(liste, 4));

        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.set("last_spell_in_use", 13);
        assertEquals(721, ((int[]) Spiel.get("outputlistitems"))[2]);
        Spiel.taste(Canvas.KEY_NUM8);
        Spiel.taste(Canvas.KEY_NUM8);
        Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(1, Spiel.zahl("schwierigkeit"));
        assertEquals(15, Spiel.zahl("worldmap"));
        assertEquals(17, Spiel.zahl("x"));
        assertEquals(30, Spiel.zahl("y"));
        assertEquals(12, Spiel.zahl("start"));
        assertEquals(200, Spiel.zahl("gold"));
        assertEquals(0, Spiel.zahl("last_spell_in_use"));
        for (int i = 0; i < 10 && Spiel.zahl("start") != 1; i++) Spiel.taste(Canvas.KEY_NUM5);
        assertEquals(1, Spiel.zahl("start"));
    }
}
