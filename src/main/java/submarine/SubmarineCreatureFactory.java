/*
 * Creates crew units for the map loader, adding each one to GameData.sailorTeam and remembering
 * the first one as Crew.pc.
 */
package submarine;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class SubmarineCreatureFactory extends AbstractCreatureFactory {
	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
		// Every unit is a Crew on side -1, whatever creatureID it has.
		Crew newCrew = Crew.createNew(-1, creatureID, onX, onY, onMap);
		GameData.sailorTeam.add(newCrew);
		
		//The first produced crew member is remembered
		if (Crew.pc == null) Crew.pc = newCrew;
		
		return newCrew;
		}

	
	}
