/*
 * Builds Omega's map objects: units become Minions registered in Minion.minions, and landmarks
 * become Facilities placed on the given map.
 */
package omega;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;

public class OmegaCreatureFactory extends AbstractCreatureFactory {

	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
		Minion newMinion = new Minion(creatureID, onX, onY, onMap);

		// Registration happens before the minion is returned, so every unit made here is in
		// Minion.minions.
		Minion.minions.add(newMinion);
		newMinion.minimizeCompositionPriority(state.hoverStorage);
		return newMinion;
	}

	@Override
	public Landmark produceLandmark(int landmarkID, int onX, int onY,
			GenericMap onMap) {
		Facility newLandmark = new Facility(onX, onY, landmarkID, onMap);
		onMap.placeLandmark(onX, onY, newLandmark);
		return newLandmark;
	}
}
