/*
 * On click, gives the map state a new Facility built from the stored landmark ID and the state's
 * map, replacing any facility already pending placement.
 */
package dalmelix.states;

import dalmelix.Facility;

import fenviren.preui.agents.ClickProcessor;

public class PlaceButton implements ClickProcessor{
	
	public DalmelixTiledMapState state;
	public int landmarkID;
	
	public PlaceButton(DalmelixTiledMapState toState, int setLandmarkID){
		state = toState;
		landmarkID = setLandmarkID;
	}
	
	public void process() {
		state.placementFacility = new Facility(1, 1, landmarkID, state.map);
	}
}
