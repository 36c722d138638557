/*
 * Builds landmarks and ship units at given grid coordinates, places each on the supplied map and
 * returns it; units also get their creature's default side and a composition priority from the
 * current game's hover storage.
 */
package prirora;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;

public class LazersCreatureFactory extends AbstractCreatureFactory {
    
    @Override
    public Landmark produceLandmark(int landmarkID, int onX,
                                    int onY, GenericMap onMap) {
        
        Landmark l = new Landmark(onX, onY, landmarkID, onMap);
        onMap.placeLandmark(l);
        return l;
    }
    
    @Override
    public Unit produceUnit(int creatureID, int onX, int onY,
                            GenericMap onMap) {
        
        Ship newUnit = new Ship(onX, onY, creatureID, onMap);
        onMap.placeUnit(onX, onY, newUnit);
        // The side is copied from the creature type's default after the unit is placed.
        newUnit.side.value = newUnit.creature.defaultSide;
        
        newUnit.maximizeCompositionPriority(
                Detonator.INSTANCE.currentGame
                        .getTiledMapState().hoverStorage);
        return newUnit;
    }
}
