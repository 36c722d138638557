/*
 * The layer that draws a tiled map (tiles, units, bullets) at the screen positions its objects hold.
 */
package fenviren.preui.rendering;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import fenviren.preui.grid.Map;

public class MapLayer extends BaseLayer {
    public Map map;

    public MapLayer() throws SlickException {
        super();
    }

    public MapLayer(Map setMap) throws SlickException {
        super();
        map = setMap;
    }

    public void setMap(Map setMap) {
        map = setMap;
    }

    public void renderTo(Graphics buffer, Rectangle rect) {
        Graphics.setCurrent(buffer);
        map.draw();
    }
}
