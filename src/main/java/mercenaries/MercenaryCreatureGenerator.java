/*
 * Builds combat board units from a Creatures object or from a creature code. Each unit joins the
 * board's full list, gets hover-only marker handling from the combat state and takes its side.
 * Enemy-side units get MercenaryBasicAI and join the enemy list; all others get MercenaryPCAI and
 * the friendly list.
 */
package mercenaries;

import mercenaries.states.MercenariesCombatState;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Creatures;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;

public class MercenaryCreatureGenerator extends AbstractCreatureFactory {
	/**
	 * Must be assigned before either produce method is called, since both dereference it.
	 */
	public MercenariesCombatState state;
	
	public BoardUnit produceBoardUnit(Creatures creature, int setSide, CombatBoard board) {
		BoardUnit pc = new BoardUnit(creature);
		// Units are appended, so creation order is the order MercenaryTurnProcessor scans them in.
		board.fullList.add(pc);
		state.passMarkerHoverOnly(pc);
		pc.side.value = setSide;
		if (pc.side.value == MercenariesCombatState.enemySide) {
			pc.AI = new MercenaryBasicAI(pc,board);
			board.enemyList.add(pc);
		} else {
			pc.AI = new MercenaryPCAI(pc,board);
			board.friendlyList.add(pc);
		}
		return pc;
	}
	
	public BoardUnit produceBoardUnit(String creatureCode, int setSide, CombatBoard board) {
		BoardUnit pc = new BoardUnit(creatureCode);
		board.fullList.add(pc);
		state.passMarkerHoverOnly(pc);
		pc.side.value = setSide;
		if (pc.side.value == MercenariesCombatState.enemySide) {
			pc.AI = new MercenaryBasicAI(pc,board);
			board.enemyList.add(pc);
		} else {
			pc.AI = new MercenaryPCAI(pc,board);
			board.friendlyList.add(pc);
		}
		Log.info(pc.LName);
		return pc;
	}
}
