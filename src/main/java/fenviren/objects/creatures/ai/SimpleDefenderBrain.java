/*
 * A brain that holds its ground: it takes the nearest unit of another side as its target, turns
 * to face it and shoots whenever it has gathered enough action points (one more per tick).
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.grid.Unit;

public class SimpleDefenderBrain extends AbstractAIBrain {

      public SimpleDefenderBrain(Unit setHost) {
            super(setHost);
      }

      @Override
      public void process() {
            int shootingCost = 20;
            Unit nearest = null;
            for (Unit u : host.onMap.units) {
                  if (u.side.value != host.side.value && (nearest == null
                              || host.mapCoords.returnDistance(u.mapCoords) < host.mapCoords.returnDistance(nearest.mapCoords))) {
                        nearest = u;
                  }
            }
            host.target = nearest;
            if (host.target == null) {
                  return;
            }

            host.direction = host.target.mapCoords.x < host.mapCoords.x ? 4 : 6;
            if (host.actionPoints.value >= shootingCost) {
                  host.assignAction(Action.getActionByCode("shoot"));
                  host.processAction();
                  host.actionPoints.value -= shootingCost;
                  host.currentAction = null;
            } else {
                  host.actionPoints.value++;
            }
      }

}
