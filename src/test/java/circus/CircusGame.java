package circus;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.objects.Headless;
import circus.states.LoadingState;

/**
 * Circus Minimus loaded as its main does it, from the shipped data, without a display: the real
 * loading state builds every state, loads map1 and enters the main menu.
 */
public class CircusGame {

    public static Headless.Container gc;
    public static Circus game;
    /** What the loading wrote to the log */
    public static String loadLog;

    public static void load() throws Exception {
        NoGL.install();
        NoGL.offscreenGraphics(); // the map screen's layers draw into offscreen images
        game = new Circus();
        loadLog = Games.log(() -> gc = Games.load(game, Circus.height, LoadingState::new));
    }
}
