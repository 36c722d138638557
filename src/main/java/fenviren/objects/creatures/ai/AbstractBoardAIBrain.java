/*
 * The mind of a BoardUnit in a fight: on its turn process() picks a target among the board's units
 * and the action to use on it.
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;

public abstract class AbstractBoardAIBrain {

      public BoardUnit host;
      public CombatBoard board;
      public BoardUnit target = null;
      public Action action = null;

      public AbstractBoardAIBrain(BoardUnit setHost, CombatBoard setBoard) {
            host = setHost;
            board = setBoard;
      }

      public abstract void process();

}
