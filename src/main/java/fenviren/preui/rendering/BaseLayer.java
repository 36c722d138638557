/*
 * Base for map layers that draw one Rectangle of the map, either into a private 1024×1024
 * off-screen image or straight onto a given Graphics; subclasses supply renderTo. Call render to
 * fill the off-screen image and then draw to show it at the origin, while fastDraw skips the
 * buffer.
 */
package fenviren.preui.rendering;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

public class BaseLayer{
    Graphics buffer;
    Image tBuff;
    Vector2f size = new Vector2f(1024f, 1024f); //w, h
    /**
     * Scale that subclasses apply to map rectangle offsets; the default of 1 leaves them
     * unchanged.
     */
    public float translationFactor;

    public BaseLayer() throws SlickException {
        tBuff = new Image((int) size.x, (int) size.y);
        buffer = tBuff.getGraphics();
        translationFactor=1f;

    }

    public void draw (Graphics gx){
        buffer.copyArea(tBuff, 0,0);
        gx.drawImage(tBuff, 0, 0);

    }

    public void render (Rectangle mapRect) {
        buffer.clear();
        renderTo(buffer, mapRect);
    }

    public void fastDraw(Graphics gx, Rectangle mapRect) {
        renderTo(gx, mapRect);
    }

    public void renderTo(Graphics gx, Rectangle mapRect) {
        // overridden by concrete layers
    }

    public  void processPressedKey(Input in, StateBasedGame game) {}


}
