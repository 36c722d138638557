/*
 * Base for unit AI: keeps the host unit and its PathFinder, and subclasses act in process().
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Unit;

public abstract class AbstractAIBrain {

      public PathFinder pathfinder;
      public Unit host = null;

      public AbstractAIBrain(Unit setHost) {
            host = setHost;
            pathfinder = host.pathfinder;
      }

      public abstract void process();

}
