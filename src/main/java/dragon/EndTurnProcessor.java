/*
 * Ends the turn: each city carries out the action selected for it (its costs were paid when it was
 * selected), then its costs and its selection are cleared.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import fenviren.preui.agents.ClickProcessor;

public class EndTurnProcessor implements ClickProcessor {

	@Override
	public void process() {
		for (City c : DragonTiledMapState.cities) {
			if (c.selectedAction != null) {
				c.bindValues(null);
				c.selectedAction.fullProcessing();
				c.resetCosts();
				c.selectedAction = null;
			}
		}
	}
}
