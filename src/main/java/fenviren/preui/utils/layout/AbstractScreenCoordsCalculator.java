/*
 * Strategy that sets a MapObject's screen coordinates and visibility.
 */
package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

public interface AbstractScreenCoordsCalculator {
    void calculateScreenCoords(MapObject o);
}
