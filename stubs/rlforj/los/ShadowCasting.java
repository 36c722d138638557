/*
 * Stand-in for the rlforj library, written for this project. A cell within the distance (measured
 * as a circle) is seen when the straight (Bresenham) line to it from the viewer's cell crosses no
 * obstacle; obstacles themselves are seen, the viewer's cell always. The cone variant sees only
 * the cells whose direction lies between startAngle and finishAngle, in degrees turning from +x
 * towards +y (so 90 looks down the board, 270 up), taken modulo 360.
 */
package rlforj.los;

public class ShadowCasting implements IFovAlgorithm {

    @Override
    public void visitFieldOfView(ILosBoard board, int x, int y, int distance) {
        visitConeFieldOfView(board, x, y, distance, 0, 360);
    }

    public void visitConeFieldOfView(ILosBoard board, int x, int y, int distance, int startAngle, int finishAngle) {
        int span = finishAngle - startAngle >= 360 ? 360 : Math.floorMod(finishAngle - startAngle, 360);
        for (int dx = -distance; dx <= distance; dx++) {
            for (int dy = -distance; dy <= distance; dy++) {
                if (dx * dx + dy * dy > distance * distance || !board.contains(x + dx, y + dy)) {
                    continue;
                }
                int angle = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
                if ((dx != 0 || dy != 0) && Math.floorMod(angle - startAngle, 360) > span) {
                    continue;
                }
                if (lineIsClear(board, x, y, x + dx, y + dy)) {
                    board.visit(x + dx, y + dy);
                }
            }
        }
    }

    /** True when no cell strictly between the two ends of the line is an obstacle */
    static boolean lineIsClear(ILosBoard board, int x0, int y0, int x1, int y1) {
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        while (x0 != x1 || y0 != y1) {
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x0 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y0 += sy;
            }
            if (x0 == x1 && y0 == y1) {
                return true;
            }
            if (board.isObstacle(x0, y0)) {
                return false;
            }
        }
        return true;
    }
}
