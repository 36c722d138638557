/*
 * Isometric placement: marks a MapObject visible against the map's eye window, then lays its image
 * on a diamond grid, where each map step moves half an image width across and half an image height
 * up or down.
 */
package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

public class IsometricScreenCoordsCalculator implements AbstractScreenCoordsCalculator {
    public void calculateScreenCoords(MapObject o) {
        o.onScreen=true;
        // The left bound allows one column before the eye (x down to eye.x − 1), while the top
        // bound allows none.
        if ((o.onMap.eyePosition.x>o.mapCoords.x+1) || (o.onMap.eyePosition.y>o.mapCoords.y)) o.onScreen=false;
        o.screenCoords.x = o.mapCoords.x - o.onMap.eyePosition.x;
        o.screenCoords.y = o.mapCoords.y - o.onMap.eyePosition.y;

        if ((o.screenCoords.x>o.onMap.eyeSizeX)||(o.screenCoords.getIntY()>o.onMap.eyeSizeY)) o.onScreen=false;

        // Example: a 64×32 image at map (3, 2), with eye (0, 0) and zero offsets, gives x = 64 +
        // 32·2 = 128 and y = 2. Then y becomes 2 − 32 + 16 = −14 and x becomes 128 + 32 = 160.
        o.screenCoords.x = ((o.getImage().getWidth() + (o.getImage().getWidth()/2) * ((o.screenCoords.x -1))))+MapObject.screenOffsetX;
        o.screenCoords.y = o.screenCoords.y + MapObject.screenOffsetY;



        o.screenCoords.y -= (o.getImage().getHeight()/2 *(o.mapCoords.x-1));
        o.screenCoords.y += (o.getImage().getHeight()/2 *(o.mapCoords.y-1));

            o.screenCoords.x += (o.getImage().getWidth()/2 *(o.mapCoords.y -1));

        if (!o.onScreen) o.isDrawn = false; else o.isDrawn = true;
    }
}
