/*
 * Holds game-wide statics (climate, game-running and sandbox flags) and one shared base. The
 * base's minerals and energy start at 100, and bindValues publishes them to the engine under those
 * names.
 */
package dalmelix;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;

public class Base {
 public static Int climate = new Int(100);
 public static TBoolean gameIsOn = new TBoolean(false);
 public static TBoolean isSandbox = new TBoolean(false);
 public static final Base base = new Base(); 
 public Int minerals = new Int(100);
 public Int energy = new Int(100);
 
 public void bindValues() {
	 Detonator.INSTANCE.setBindedValue("minerals", minerals);
	 Detonator.INSTANCE.setBindedValue("energy", energy);
 }
	
}
