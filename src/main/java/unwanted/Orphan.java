/*
 * Minion driven by an OrphanAI; the map passed in must really be a Map, or the cast throws.
 */
package unwanted;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Map;

public class Orphan extends Minion{
	public Orphan(int setID, int onX, int onY, GenericMap setMap) {
		super(setID, onX, onY, setMap);
		AIBrain = new OrphanAI(this, (Map) setMap);
	}
}
