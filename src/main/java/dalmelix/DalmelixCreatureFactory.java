/*
 * Creates the map objects for this game. Units come out as Minions, which are added to the global
 * minion list and have their composition priority minimized against the state's hover storage.
 * Landmarks come out as Facilities, placed on the map before their image position is computed.
 */
package dalmelix;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;

public class DalmelixCreatureFactory extends AbstractCreatureFactory {
    public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
        Minion newMinion;
        newMinion = new Minion(creatureID, onX, onY, onMap);
        Minion.minions.add(newMinion);
        newMinion.minimizeCompositionPriority(state.hoverStorage);
        return newMinion;
    }

    public Landmark produceLandmark(int landmarkID, int onX, int onY, GenericMap onMap) {
        Landmark newLandmark = new Facility(onX, onY, landmarkID, onMap);
        onMap.placeLandmark(onX, onY, newLandmark);
        newLandmark.calcImagePosition();
        return newLandmark;
    }
}
