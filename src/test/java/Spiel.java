import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MysticIslands3MIDlet in MicroEmulator's headless mode, presses keys through
 * the emulator's display and reads or sets the canvas's fields.
 */
class Spiel {
    static Mystic3Canvas canvas;
    static DisplayAccess anzeige;

    // Starts the MIDlet and waits until the canvas has finished loading.
    static Mystic3Canvas start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "MysticIslands3MIDlet"});
        bis(() -> MIDletBridge.getMIDletAccess() != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null);
        return zeige(MIDletBridge.getMIDletAccess());
    }

    // Starts the MIDlet again in the same emulator, as after it was ended, keeping its stores.
    static Mystic3Canvas neustart() throws Exception {
        MysticIslands3MIDlet midlet = new MysticIslands3MIDlet();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        return zeige(MIDletBridge.getMIDletAccess(midlet));
    }

    private static Mystic3Canvas zeige(MIDletAccess zugang) throws Exception {
        anzeige = zugang.getDisplayAccess();
        bis(() -> anzeige.getCurrent() instanceof Mystic3Canvas);
        canvas = (Mystic3Canvas) anzeige.getCurrent();
        bis(() -> zahl("start") != -99);
        return canvas;
    }

    // Starts a new game on the normal difficulty and reads its intro texts.
    static void neuesSpiel() throws Exception {
        start();
        taste(Canvas.KEY_NUM5);
        taste(Canvas.KEY_NUM5);
        taste(Canvas.KEY_NUM8);
        taste(Canvas.KEY_NUM8);
        taste(Canvas.KEY_NUM5);
        weiter();
    }

    // Enters map m at (x, y) as the canvas does (without the first-visit hint) and plays on.
    static void betrete(int m, int x, int y) throws Exception {
        ((byte[]) get("gtrigger"))[46] = 1;
        call("enterNewMap", (byte) m, (byte) x, (byte) y);
        weiter();
    }

    // Presses 5 through texts and screens until play goes on.
    static void weiter() throws Exception {
        for (int i = 0; i < 20 && zahl("start") != 1; i++) taste(Canvas.KEY_NUM5);
    }

    // Puts an object into slot e of the map: [0] x, [1] y, [2] type, then [3], [4] and [5].
    static void objekt(int e, int... werte) throws Exception {
        byte[] o = ((byte[][]) get("kartenobject"))[e];
        java.util.Arrays.fill(o, (byte) 0);
        for (int i = 0; i < werte.length; i++) o[i] = (byte) werte[i];
    }

    // The inventory row holding an item of this type and level, 100 when there is none.
    static int ding(int typ, int stufe) throws Exception {
        return (Integer) call("hasitem", (byte) typ, (byte) stufe, (byte) 1);
    }

    // Moves the menu cursor to the entry with this value and presses 5.
    static void waehle(int wert) throws Exception {
        int[] liste = (int[]) get("outputlistitems");
        int ziel = 0;
        while (liste[ziel] != wert) ziel++;
        int hier = zahl("showitemcursor") + zahl("showitempage");
        for (; hier < ziel; hier++) taste(Canvas.KEY_NUM8);
        for (; hier > ziel; hier--) taste(Canvas.KEY_NUM2);
        bis(() -> zahl("selectitem") == wert);
        taste(Canvas.KEY_NUM5);
    }

    interface Bedingung {
        boolean gilt() throws Exception;
    }

    // Lets the game run until the condition holds, at most ten seconds.
    static void bis(Bedingung b) throws Exception {
        for (int i = 0; i < 200 && !b.gilt(); i++) Thread.sleep(50);
    }

    // Presses and releases a key, then waits until the step or blow it started is over.
    static void taste(int keyCode) throws Exception {
        anzeige.keyPressed(keyCode);
        Thread.sleep(250);
        anzeige.keyReleased(keyCode);
        Thread.sleep(150);
        bis(() -> zahl("gox") == 0 && zahl("goy") == 0 && zahl("must_wait") == 0);
    }

    private static Field feld(String name) throws Exception {
        Field f = Mystic3Canvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        return feld(name).get(canvas);
    }

    static int zahl(String name) throws Exception {
        return ((Number) get(name)).intValue();
    }

    static void set(String name, Object wert) throws Exception {
        feld(name).set(canvas, wert);
    }

    // Calls a canvas method by name on the game's own thread lock, so no tick runs meanwhile.
    static Object call(String name, Object... args) throws Exception {
        for (Method m : Mystic3Canvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                synchronized (canvas) {
                    return m.invoke(canvas, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
