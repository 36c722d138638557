/*
 * One turn (or tick) of the computer's play: runs the AI brain of every unit on the current map.
 * Every unit placed there needs a brain; player characters get a PCBrain.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Unit;

public class AIAgent implements ClickProcessor {

    @Override
    public void process() {
        for (Unit u : Maps.currentMap.units) {
            u.AIBrain.process();
        }
    }
}
