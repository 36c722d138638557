/*
 * Unit subclass driven by MinionAI, kept in a static list of minions.
 */
package omega;

import java.util.ArrayList;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class Minion extends Unit {
	public static ArrayList<Minion> minions = new ArrayList<Minion>();

	public Minion(int setID, int onX, int onY, GenericMap setMap) {
		// The superclass takes the coordinates before the ID, so the arguments are reordered here.
		super(onX, onY, setID, setMap);

		mapSizeX = 0.1f;
		mapSizeY = 0.1f;

		// setMap must be a Map or this cast throws.
		AIBrain = new MinionAI(this,(Map)setMap);
		bindToMap();
		bindToTile();
	}
}
