/*
 * Drives one minion each tick. It claims a free Task and walks toward the task's movement
 * coordinates along a pathfinder route, one fractional step at a time. It runs the task's action
 * once within one tile of the target landmark, or when already at the targeted spot.
 */
package omega;

import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;

public class MinionAI extends AbstractAIBrain {

	public boolean isTotallyIdle = true;
	public Map map;
	public Minion minion;
	public boolean hasTargetTile = false;
	public Coords nextTile = new Coords();
	
	public MinionAI(Unit setHost, Map setMap) {
		super(setHost);
		minion = (Minion) setHost;
		map = setMap;
	}

	public void performAction() {

		// Snaps the fractional position to the nearest whole tile before acting, so 4.6 becomes 5.
		minion.mapCoords.x = Math.round(minion.mapCoords.x);
		minion.mapCoords.y = Math.round(minion.mapCoords.y);
		if (minion.assignedTask != null) {
			minion.assignedTask.bindValues("");
			minion.currentAction = minion.assignedTask.action;
			minion.processAction();

		}

	}

	@Override
	public void process() {
		if (minion.assignedTask == null) {
			minion.assignedTask = Task.findFreeTask();
			if (minion.assignedTask != null) {
				minion.assignedTask.assignedMinion = minion;

				minion.assignedTask.calculateMovementCoords(minion.mapCoords);
				// The order sound plays only when a minion leaves the idle state, not on every new
				// task.
				if (isTotallyIdle) {
					minion.creature.playOrderSound();
					isTotallyIdle = false;
				}
			} else
				isTotallyIdle = true;
		}
		if (minion.assignedTask != null) {
			if (hasTargetTile) {
				host.direction = host.mapCoords.calculateVector(nextTile);
				host.takeOneFractionalStep();
				host.mapCoords.checkIfApproximatelySame(nextTile);
				if (host.mapCoords.isSame(nextTile)) {
					hasTargetTile = false;
				}
			} else {
				host.targetTile(minion.assignedTask.movementCoords);
				if (minion.assignedTask.targetCoords.returnDistance(host.mapCoords) <= 1)//targetCoords is coords of target landmark
					performAction();//We should be here, close to target landmark

				else if (!host.targettedCoords.isSame(host.mapCoords)) {
					host.pathfinder.updatePath();
					if (host.pathfinder.path != null) {
						host.resetSteps();
						// Only the path step at stepCount, just reset, becomes the next tile; the
						// path is recomputed each time that tile is reached.
						nextTile.x = host.pathfinder.path.getX(host.stepCount);
						nextTile.y = host.pathfinder.path.getY(host.stepCount);
						hasTargetTile = true;
					} 
					else {
						 if (minion.assignedTask != null) {
							 // With no route, the task's priority is lowered, but the minion keeps
							 // the task and retries on the next tick.
							 Task.decreaseTaskPriority(minion.assignedTask);
						 }
					}
				}else performAction();
			}
		}

	}

}
