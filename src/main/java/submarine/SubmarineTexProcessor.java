package submarine;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractTexProcessor;

public class SubmarineTexProcessor extends AbstractTexProcessor {

    @Override
    public void getTexTokens(ArrayList<String> tokens) {
        throw new UnsupportedOperationException("Not supported yet.");
    }   
}
