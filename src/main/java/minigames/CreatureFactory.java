/*
 * Builds grid bullets and units for the minigames. The creature ID bound to "pc" is turned into
 * the single player character, which gets a `PCBrain` and is registered as the map state's player.
 * Every other ID becomes a side-0 NPC with a `WoeAIBrain` facing its creature's default direction.
 */
package minigames;

import minigames.states.TiledMapState;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.ai.PCBrain;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory 
{
    public int PcID;
    
    public CreatureFactory()
    {
        PcID = Binding.getBinding(Binding.creatureBinding, "pc");
    }
    
    /**
     * The vector is scaled down by 1000 before use, so a `vectorX` of 500 moves 0.5 per step. The
     * bullet takes its first move at once, before it is returned.
     */
    @Override
    public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, GenericMap onMap)
    {
        Bullet newBullet = new Bullet(toX, toY, setType, onMap);
        Bullet.setupNew(newBullet, onSide, setType, toX, toY, onMap);
        newBullet.damage = setDamage;
        newBullet.vectorX = vectorX/1000d;
        newBullet.vectorY = vectorY/1000d;
        newBullet.performMove(newBullet.vectorX, newBullet.vectorY);
        
        return newBullet;
    }
    
    /**
     * The player is created on side 1 and returned through the static `PlayerChar.pc`, which each
     * call replaces. NPCs are created on side 0.
     */
    @Override
    public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap)
    {
        Unit res;
        if (creatureID != PcID)
        {
            NPCChar npc = NPCChar.createNew(0, creatureID, onX, onY, onMap);

            npc.AIBrain = new WoeAIBrain(npc);
            npc.direction = npc.creature.defaultDirection;
            res = npc;
        } else
        {
            PlayerChar.createNew(1, creatureID, onX, onY, onMap);
            PlayerChar.pc.AIBrain = new PCBrain(PlayerChar.pc);
            TiledMapState.player = PlayerChar.pc;

            res = PlayerChar.pc;
        }

        return res; // TODO: later on maybe will make monster shell
    }
}
