/*
 * Texture processor for Irving that supplies no tex tokens.
 */
package irving;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractTexProcessor;

public class IrvingTexProcessor extends AbstractTexProcessor {

	@Override
	public void getTexTokens(ArrayList<String> res) {
	}
}
