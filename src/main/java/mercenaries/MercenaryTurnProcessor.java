/*
 * Runs a speed-based turn order over the board's full unit list. processUnitTurn repeats rounds
 * until some unit's clicksToAct reaches zero. getNextActingUnit then scans onward from
 * processedUnitIndex for a unit at zero, makes it active and lets an enemy AI act. Once the scan
 * passes the end, process starts new rounds.
 */
package mercenaries;

import mercenaries.states.MercenariesCombatState;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.board.BoardUnit;

public class MercenaryTurnProcessor implements ClickProcessor {
	
	/**
	 * Starting at -1 means the first increment in getNextActingUnit lands on index 0.
	 */
	public int processedUnitIndex = -1;
	public MercenariesCombatState state;
	

	
	public void getNextActingUnit() {
		BoardUnit bu = null;
		// Example: with [A at 3, B at 0] and the index at -1, index 0 finds A still waiting, index
		// 1 finds B at zero and the loop stops on B.
		do {
			processedUnitIndex += 1;
			if (processedUnitIndex <= MercenariesCombatState.board.fullList.size() - 1) {
					bu = MercenariesCombatState.board.fullList.get(processedUnitIndex);
			}
		}
		while (processedUnitIndex <= MercenariesCombatState.board.fullList.size() - 1 && bu.clicksToAct.value > 0);
		
		// If the scan ran past the end, bu still holds the last unit checked. That unit is dropped
		// here when it is still waiting.
		if (bu != null && bu.clicksToAct.value > 0) {
			bu = null;
		}
		
		if (bu != null) {
			state.unitBecomesActive(bu);
			unitActs(bu);
		}
		
		if (processedUnitIndex > MercenariesCombatState.board.fullList.size() - 1) {
			this.process();
		}	
	}
	
	public void unitActs(BoardUnit unit) {
		if (unit.clicksToAct.value == 0 && unit.side.value == MercenariesCombatState.enemySide) {
			unit.AI.process();
		}
	}
	
	public void processUnitTurn() {
		boolean activeUnitExists = false;
		// Every round lowers each waiting unit by its speed and advances turnCounter. Rounds
		// repeat until at least one unit is at zero.
		while (activeUnitExists == false) {
			MercenariesCombatState.turnCounter++;
			processedUnitIndex = 0;
			while (processedUnitIndex <= MercenariesCombatState.board.fullList.size() - 1) {
				BoardUnit bu = MercenariesCombatState.board.fullList.get(processedUnitIndex);
				if (bu.clicksToAct.value > 0) {
					bu.clicksToAct.decrease(bu.speed.value);
				}
				if (bu.clicksToAct.value == 0) {
					activeUnitExists = true;
				}
				processedUnitIndex += 1;
			}
			// Reset so the following getNextActingUnit scan starts at index 0.
			processedUnitIndex = -1;
		}
		getNextActingUnit();
	}

	
	public void process() {
		processUnitTurn();
	}

}
