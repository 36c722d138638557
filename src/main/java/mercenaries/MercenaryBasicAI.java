/*
 * Enemy brain that attacks a random friendly unit. process picks a target, binds its values under
 * the "target_" prefix and publishes it as the shared bound target. It then runs the "attack"
 * action, which reads that target.
 */
package mercenaries;

import java.util.Random;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.objects.creatures.ai.AbstractBoardAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;

public class MercenaryBasicAI extends AbstractBoardAIBrain {

	public MercenaryBasicAI(BoardUnit master, CombatBoard setBoard) {
		super(master, setBoard);
	}

	public void pickRandomTarget() {
		Random random = new Random();
		// If the friendly list is empty, Random.nextInt(0) throws IllegalArgumentException.
		int targetIndex = random.nextInt(board.friendlyList.size());
		target = board.friendlyList.get(targetIndex);
	}

	@Override
	public void process() {
		Log.info("AI TIME");
		pickRandomTarget();
		action = Action.getActionByCode("attack");
		target.bindValues("target_");
		Detonator.INSTANCE.bindedBUTarget = target;
		action.fullProcessing();
	}

}
