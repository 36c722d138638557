/*
 * A small map unit driven by its own MinionAI. The map passed in must be a Map. Each minion binds
 * itself to the map and to its tile on construction.
 */
package dalmelix;

import java.util.ArrayList;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class Minion extends Unit {
 public static ArrayList<Minion> minions = new ArrayList<Minion>();
 public Minion(int setID, int onX, int onY, GenericMap setMap) {
  super(onX, onY, setID, setMap);
  mapSizeX = 0.1f;
  mapSizeY = 0.1f;

  AIBrain = new MinionAI(this, (Map) setMap);
  bindToMap();
  bindToTile();
 }
}
