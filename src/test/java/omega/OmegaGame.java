package omega;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.Input;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.NoGL;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import omega.states.OmegaLoadingState;

/**
 * Omega Architecture loaded as its main does it, from the shipped data, without a display: the
 * real loading state builds every state, loads the map and enters the main menu.
 */
public class OmegaGame {

    public static Headless.Container gc;
    public static Omega game;

    public static void load() throws Exception {
        NoGL.install();
        Omega.instance = new Omega();
        game = Omega.instance;
        Detonator.INSTANCE.currentGame = game;
        Tex.runGlobalInit();
        Marker.ScreenHeight = 768;
        gc = new Headless.Container();
        OmegaLoadingState loading = new OmegaLoadingState(gc, 2);
        game.addState(loading);
        loading.update(gc, game, 0);
    }

    /** The texts of the options a menu shows now (complete() hides the rest) */
    public static List<String> texts(Menu menu) {
        List<String> result = new ArrayList<>();
        for (TextMarker option : menu.elements) {
            if (option.isOnScreen) result.add(option.textCapsule.text.trim());
        }
        return result;
    }

    public static TextMarker option(Menu menu, String text) {
        return menu.elements.get(texts(menu).indexOf(text));
    }

    /** Marks a key as pressed once, as Slick's Input does for a key event */
    public static void press(Input input, int key) throws Exception {
        Field pressed = Input.class.getDeclaredField("pressed");
        pressed.setAccessible(true);
        ((boolean[]) pressed.get(input))[key] = true;
    }

    /** Lets code ask LWJGL whether a key is held (none is) without a display */
    public static void keyboardWithoutDisplay() throws Exception {
        Field created = Keyboard.class.getDeclaredField("created");
        created.setAccessible(true);
        created.set(null, true);
    }

    /** The ID of the state the game was last told to enter */
    public static int nextStateID() throws Exception {
        Field next = StateBasedGame.class.getDeclaredField("nextState");
        next.setAccessible(true);
        GameState state = (GameState) next.get(game);
        return state == null ? -1 : state.getID();
    }
}
