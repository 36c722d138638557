/*
 * Drives a unit that runs right, shooting when it can and jumping over obstacles. Each process
 * call spends 20 action points on a shot or else gains one, so a unit at 19 reaches 20 and shoots
 * on the next call, dropping to 0.
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.grid.Unit;

public class SimpleRunnerBrain extends AbstractAIBrain {

      public SimpleRunnerBrain(Unit setHost) {
            super(setHost);
      }

      @Override
      public void process() {
            int shootingCost = 20;
            if (host.actionPoints.value >= shootingCost) {
                  host.assignAction(Action.getActionByCode("shoot"));
                  host.processAction();
                  host.actionPoints.value -= shootingCost;
            } else {
                  host.actionPoints.value++;
            }

            host.assignAction(Action.getActionByCode("moveright"));
            host.processAction();

            if (host.deltaTile(1, 0).terrain.moveCost == -1) {
                  host.mapCoords.x = host.mapCoords.getIntX();
            }

            host.currentAction = null;
            //check if jump is necessary

            if (!host.deltaTile(1.6, 0).isMoveable() || host.deltaTile(1.6, 0).hasLandmarkByGroup("trap") || !host.deltaTile(1.6, 0.0001).isMoveable() || host.deltaTile(1.6, 0.0001).hasLandmarkByGroup("trap")) {
                  // Jumps when either point 1.6 ahead, at the current y or 0.0001 lower, is not
                  // moveable or holds a "trap" landmark.
                  host.assignAction(Action.getActionByCode("jump"));
                  host.processAction();

            }
      }

}
