/*
 * Turn processor that runs the AI brain of every unit on its map, once per call, in list order.
 */
package unwanted;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class UnwantedAIProcessor implements ClickProcessor{
	public Map map;

	public UnwantedAIProcessor(Map setMap) {
		map = setMap;
	}

	@Override
	public void process() {
		for (Unit u : map.units) {				
			u.AIBrain.process();
		}
	}
}
