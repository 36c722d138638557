/*
 * Ties a landmark to the nearest city in DragonTiledMapState.cities once it is placed, and uses
 * that link for its info text and for drawing a line to the city.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import org.newdawn.slick.Graphics;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.gui.InfoGroup;

public class DragonLandmark extends Landmark {
	
	public City cityConnection = null;
	public int connectionRange = 100;
	

	public DragonLandmark(int onX, int onY, int setType, GenericMap setMap) {
		super(onX, onY, setType, setMap);
	}

public void postPlacementProcessing ()
{
	connectToClosestCity();
}

public boolean isVillage()
{
	return (landmark.LName.value.equals("village"));
}
	
	/**
	 * Starts from the first city, so the city list must not be empty. The strict comparison keeps
	 * the earliest city when two are equally close.
	 */
	public void connectToClosestCity ()
	{
			cityConnection = DragonTiledMapState.cities.get(0);
			for (City c: DragonTiledMapState.cities)
			{
				if (returnDistance (c) < returnDistance (cityConnection)){
					cityConnection = c;
				}
			}

	}
	
	/**
	 * Needs cityConnection to be set, which happens after placement.
	 */
	public void fillInfo (InfoGroup infoTable) {
		infoTable.addOption(LName.value);
		infoTable.addOption("Belongs to " + cityConnection.LName.value);
	}
	
	public void drawConnection (Graphics gx)
	{
			// The line runs from this landmark's map coordinates to the middle of the city's
			// image.
			int goalX = cityConnection.getImageMiddleX();
			int goalY = cityConnection.getImageMiddleY();
			gx.drawLine (mapCoords.getIntX(), mapCoords.getIntY(), goalX, goalY);
	}

}
