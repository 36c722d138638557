/*
 * Holds a single shared player creature as a static constant.
 */
package party;

import fenviren.objects.creatures.Creature;

public class PC extends Creature {
	
	public static final PC player = new PC();
	
}
