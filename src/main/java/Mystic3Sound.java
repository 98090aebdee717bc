import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the music tracks (1 title, 2 castle, 3 outdoors, 4 dungeon, 6 find, 7 talk) from the
 * resources /musik_<nr>.wav, one Player per track.
 */
class Mystic3Sound {
    public boolean sound_enabled = true; // Musik ein/aus
    private Player player;

    // Stops the track before and starts track nr while sound is enabled. The place tracks 1 to 4
    // loop; the short ones play once.
    public void play(int nr) {
        stop();
        if (sound_enabled) {
            try {
                InputStream stream = getClass().getResourceAsStream("/musik_" + nr + ".wav");
                player = Manager.createPlayer(stream, "audio/x-wav");
                if (nr < 5) player.setLoopCount(-1);
                player.start();
            } catch (Exception e) {
                // Without a sound device (or the track) the game goes on in silence.
                stop();
            }
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }
}
