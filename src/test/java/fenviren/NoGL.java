package fenviren;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.opengl.pbuffer.GraphicsFactory;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;

import fenviren.preui.objects.gui.Marker;

/**
 * Lets Slick load images, fonts and sounds without a display or a sound device: every OpenGL call
 * goes to a renderer that does nothing, and the sound store counts as started without sound.
 * Call it before any Slick image or font class is used.
 */
public class NoGL {

    public static void install() throws Exception {
        SGL none = (SGL) Proxy.newProxyInstance(SGL.class.getClassLoader(), new Class<?>[] {SGL.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetInteger")) {
                ((java.nio.IntBuffer) args[1]).put(0, 4096);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            return null;
        });
        Field renderer = Renderer.class.getDeclaredField("renderer");
        renderer.setAccessible(true);
        renderer.set(null, none);
        Field inited = SoundStore.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(SoundStore.get(), true);
    }

    /**
     * Puts the mouse at a point of the screen (x from the left, y from the top), where
     * Marker.isHovered looks for it.
     */
    public static void pointAt(int x, int y) throws Exception {
        Field mouseX = Mouse.class.getDeclaredField("x");
        Field mouseY = Mouse.class.getDeclaredField("y");
        mouseX.setAccessible(true);
        mouseY.setAccessible(true);
        mouseX.set(null, x);
        mouseY.set(null, Marker.ScreenHeight - y);
    }

    /** Without a display, every offscreen image gets the same plain Graphics to draw into */
    public static void offscreenGraphics() throws Exception {
        final Graphics offscreen = new Graphics(1024, 1024);
        Field buffers = GraphicsFactory.class.getDeclaredField("graphics");
        buffers.setAccessible(true);
        buffers.set(null, new HashMap<Object, Graphics>() {
            @Override
            public Graphics get(Object texture) {
                return offscreen;
            }
        });
    }
}
