package omega;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.objects.Headless;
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
        gc = Games.load(game, 768, OmegaLoadingState::new);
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

    /** Lets code ask LWJGL whether a key is held (none is) without a display */
    public static void keyboardWithoutDisplay() throws Exception {
        Field created = Keyboard.class.getDeclaredField("created");
        created.setAccessible(true);
        created.set(null, true);
    }
}
