/*
 * Runs the surface-facility picker. At init it lays out one clickable marker per landmark in the
 * "surface" group. Clicking a marker focuses that landmark, builds a placement Facility on the
 * shared OmegaTiledMapState and shows its name and costs in fName. Enabling the panel closes the
 * base panel and the digsite toggle, and it slides the map panel's surface toggle 25 units right;
 * disable slides it back. Unlike the base panel, disable leaves the fName text in place.
 */
package omega.ui;

import omega.Facility;
import omega.states.OmegaTiledMapState;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Landmarks;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class SurfacePanel extends UIHub{
 
	public TextMarker back;
	
    public OmegaTiledMapState state;

    public ButtonGroup landmarkButtons;
    
    public RenderList landmarkList = new RenderList();
    public RenderList listGUI = new RenderList();
    
    public Landmarks focusedLandmark = null;
    public Marker focusedLandmarkMarker = null;

	public TextInfo fName;
    
    @Override
    public void init(SlickStateTemplate toState) {   
        // GUIFile and state are assigned before super.init, so both are in place for whatever that
        // call runs.
        this.GUIFile = "sub menu.gui";
        state = (OmegaTiledMapState) toState;
        
        super.init(toState);
        
        fName = state.addInfo(350, 620, " ");
        
        fillLandmarkList();
        disable();
    }

    public void bindElements(){
        this.back = getTextMarker("background");
        
        Log.info("is null: " + ((this.back == null)));
        
        this.listGUI.add(this.back);
    }
    
    public void render(Graphics gx){
        if (isEnabled && focusedLandmarkMarker != null){
        	focusedLandmarkMarker.drawBorders(gx, Color.red);
        }
    }
    
    public void fillLandmarkList(){
        int startX = 350;
        int startY = 660;

        int gapX = 0;
        
        for (Landmarks l : Landmarks.landmarks){
            if (l.group.equals("surface")){
                Log.info("Landmark count: "+ Landmarks.landmarks.size() );
                // Markers form one row at y 660 from x 350, each offset by its image width plus 3;
                // with 40-wide images they land at x 350, 393, 436. Marker.lastMarker yields the
                // marker just added.
                masterState.addMarker(l.image, l.image, 
                        startX+(l.image.getWidth()+3)*gapX,startY);   
                Marker newMarker = Marker.lastMarker;
                                                    
                newMarker.relatedNode = l;   
                newMarker.inGroup = landmarkButtons;            
                newMarker.addPayload(new FocusClickedElement(newMarker));
                landmarkList.add(newMarker);
                // Only surface landmarks advance gapX, so the row has no gaps.
                gapX++;
                newMarker.minimizeCompositionPriority(state.hoverStorage);
        	}
        }
        
        landmarkList.enableList();
    }

    public class FocusClickedElement implements ClickProcessor{
        public Marker landmarkToFocus;
        
        public FocusClickedElement(Marker setFacility){
            landmarkToFocus = setFacility;
        }
        
        public void process(){
            // Runs when a landmark marker is clicked. relatedNode holds the Landmarks set in
            // fillLandmarkList, and the marker is kept for render's red outline.
            focusedLandmark = (Landmarks) landmarkToFocus.relatedNode;
            focusedLandmarkMarker = landmarkToFocus;
            // A new 1 by 1 Facility of this landmark becomes the placement candidate. The cost
            // text reads Detonator's bound values after reEvaluate has run on it.
            state.placementFacility = new Facility(1, 1, 
                    focusedLandmark.ID, state.map);
            state.placementFacility.landmark.reEvaluate(); 

            fName.setText(focusedLandmark.LName.value+
            		" ("+Detonator.INSTANCE.getBindedValue("mineral_cost")+" minerals) ("+
            		Detonator.INSTANCE.getBindedValue("energy_cost")+" energy)");
        }
    }
    
    @Override
	public void disable(){
        // Teardown only happens when the panel is on, so repeated calls do not slide the toggle
        // left twice.
        if (isEnabled){     
        	super.disable();
        	
            landmarkList.disableList();
            listGUI.disableList();
            
            // mapPanel can still be null when disable runs from init.
            if (state.mapPanel != null){
            	state.mapPanel.toggleSurfaceFacilityList.isFocused = false;
            	state.mapPanel.toggleSurfaceFacilityList.moveMarkerByDelta(-25, 0);
            }
        }
    }
    
    @Override
    public void enable() {
        super.enable();
        
        landmarkList.enableList();
        listGUI.enableList();
        
        // Focus is cleared on each opening, so no stale border or pick remains.
        focusedLandmark = null;
        focusedLandmarkMarker = null;
        
        if (state.basePanel.isEnabled){
            state.basePanel.disable();
        }
        
        // A focused digsite toggle is turned off by simulating its click, letting its own handler
        // unfocus it and slide it back.
        if (state.mapPanel.toggleDigsite.isFocused){
            state.mapPanel.toggleDigsite.processClick();
        }
        
    	state.mapPanel.toggleSurfaceFacilityList.isFocused = true;
    	state.mapPanel.toggleSurfaceFacilityList.moveMarkerByDelta(25, 0);
        
    	// basePanel.disable runs only when that panel is on, so its fName is blanked here in every
    	// case.
    	state.basePanel.fName.setText(" ");
    }
}
