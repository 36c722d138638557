/*
 * Makes the realm's landmarks: a City for the "city" landmark, a DragonLandmark (a village) for any
 * other. The realm is tileless, so each goes on TilelessMap.map whatever map the row names. Each
 * takes its type's name (a city numbered, to tell them apart), shows its information on hover and is
 * connected to its closest city; a city also joins DragonTiledMapState.cities and gets its advisor,
 * so the map lists its cities before its villages.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.TilelessMap;

public class DragonCreatureFactory extends AbstractCreatureFactory {

	@Override
	public Landmark produceLandmark(int landmarkID, int onX, int onY, GenericMap onMap) {
		DragonLandmark l;
		if (landmarkID == Binding.getBinding(Binding.landmarkBinding, "city")) {
			City c = new City(onX, onY, TilelessMap.map);
			DragonTiledMapState.cities.add(c);
			c.LName.value = c.landmark.LName.value + " " + DragonTiledMapState.cities.size();
			c.addAdvisor();
			l = c;
		} else {
			l = new DragonLandmark(onX, onY, landmarkID, TilelessMap.map);
			l.LName.value = l.landmark.LName.value;
		}
		l.infoOnHover = true;
		TilelessMap.map.placeLandmark(l);
		l.postPlacementProcessing();
		return l;
	}
}
