package fenlevio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.newdawn.slick.util.DefaultLogSystem;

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
        PrintStream out = DefaultLogSystem.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        DefaultLogSystem.out = new PrintStream(log, true);
        try {
            Games.mouseClick(loading, Games.option(loading.moduleList, "Transient"));
        } finally {
            DefaultLogSystem.out = out;
        }
        loadLog = log.toString();
    }

    public static SlickStateTemplate state(int id) {
        return game.getState(id);
    }
}
