/*
 * Drives one minion per tick. An idle minion claims the first unassigned task and aims at its
 * movement coordinates. After that, each tick either continues a step toward the next path tile,
 * or re-plans and acts once the task's target is within distance 1.0. A task with no path is
 * released to the back of the queue.
 */
package dalmelix;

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
  // Rounds the position to whole coordinates before binding the task's values and running its
  // action.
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
  if (minion.assignedTask == null) // если нет-таки задачи.
  {
   minion.assignedTask = Task.findFreeTask();
   if (minion.assignedTask != null) {
    minion.assignedTask.assignedMinion = minion;
    minion.assignedTask.calculateMovementCoords(minion.mapCoords);
    // The order sound plays only when the minion goes from idle to busy, so a minion chaining
    // tasks stays quiet.
    if (isTotallyIdle)
    {
    	minion.creature.playOrderSound();
    	isTotallyIdle = false;
    }
   } else
    isTotallyIdle = true;
  }
  // если и после нахождения задачи до сих пор она нулевая - просто стоим и
  // ничего не делаем.
  if (minion.assignedTask != null) {
   if (hasTargetTile) {
    host.direction = host.mapCoords.calculateVector(nextTile);
    host.takeOneFractionalStep();
    host.mapCoords.checkIfApproximatelySame(nextTile);
    // Once the tile is reached, the next tick re-plans from the task's movement coordinates.
    if (host.mapCoords.isSame(nextTile))
     hasTargetTile = false;
   } else {
    host.targetTile(minion.assignedTask.movementCoords);
    if (minion.assignedTask.targetCoords.returnDistance(host.mapCoords) <= 1.0)
     performAction();
    else {
     // If the targeted coords already equal the position, the minion acts in place. Otherwise a
     // null path means no route, so the task is detached and requeued.
     if (!host.targettedCoords.isSame(host.mapCoords)) {
      host.pathfinder.updatePath();
      if (host.pathfinder.path != null) {
       host.resetSteps();
       // resetSteps runs first so the first path node is read at the reset step count.
       nextTile.x = host.pathfinder.path.getX(host.stepCount);
       nextTile.y = host.pathfinder.path.getY(host.stepCount);
       hasTargetTile = true;
      } else if (minion.assignedTask != null)
       Task.decreaseTaskPriority(minion.assignedTask);
     } else
      performAction();
    }
   }
  }
 }
}
