/*
 * Builds the game's concrete creatures: every unit is an Orphan and every landmark is a Facility,
 * placed on its map.
 */
package unwanted;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;

public class UnwantedCreatureFactory extends AbstractCreatureFactory{

	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
		Orphan newOrphan = new Orphan(creatureID, onX, onY, onMap);
		// Reads hover storage from the state field, so that field must be set before any unit is
		// produced.
		newOrphan.minimizeCompositionPriority(state.hoverStorage);
		return newOrphan;
	}

	@Override
	public Landmark produceLandmark(int landmarkID, int onX, int onY, GenericMap onMap) {
		Facility newLandmark = new Facility(onX, onY, landmarkID, onMap);
		onMap.placeLandmark(onX, onY, newLandmark);
		newLandmark.calcImagePosition();
		return newLandmark;
	}

}
