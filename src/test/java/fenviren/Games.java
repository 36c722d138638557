package fenviren;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.DefaultLogSystem;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * A game started as its main starts it, without a display (call NoGL.install first), and the
 * clicks and reads the game tests share. The current game is Detonator's.
 */
public class Games {

    /** A game's loading state constructor, e.g. DragonLoadingState::new */
    public interface Loading {
        GameState make(GameContainer gc, int id) throws Exception;
    }

    /** A step of a test, e.g. a click */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step, returning what it wrote to the log */
    public static String log(Step step) throws Exception {
        PrintStream out = DefaultLogSystem.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        DefaultLogSystem.out = new PrintStream(log, true);
        try {
            step.run();
        } finally {
            DefaultLogSystem.out = out;
        }
        return log.toString();
    }

    /** Makes the game the current one with the global texts; returns a headless container */
    public static Headless.Container start(SlickGame game, int screenHeight) throws Exception {
        return start(game, screenHeight, new Headless.Container());
    }

    public static Headless.Container start(SlickGame game, int screenHeight, Headless.Container gc) throws Exception {
        Detonator.INSTANCE.currentGame = game;
        Tex.runGlobalInit();
        Marker.ScreenHeight = screenHeight;
        return gc;
    }

    /** start, then one update of the game's loading state (ID 2): it loads the data and builds every state */
    public static Headless.Container load(SlickGame game, int screenHeight, Loading loading) throws Exception {
        Headless.Container gc = start(game, screenHeight);
        load(game, gc, loading);
        return gc;
    }

    public static void load(SlickGame game, Headless.Container gc, Loading loading) throws Exception {
        GameState state = loading.make(gc, 2);
        game.addState(state);
        state.update(gc, game, 0);
    }

    /** Clicks a marker of a state, returning the state it asks for (-1: none) */
    public static int click(SlickStateTemplate state, Marker marker) {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        state.processClickedMarker(marker, Detonator.INSTANCE.currentGame);
        return Detonator.INSTANCE.SwitchStateDetonator;
    }

    /** Clicks the action button of the given text */
    public static int click(SlickStateTemplate state, String text) {
        return click(state, option(state.actionButtons, text));
    }

    /** Clicks a marker as the mouse would, pointing at it first */
    public static int mouseClick(SlickStateTemplate state, Marker marker) throws Exception {
        NoGL.pointAt(marker.screenCoords.getIntX() + 1, marker.screenCoords.getIntY() + 1);
        return click(state, marker);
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
        GameState state = (GameState) next.get(Detonator.INSTANCE.currentGame);
        return state == null ? -1 : state.getID();
    }
}
