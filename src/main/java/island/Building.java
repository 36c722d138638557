/*
 * Grid entity built from a cell position, an id and a map.
 */
package island;

import fenviren.preui.grid.Map;

public class Building extends Entity {

	public Building(int onX, int onY, int setID,Map setMap) {
		super(onX, onY, setID, setMap);
	}

}
