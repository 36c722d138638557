package submarine;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.objects.Headless;
import submarine.states.LoadingState;

/**
 * Red Submarine loaded as its main does it, from the shipped data, without a display: the real
 * loading state builds every state, loads the map and enters the main menu.
 */
public class SubmarineGame {

    public static Headless.Container gc;
    public static Submarine game;
    /** What the loading wrote to the log */
    public static String loadLog;

    public static void load() throws Exception {
        NoGL.install();
        game = new Submarine();
        loadLog = Games.log(() -> gc = Games.load(game, 768, LoadingState::new));
    }
}
