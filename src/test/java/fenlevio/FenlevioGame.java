package fenlevio;

import fenlevio.states.LoadingState;
import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * Transient started as its main starts it, from the shipped data, without a display: the game
 * builds its loading state, which lists the modules of data/init/modules.dat, and a click on
 * "Transient" loads that module and enters the main menu.
 */
public class FenlevioGame {

    public static Headless.Container gc;
    public static Golem game;
    public static LoadingState loading;
    /** What the module's loading wrote to the log */
    public static String loadLog;

    public static void start() throws Exception {
        NoGL.install();
        game = new Golem();
        Golem.TheGame = game;
        gc = Games.start(game, 768);
        game.initStatesList(gc);
        loading = (LoadingState) game.getState(2);
        loading.enter(gc, game);
    }

    public static void load() throws Exception {
        start();
        loadLog = Games.log(() -> Games.mouseClick(loading, Games.option(loading.moduleList, "Transient")));
    }

    public static SlickStateTemplate state(int id) {
        return game.getState(id);
    }
}
