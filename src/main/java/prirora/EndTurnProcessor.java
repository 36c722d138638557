package prirora;

import fenviren.preui.agents.ClickProcessor;

public class EndTurnProcessor implements ClickProcessor {

    @Override
    public void process() {

    }
}
