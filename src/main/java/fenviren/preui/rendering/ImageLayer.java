/*
 * Layer that shows the part of one fixed image found at the map rectangle's scaled position.
 */
package fenviren.preui.rendering;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

public class ImageLayer extends BaseLayer {
    Image theImage;

    public ImageLayer(Image image) throws SlickException {
        super();
        theImage = image;
    }

    public void renderTo(Graphics buffer, Rectangle rect) {
        int h = theImage.getHeight();
        int w = theImage.getWidth();

        Graphics.setCurrent(buffer);
        // setCurrent makes the buffer Slick's draw target. Example: a rect at (100, 50) with
        // factor 0.5 takes a full-size sub-image starting at (50, 25) and draws it at (0, 0).
        theImage.getSubImage((int) (rect.getX() * translationFactor), (int) (rect.getY() * translationFactor), w, h).draw(0, 0);
    }
}
