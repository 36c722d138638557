package submarine;

import java.util.ArrayList;
import java.util.List;

import fenviren.NoGL;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import submarine.states.LoadingState;

/**
 * Red Submarine loaded as its main does it, from the shipped data, without a display: the real
 * loading state builds every state, loads the map and enters the main menu.
 */
public class SubmarineGame {

    public static Headless.Container gc;
    public static Submarine game;

    public static void load() throws Exception {
        NoGL.install();
        game = new Submarine();
        Detonator.INSTANCE.currentGame = game;
        Tex.runGlobalInit();
        Marker.ScreenHeight = 768;
        gc = new Headless.Container();
        LoadingState loading = new LoadingState(gc, 2);
        game.addState(loading);
        loading.update(gc, game, 0);
    }

    /** The texts of the options a menu shows now */
    public static List<String> texts(Menu menu) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < menu.setOptionsCount; i++) {
            result.add(menu.elements.get(i).textCapsule.text.trim());
        }
        return result;
    }

    public static TextMarker option(Menu menu, String text) {
        return menu.elements.get(texts(menu).indexOf(text));
    }
}
