package omega;

import java.lang.reflect.Field;

import org.lwjgl.input.Keyboard;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.objects.Headless;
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

    /** Lets code ask LWJGL whether a key is held (none is) without a display */
    public static void keyboardWithoutDisplay() throws Exception {
        Field created = Keyboard.class.getDeclaredField("created");
        created.setAccessible(true);
        created.set(null, true);
    }
}
