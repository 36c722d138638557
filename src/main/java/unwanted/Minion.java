/*
 * Unit that binds itself to its map and then to its tile as soon as it is built.
 */
package unwanted;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class Minion extends Unit{
	public Minion(int setID, int onX, int onY, GenericMap setMap) {
		super(onX, onY, setID, setMap);
		bindToMap();
		bindToTile();
	}
}
