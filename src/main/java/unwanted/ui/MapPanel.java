/*
 * Builds a row of clickable markers, one for each entry in Landmarks.landmarks, and draws a red
 * border around the selected one. init loads "mappanel.gui", keeps the state as an
 * UnwantedTiledMapState, then fills the row. Each marker carries a FocusClickedElement payload.
 * Its process records the landmark and marker on this panel and gives the state a new Facility as
 * placementFacility. render draws nothing until a marker has been focused.
 */
package unwanted.ui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Landmarks;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Facility;
import unwanted.states.UnwantedTiledMapState;

public class MapPanel extends UIHub
{
	public UnwantedTiledMapState state;
	public ButtonGroup landmarkButtons;
	public RenderList landmarkList = new RenderList();
	public Landmarks focusedLandmark = null;
	public Marker focusedLandmarkMarker = null;

	@Override
	public void init(SlickStateTemplate toState)
	{
		GUIFile = "mappanel.gui";
		super.init(toState);
		// The cast needs the state to be an UnwantedTiledMapState; FocusClickedElement later
		// writes placementFacility through this field.
		state = (UnwantedTiledMapState) toState;
		fillLandmarkList();
	}

	@Override
	public void bindElements()
	{
	}

	public void render(Graphics gx)
	{
		if(focusedLandmarkMarker != null)
		{
			focusedLandmarkMarker.drawBorders(gx, Color.red);
		}
	}

	public void fillLandmarkList()
	{
		int startX = 70;
		int startY = 630;
		int gapX = 0;
		int gapY = 0;
		for(Landmarks l : Landmarks.landmarks)
		{
			Log.info("Landmark count: " + Landmarks.landmarks.size());
			// Markers share one row at y 630 and are spaced by image width plus 3; with 64-pixel
			// images the second lands at 70 + 67 = 137.
			masterState.addMarker(l.image, l.image, startX + (l.image.getWidth() + 3) * gapX, startY);
			// The marker is taken from Marker.lastMarker, so this read must stay directly after
			// addMarker.
			Marker newMarker = Marker.lastMarker;
			newMarker.relatedNode = l;
			newMarker.addPayload(new FocusClickedElement(newMarker));
			landmarkList.add(newMarker);
			gapX++;
		}
		landmarkList.enableList();
	}

	@Override
	public void bindElementLogic()
	{

	}

	// Focuses the clicked landmark and prepares a facility of that landmark for placement
	public class FocusClickedElement implements ClickProcessor
	{
		public Marker landmarkToFocus;

		public FocusClickedElement(Marker marker)
		{
			this.landmarkToFocus = marker;
		}

		@Override
		public void process()
		{
			focusedLandmark = (Landmarks) landmarkToFocus.relatedNode;
			focusedLandmarkMarker = landmarkToFocus;
			// Each click replaces any earlier placementFacility with a new one for this landmark.
			state.placementFacility = new Facility(1, 1, focusedLandmark.ID, state.map);
		}
	}
}
