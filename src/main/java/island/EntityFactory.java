/*
 * Creates island units by creature id. Only the id bound to "human" is handled: it becomes a
 * Monster that is placed on the map and has its image position computed. Any other id returns null
 * and places nothing.
 */
package island;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class EntityFactory extends AbstractCreatureFactory {

	public int humanID = Binding.getBinding(Binding.creatureBinding, "human");
	
	public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
		Entity newEntity = null;
		if (creatureID == humanID) {
			newEntity = new Monster(onX, onY, creatureID, onMap);	
		}
		if (newEntity != null) {
			onMap.placeUnit(onX, onY, newEntity);
			newEntity.calcImagePosition();
		}
		return newEntity;
	}
}
