/*
 * Advances the turn count shared through LazersTiledMapState.turnCounter by one and logs the new
 * turn number.
 */
package prirora;

import org.newdawn.slick.util.Log;

import prirora.states.LazersTiledMapState;

import fenviren.preui.agents.ClickProcessor;

public class EndTurnProcessor implements ClickProcessor {

    @Override
    public void process() {
        LazersTiledMapState.turnCounter.value++;
        Log.info("Turn " + LazersTiledMapState.turnCounter.value);
    }
}
