package fenlevio;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Input;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;

import fenlevio.states.LoadingState;
import fenviren.NoGL;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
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

    public static void start() throws Exception {
        NoGL.install();
        game = new Golem();
        Golem.TheGame = game;
        Detonator.INSTANCE.currentGame = game;
        Tex.runGlobalInit();
        Marker.ScreenHeight = 768;
        gc = new Headless.Container();
        game.initStatesList(gc);
        loading = (LoadingState) game.getState(2);
        loading.enter(gc, game);
    }

    public static void load() throws Exception {
        start();
        click(loading, option(loading.moduleList, "Transient"));
    }

    public static SlickStateTemplate state(int id) {
        return game.getState(id);
    }

    /** Clicks a marker of a state as the mouse would, returning the state it asks for (-1: none) */
    public static int click(SlickStateTemplate state, Marker marker) throws Exception {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        NoGL.pointAt(marker.screenCoords.getIntX() + 1, marker.screenCoords.getIntY() + 1);
        state.processClickedMarker(marker, game);
        return Detonator.INSTANCE.SwitchStateDetonator;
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

    /** Marks a key or mouse button as pressed once, as Slick's Input does for an event */
    public static void press(Input input, String field, int code) throws Exception {
        Field pressed = Input.class.getDeclaredField(field);
        pressed.setAccessible(true);
        ((boolean[]) pressed.get(input))[code] = true;
    }

    /** The ID of the state the game was last told to enter (-1: none) */
    public static int nextStateID() throws Exception {
        Field next = StateBasedGame.class.getDeclaredField("nextState");
        next.setAccessible(true);
        GameState state = (GameState) next.get(game);
        return state == null ? -1 : state.getID();
    }
}
