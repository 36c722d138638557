package island;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

/**
 * Entity is the generic unit of a simulated world.
 */
public class Entity extends Unit {

	public Entity(int onX, int onY, int setID, GenericMap setMap) {
		super(onX, onY, setID, setMap);
	}

}
