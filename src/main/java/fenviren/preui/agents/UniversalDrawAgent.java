/*
 * Draws a state as a stack of layers (backgrounds, the map...) in the order they were added, each
 * seen through the camera rectangle; keys go to the active layer.
 */
package fenviren.preui.agents;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.rendering.BaseLayer;

public class UniversalDrawAgent implements ClickProcessor {

    /** The part of the world on screen, in pixels */
    public static class Camera {
        public Rectangle rect = new Rectangle(0, 0, Detonator.INSTANCE.ScreenSizeX, Detonator.INSTANCE.ScreenSizeY);
    }

    public ArrayList<BaseLayer> layers = new ArrayList<>();
    public BaseLayer activeLayer = null;
    public Camera camera = new Camera();

    public void addLayer(BaseLayer layer) {
        layers.add(layer);
    }

    public void processPressedKey(Input input, StateBasedGame game) {
        activeLayer.processPressedKey(input, game);
    }

    @Override
    public void process() {
        Graphics gx = Detonator.INSTANCE.currentState.container.getGraphics();
        for (BaseLayer layer : layers) {
            layer.fastDraw(gx, camera.rect);
        }
    }
}
