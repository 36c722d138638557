package island;

import fenviren.preui.grid.GenericMap;

/**
 * Monster is an entity that is a combat creature unit of a simulated world.
 */
public class Monster extends Entity {

	public Monster(int onX, int onY, int setID, GenericMap setMap) {
		super(onX, onY, setID, setMap);
	}

}
