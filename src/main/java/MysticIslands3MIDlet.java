import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: the canvas is created once, starts its own thread and is shown.
 */
public class MysticIslands3MIDlet extends MIDlet {
    private Mystic3Canvas canvas;

    protected void startApp() {
        Display display = Display.getDisplay(this);
        if (canvas == null) {
            canvas = new Mystic3Canvas(this, display, "");
        }
        display.setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    // Called by the canvas's exit entries once the settings are saved and its thread is stopped.
    public void exitRequested() {
        destroyApp(true);
        notifyDestroyed();
    }
}
