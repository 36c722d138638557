/*
 * Handles no texture commands: every token list it receives is logged as an unknown game command.
 */
package unwanted;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractTexProcessor;

public class UnwantedTexProcessor extends AbstractTexProcessor{

	@Override
	public void getTexTokens(ArrayList<String> tokens) {
		Log.error("Unknown game command: " + tokens);
	}
}
