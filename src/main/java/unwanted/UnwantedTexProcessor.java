package unwanted;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractTexProcessor;

public class UnwantedTexProcessor extends AbstractTexProcessor{

	@Override
	public void getTexTokens(ArrayList<String> tokens) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
