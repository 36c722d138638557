package fenviren.preui.grid;

/**
 * A point on the tile grid.
 */
public class Point2I {

    public int x;
    public int y;

    public Point2I(int setX, int setY) {
        x = setX;
        y = setY;
    }
}
