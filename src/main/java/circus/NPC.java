/*
 * The tracked NPC of the circus game. createNew builds it with a runner brain, stores it in
 * NPC.npc and binds the map state's health bar to its HP. getDamage recalculates that bar after
 * each hit.
 */
package circus;

import circus.states.TiledMapState;

import fenviren.objects.creatures.ai.SimpleRunnerBrain;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.PlatformUnit;

public class NPC extends PlatformUnit {

    public static NPC npc = null;
    
    public NPC(int onX, int onY, int setID, GenericMap setMap) {
        super(onX, onY, setID, setMap);
    }
    
    @Override   
    public void getDamage(int damageAmount){
        super.getDamage(damageAmount);
        TiledMapState.healthBar.recalculate();
    }

      
    public static NPC createNew(int onSide, int ofID, int setX, int setY, GenericMap setMap){
        NPC newNPC = new NPC(setX, setY, ofID, setMap);
        newNPC.setupNew(onSide, ofID, setX, setY, setMap);
        newNPC.AIBrain = new SimpleRunnerBrain(newNPC);
        // A newer NPC replaces the previous one here; Monster targets this field and FunAgent
        // checks it.
        NPC.npc = newNPC;
        // TiledMapState.healthBar must exist before the first NPC is created.
        TiledMapState.healthBar.maxValue = newNPC.HP.max;
        TiledMapState.healthBar.nowValue = newNPC.HP.now;
        TiledMapState.healthBar.recalculate();
        return newNPC;
    }
}
