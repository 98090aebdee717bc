import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.sound.sampled.AudioSystem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpeicherTest {
    static void menue(int... eintraege) throws Exception {
        Spiel.taste(Canvas.KEY_NUM5);
        for (int e : eintraege) Spiel.waehle(e);
    }

    // Save and load: a game saved in slot 0 is read back from the options and, after a restart,
    // from the start menu's load entry.
    @Test
    public void a_speichernUndLaden() throws Exception {
        Spiel.neuesSpiel();
        Spiel.betrete(15, 12, 30);
        Spiel.set("gold", 1234);
        menue(700, 704, 810);
        assertEquals(0, Spiel.zahl("showstats"));
        Spiel.set("gold", 5);
        Spiel.betrete(16, 2, 25);
        menue(700, 703, 800);
        assertEquals(1234, Spiel.zahl("gold"));
        assertEquals(15, Spiel.zahl("worldmap"));
        assertEquals(12, Spiel.zahl("x"));
        assertEquals(30, Spiel.zahl("y"));
        assertEquals(1, Spiel.zahl("start"));

        Spiel.call("restart");
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(1703);
        Spiel.waehle(800);
        assertEquals(1234, Spiel.zahl("gold"));
        assertEquals(1, Spiel.zahl("start"));
    }

    // Exit: the exit entry saves the settings, stops the game's thread and ends the MIDlet, so
    // the emulator shows something else.
    @Test
    public void b_beenden() throws Exception {
        Mystic3Canvas canvas = Spiel.canvas;
        Spiel.set("gamespeed", 2);
        menue(700, 706, 707);
        assertNull(Spiel.get("animationThread"));
        assertNotSame(canvas, MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent());
        assertEquals(2, RecordStore.openRecordStore("mi4everset", false).getRecord(1)[0]);
    }

    // Settings and music switch: sound off, fast speed and turned controls are kept across an
    // exit and a restart, and so is sound on.
    @Test
    public void c_einstellungen() throws Exception {
        Spiel.neustart();
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(1711);
        Spiel.waehle(721);
        Spiel.weiter();
        menue(700, 715, 717);
        menue(700, 735, 739);
        menue(700, 705, 737);
        menue(700, 706, 707);
        Spiel.neustart();
        assertEquals(false, Spiel.call("playmusic", -2));
        assertEquals(2, Spiel.zahl("gamespeed"));
        assertEquals(true, Spiel.get("invertcontrols"));
        Spiel.taste(Canvas.KEY_NUM5);
        Spiel.waehle(1715);
        Spiel.waehle(1716);
        Spiel.waehle(1706);
        Spiel.waehle(707);
        Spiel.neustart();
        assertEquals(true, Spiel.call("playmusic", -2));
    }

    // Music: every track the game asks for is a sound file of its own.
    @Test
    public void d_musik() throws Exception {
        for (int nr : new int[] {1, 2, 3, 4, 6, 7}) {
            assertNotNull(AudioSystem.getAudioInputStream(Mystic3Sound.class.getResource("/musik_" + nr + ".wav")));
        }
    }
}
