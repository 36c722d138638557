/*
 * Represents a placed map feature built from a Landmarks template, taking its image, action and
 * visit sound from it. processAction runs the current action only when the cooldown is zero. It
 * first publishes this landmark, its name and its cooldown to the Detonator singleton, then, if
 * the requirements hold, runs the optional evaluator and the action's acts. An action flagged
 * stopAutomatically is dropped, together with the animation, once its requirements fail.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.gui.Marker;

public class Landmark extends MapObject {
	
	public Int cooldown = new Int (0);

	public TString LName = new TString("-");
	public ArrayList <String> tag_collection = new ArrayList<String>();
	
	public Action currentAction;

	public void processAction() {
		// The cooldown is only read here; nothing in this method changes it.
		if ( cooldown.value == 0 ) {
			if ( currentAction != null ) {
			Log.info("Activator amount: " +  currentAction.acts.size()  );
				// Runs before the requirements and acts, so Detonator holds this landmark as
				// activeLandmark while they are evaluated.
				bindValues();
				
				if ( currentAction.reqs.isFulfilled() ) {
					if ( currentAction.eval != null ) {
						currentAction.eval.processSilently();
					}					currentAction.acts.process();					
				}			}
	
			// Requirements are checked again after the acts have run, so state changed by the acts
			// can end an automatic action.
			if ( currentAction != null && currentAction.reqs != null )
					if ( !currentAction.reqs.isFulfilled() && currentAction.stopAutomatically ) {
						currentAction = null; currentAnimation = null;
					}	
		}
	}
	
	
	public Landmarks landmark;

	public void playFocusSound() {
		if ( landmark.visitSound != null )
			Sounds.play(landmark.visitSound);
	}
	
	
	public int returnDistance( Landmark l ) {
		int x1 = mapCoords.getIntX();
		int y1 = mapCoords.getIntY();
		int x2 = l.mapCoords.getIntX();
		int y2 = l.mapCoords.getIntY();		
		// Squared Euclidean distance with no square root; from (1,1) to (4,5) it returns 9 + 16 =
		// 25.
		int distance = (int)(Math.pow( x2 - x1, 2 ) + Math.pow( y2 - y1, 2 ));
		return distance;
	}
	

	public void postPlacementProcessing() {
		
	}
	
		
	public Landmark(int onX, int onY, int setType, GenericMap setMap) {
		super(setMap, Landmarks.landmarks.get(setType).image);
		ofType = setType;
		landmark = Landmarks.landmarks.get(setType);
		currentAction = landmark.action;
		mapCoords.x = onX;
		mapCoords.y = onY;
		isDrawn = true;
	}
	
	public Landmark(int onX, int onY, String setTypeCode, GenericMap setMap) {
		super(setMap, Landmarks.landmarks.get(Binding.getBinding(Binding.landmarkBinding,setTypeCode)).image);
		// The code is resolved through landmarkBinding twice: once for the image in the super call
		// and again here for ofType.
		ofType = Binding.getBinding(Binding.landmarkBinding, setTypeCode);
		landmark = Landmarks.landmarks.get(ofType);
		currentAction = landmark.action;
		mapCoords.x = onX;
		mapCoords.y = onY;
		isDrawn = true;
	}	
	
	public Tile currentTile() {
		// Reads the tile from the global Maps.currentMap, not from the map the landmark was built
		// with.
		return Maps.currentMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
	}		
	
	public TileEffect getEffectByCode(String byCode) {	
		// Returns null when the tile has no effect with that code.
		if ( !currentTile().hasEffectByCode( byCode ) ) return null;			
		return currentTile().returnEffectByCode(byCode);
	}
	
	public String name() { return LName.value; }
	
	
	
	/**
	 * An empty tag list gives an empty string.
	 */
	public String tags() { return String.join(" ", tag_collection); }
	
	public TString tName() {
		return LName;
	}
	
	public Marker.MarkerType markerID() {
		return Marker.MarkerType.LandmarkMarker;
	}
	
	public void bindValues() {
		Detonator.INSTANCE.activeLandmark = this;
		Detonator.INSTANCE.setBindedString("name", tName() );
		Detonator.INSTANCE.setBindedValue( "cooldown", cooldown);
	}
	
	
	
}
