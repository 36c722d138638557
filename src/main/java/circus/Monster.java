/*
 * Bot platform unit for the circus game. createNew builds a monster, records it in lastMonster and
 * points its target at the current NPC. Each turn runs the base turn first, then the AI brain.
 */
package circus;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.PlatformUnit;

public class Monster extends PlatformUnit {

    public static Monster lastMonster;
    
    public static Monster createNew(int onSide, int ofID, int setX, int setY, GenericMap setMap){
        lastMonster = new Monster(setX, setY, ofID, setMap);
        lastMonster.setupNew(onSide, ofID, setX, setY, setMap);
        // The target is whatever NPC.npc holds at creation, which is null if no NPC has been made
        // yet.
        lastMonster.target = NPC.npc;
        
        return lastMonster;
    }
    
    public Monster(int onX, int onY, int setID, GenericMap setMap) {
        super(onX, onY, setID, setMap);
        isBot = true;
    }

    @Override
    public void processTurn() {
        super.processTurn();
        // AIBrain is assigned by CreatureFactory after createNew.
        AIBrain.process();
    }

    
}
