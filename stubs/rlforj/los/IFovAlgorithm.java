/*
 * Stand-in for the rlforj library, written for this project: visits every cell of the board seen
 * from (x, y) within the given distance.
 */
package rlforj.los;

public interface IFovAlgorithm {

    public void visitFieldOfView(ILosBoard board, int x, int y, int distance);
}
