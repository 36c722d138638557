/*
 * Describes a unit's task: a target position, the tile it is on, its action, the assigned unit and
 * progress counters. calculateMovementCoords path-finds to each spot around the target and writes
 * each goal into both the PathFinder and the current map. bindValues makes this the active task in
 * Detonator and repoints the global "progress" and "progressneeded" slots at this task's own
 * counters, so readers of those slots see its live values.
 */
package fenviren.gameobjects;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;

public class GenericTask {
      public int ID;

      public Coords targetCoords=new Coords();
      public Coords movementCoords=new Coords();

      public Tile onTile;

      public Action action;
      public Unit assignedMinion;

      public void killTask() {
      }

      public void finishTask() {
      }

      public void calculateMovementCoords(Coords fromCoords) {
            PathFinder pathfinder = new PathFinder(fromCoords);

            // Sentinel above any real path length, so the first path found always wins the
            // comparison.
            int bestResult = 999999999;
            int bestDirection = -1;

            Map onMap = Maps.currentMap;

            //try every direction around the target and keep the shortest path
            for (int counter = 1; counter < 10; counter++) {
                  Coords adjustedCoords = targetCoords.returnAdjustedCoords(counter);
                  int setX = adjustedCoords.getIntX();
                  int setY = adjustedCoords.getIntY();
                  onMap.pathfindingGoalX = setX;
                  onMap.pathfindingGoalY = setY;
                  pathfinder.goalX = setX;
                  pathfinder.goalY = setY;

                  pathfinder.updatePath();

                  // Strict less-than keeps the earliest counter on ties: length 5 at counter 2 and
                  // length 5 at counter 4 leave bestDirection at 2.
                  if (pathfinder.path != null && pathfinder.path.getLength() < bestResult) {
                        bestResult = pathfinder.path.getLength();
                        bestDirection = counter;
                  }

            }

            // When no counter produced a path, the unit heads for targetCoords itself.
            if (bestDirection != -1) {
                  Coords adjustedCoords = targetCoords.returnAdjustedCoords(bestDirection);
                  movementCoords.x = adjustedCoords.x;
                  movementCoords.y = adjustedCoords.y;
            } else {
                  movementCoords.x = targetCoords.x;
                  movementCoords.y = targetCoords.y;
            }
      }

      public Int progressPoints=new Int(0);
      public Int progressPointsNeeded=new Int(100);

      public void bindValues(String prefix) {

            Detonator.INSTANCE.activeTask = this;

            Detonator.INSTANCE.setBindedValue("progress", progressPoints);
            Detonator.INSTANCE.setBindedValue("progressneeded", progressPointsNeeded);

      }

}
