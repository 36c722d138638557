/*
 * Stand-in for the rlforj library, written for this project: the board a field of view is
 * computed on. contains tells whether a cell is on the board, isObstacle whether it blocks sight,
 * and visit is called for every cell seen.
 */
package rlforj.los;

public interface ILosBoard {

    public boolean contains(int x, int y);

    public boolean isObstacle(int x, int y);

    public void visit(int x, int y);
}
