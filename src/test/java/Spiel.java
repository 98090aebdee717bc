import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MysticIslands3MIDlet in MicroEmulator's headless mode, presses keys through
 * the emulator's display and reads or sets the canvas's fields.
 */
class Spiel {
    static Mystic3Canvas canvas;

    // Starts the MIDlet and waits until the canvas has finished loading.
    static Mystic3Canvas start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "MysticIslands3MIDlet"});
        for (int i = 0; i < 600 && (canvas == null || zahl("start") == -99); i++) {
            Thread.sleep(50);
            if (MIDletBridge.getMIDletAccess() != null) {
                canvas = (Mystic3Canvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
            }
        }
        return canvas;
    }

    // Presses and releases a key, then waits for a few ticks of the game loop.
    static void taste(int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(150);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(250);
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
