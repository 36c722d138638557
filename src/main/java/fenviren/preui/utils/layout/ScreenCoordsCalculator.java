/*
 * Square-grid placement: a MapObject's position relative to the map's eye is multiplied by its
 * image size and shifted by the shared screen offsets. Objects before the eye, or past eyeSizeX or
 * eyeSizeY, are marked as not drawn.
 */
package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

public class ScreenCoordsCalculator implements AbstractScreenCoordsCalculator {
    public void calculateScreenCoords(MapObject o) {
        o.onScreen=true;
        if ((o.onMap.eyePosition.x>o.mapCoords.x+1) || (o.onMap.eyePosition.y>o.mapCoords.y)) o.onScreen=false;
        o.screenCoords.x = o.mapCoords.x - o.onMap.eyePosition.x;
        o.screenCoords.y = o.mapCoords.y - o.onMap.eyePosition.y;

        if ((o.screenCoords.x>o.onMap.eyeSizeX)||(o.screenCoords.getIntY()>o.onMap.eyeSizeY)) o.onScreen=false;

        // Example: a 32×32 image at map (5, 3), with eye (2, 1) and zero offsets, gives (96, 64).
        o.screenCoords.x = 0 + o.getImage().getWidth() * o.screenCoords.x + MapObject.screenOffsetX;
        o.screenCoords.y = 0 + o.getImage().getHeight() * o.screenCoords.y + MapObject.screenOffsetY;

        if (!o.onScreen) o.isDrawn = false; else o.isDrawn = true;
    }
}
