/*
 * Landmark type used for every landmark the Omega creature factory builds.
 */
package omega;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;

public class Facility extends Landmark{

	public Facility(int onX, int onY, int setType, GenericMap setMap) {
		super(onX, onY, setType, setMap);
	}
}
