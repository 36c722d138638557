/*
 * Brain for units not on the enemy side. Its process does nothing, and MercenaryTurnProcessor
 * calls AI only for enemy units.
 */
package mercenaries;

import fenviren.objects.creatures.ai.AbstractBoardAIBrain;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;

/**
 * A player character's intelligence sub-unit.
 */
public class MercenaryPCAI extends AbstractBoardAIBrain {

	public MercenaryPCAI(BoardUnit master, CombatBoard setBoard) {
		super(master, setBoard);
	}

	@Override
	public void process() {
	}

}
