/*
 * Toggles digsite designation from the map panel's element_digsite button. Each click flips
 * isEnabled, copies it into the toggle's focus flag, and slides the toggle 25 units right when on
 * or back left when off.
 */
package omega.ui;

import omega.states.OmegaTiledMapState;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.TextMarker;

public class DesignateButton implements ClickProcessor{
	
    public OmegaTiledMapState state;
    public TextMarker back;
    public Boolean isEnabled;
    
    public DesignateButton(OmegaTiledMapState toState){
    	state = toState;
    	isEnabled = false;
    	
    	// The constructor reads state.mapPanel.toggleDigsite, so the map panel must have bound it
    	// first.
    	state.mapPanel.toggleDigsite.isFocused = isEnabled;
    }
    
    public void process() {
        isEnabled = !isEnabled;
    	
        if (isEnabled){
    		enable();
        }
        
		if (!isEnabled){
    		disable();
        }        
    }
   
    public void disable(){
    	state.mapPanel.toggleDigsite.isFocused = isEnabled;
    	state.mapPanel.toggleDigsite.moveMarkerByDelta(-25, 0);
    }
    
    public void enable() {
    	state.mapPanel.toggleDigsite.isFocused = isEnabled;
    	
        // Turning designation on closes the base and surface panels.
        if (state.basePanel.isEnabled){
            state.basePanel.disable();
        }
        
        if (state.surfacePanel.isEnabled){
            state.surfacePanel.disable();
        }
        
        state.mapPanel.toggleDigsite.moveMarkerByDelta(25, 0);
    }
}
