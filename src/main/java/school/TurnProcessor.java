/*
 * Click handler that only logs "End turn" when processed.
 */
package school;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;

public class TurnProcessor implements ClickProcessor {

	@Override
	public void process() {
		Log.info("End turn");
	}
}
