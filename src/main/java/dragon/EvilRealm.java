/*
 * The dragon's realm: the gold, souls and army it pays for the cities' actions with, and the
 * strength of the rebellion against it, bound for the scripts and the top bar.
 */
package dragon;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;

public class EvilRealm {

	public static EvilRealm evilRealm = new EvilRealm();

	public Int gold = new Int(100), souls = new Int(50), army = new Int(30);

	/** Strength of the rebellion */
	public Int rebelStr = new Int(0);

	public void bindValues() {
		Detonator.INSTANCE.setBindedValue("gold", gold);
		Detonator.INSTANCE.setBindedValue("souls", souls);
		Detonator.INSTANCE.setBindedValue("army", army);
		Detonator.INSTANCE.setBindedValue("rebelstr", rebelStr);
	}
}
