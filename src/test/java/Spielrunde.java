import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Tests that play one new game; each test starts on the skull path at (12, 30) of map 15, which
 * has no enemies of its own.
 */
public abstract class Spielrunde {
    @BeforeClass
    public static void start() throws Exception {
        Spiel.neuesSpiel();
    }

    @Before
    public void karte() throws Exception {
        Spiel.betrete(15, 12, 30);
    }
}
