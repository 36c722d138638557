/*
 * Click handler that lowers the circus map's fun bar by one while an NPC exists, and recalculates
 * the bar either way.
 */
package circus;

import circus.states.TiledMapState;

import fenviren.preui.agents.ClickProcessor;

public class FunAgent implements ClickProcessor {

    @Override
    public void process() {
        if (NPC.npc!=null){
            TiledMapState.funBar.nowValue.value--;
        }
        TiledMapState.funBar.recalculate();
    }

        
}
