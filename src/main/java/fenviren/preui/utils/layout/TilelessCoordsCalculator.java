/*
 * Tileless placement: the position relative to the eye is used directly as pixels and shifted by
 * the shared TilelessMap drawOffset, with no scaling by image size. Visibility uses the same
 * eye-window test as the grid calculators.
 */
package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.TilelessMap;

public class TilelessCoordsCalculator implements AbstractScreenCoordsCalculator {
    public void calculateScreenCoords(MapObject o) {
        o.onScreen=true;
        if ((o.onMap.eyePosition.x>o.mapCoords.x+1) || (o.onMap.eyePosition.y>o.mapCoords.y)) o.onScreen=false;
        o.screenCoords.x = o.mapCoords.x - o.onMap.eyePosition.x;
        o.screenCoords.y = o.mapCoords.y - o.onMap.eyePosition.y;

        if ((o.screenCoords.x>o.onMap.eyeSizeX)||(o.screenCoords.getIntY()>o.onMap.eyeSizeY)) o.onScreen=false;

        // Example: map (250, 120), eye (200, 100) and drawOffset (10, 5) give (60, 25).
        o.screenCoords.x = o.screenCoords.x + TilelessMap.map.drawOffset.x;
        o.screenCoords.y = o.screenCoords.y + TilelessMap.map.drawOffset.y;

        if (!o.onScreen) o.isDrawn = false; else o.isDrawn = true;
    }
}
