/*
 * Hover info of a city's action: its name and description, then what it costs the realm, as its
 * evaluation (run just before) set them for the bound city.
 */
package dragon;

import fenviren.bindedobjects.Action;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.InfoGroup;

public class DragonHoverInfoProcessor extends HoverInfoProcessor {

	@Override
	public void fillActionInfo(Action action, InfoGroup info) {
		super.fillActionInfo(action, info);
		info.addOption("Costs: gold " + Detonator.INSTANCE.getBindedValue("goldcost")
				+ ", souls " + Detonator.INSTANCE.getBindedValue("soulcost")
				+ ", army " + Detonator.INSTANCE.getBindedValue("armycost"));
	}
}
