package circus;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.opengl.pbuffer.GraphicsFactory;

import fenviren.NoGL;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import circus.states.LoadingState;

/**
 * Circus Minimus loaded as its main does it, from the shipped data, without a display: the real
 * loading state builds every state, loads map1 and enters the main menu.
 */
public class CircusGame {

    public static Headless.Container gc;
    public static Circus game;

    public static void load() throws Exception {
        NoGL.install();
        // the map screen's layers draw into offscreen images; without a display each gets a plain Graphics
        final Graphics offscreen = new Graphics(1024, 1024);
        Field buffers = GraphicsFactory.class.getDeclaredField("graphics");
        buffers.setAccessible(true);
        buffers.set(null, new HashMap<Object, Graphics>() {
            @Override
            public Graphics get(Object texture) {
                return offscreen;
            }
        });
        game = new Circus();
        Detonator.INSTANCE.currentGame = game;
        Tex.runGlobalInit();
        Marker.ScreenHeight = Circus.height;
        gc = new Headless.Container();
        LoadingState loading = new LoadingState(gc, 2);
        game.addState(loading);
        loading.update(gc, game, 0);
    }
}
