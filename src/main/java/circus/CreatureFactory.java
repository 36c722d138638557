/*
 * Creature factory for the circus game, installed into Detonator by the circus loading state.
 * produceUnit makes an NPC on side 1 when the creature ID matches the "npc" binding, and otherwise
 * a Monster on side 2 with a defender brain facing its creature's default direction. produceBullet
 * builds a bullet and moves it once along its scaled vector.
 */
package circus;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.ai.SimpleDefenderBrain;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {
    
    /**
     * Looked up once, when the factory is constructed.
     */
    public int NPCCreatureID = Binding.getBinding(Binding.creatureBinding, "npc");
    
    @Override
    public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, GenericMap onMap){
        
        Bullet newBullet = new Bullet(toX, toY, setType, onMap);
        Bullet.setupNew(newBullet, onSide, setType, toX, toY, onMap);
        newBullet.damage = setDamage;
        // Vectors are divided by 1000, for example vectorX 500 becomes 0.5 per move.
        newBullet.vectorX = vectorX/1000.0;
        newBullet.vectorY = vectorY/1000.0;
        // A bullet heading right is pushed one extra unit in x before its first vector move.
        if (vectorX>0)
            newBullet.performMove(1, 0);
        newBullet.performMove(newBullet.vectorX, newBullet.vectorY);
        return newBullet;
        
    }
    
    @Override
    public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap){
        if (creatureID == NPCCreatureID)  
            return NPC.createNew(1, creatureID, onX, onY, onMap);
        
        // createNew also stores the monster in lastMonster, and the next lines configure it
        // through that field.
        Monster.createNew(2, creatureID, onX, onY, onMap);
        Monster.lastMonster.AIBrain = new SimpleDefenderBrain(Monster.lastMonster);
        Monster.lastMonster.direction = Monster.lastMonster.creature.defaultDirection;
        return Monster.lastMonster;
    }
    
}
