package recall;

import fenviren.NoGL;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;
import recall.states.MapState;

/**
 * Recall started as its main starts it, from the shipped data, without a display: the game's own
 * initStatesList loads everything and builds the states, each state is initialised, and the main
 * menu is entered.
 */
public class RecallGame {

    public static Headless.Container gc;
    public static Recall game;

    public static void load() throws Exception {
        if (game != null) {
            return;
        }
        NoGL.install();
        game = new Recall();
        Recall.game = game;
        Detonator.INSTANCE.currentGame = game;
        Detonator.INSTANCE.ScreenSizeX = 1024;
        Detonator.INSTANCE.ScreenSizeY = 768;
        Marker.ScreenHeight = 768;
        gc = new Headless.Container();
        game.init(gc);
    }

    public static SlickStateTemplate state(int id) {
        return (SlickStateTemplate) game.getState(id);
    }

    public static RecallMap map(int id) {
        return ((MapState) game.getState(id)).getMap();
    }
}
