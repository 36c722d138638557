/*
 * Builds the main menu bar of the tiled-map state. It looks up its toggle buttons by name and
 * gives each a click payload that opens a panel, runs designation or switches game state. It
 * redraws the minerals and energy counters from Base.base on every render. The three toggles given
 * a gray focused image are the ones BasePanel, SurfacePanel and DesignateButton mark focused and
 * slide by 25.
 */
package omega.ui;

import omega.Base;
import omega.Omega;
import omega.states.OmegaTiledMapState;

import org.newdawn.slick.Graphics;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MapPanel extends UIHub{
    public OmegaTiledMapState state;
    
    public TextMarker toggleFacilityList;
    public TextMarker toggleSurfaceFacilityList;
    public TextMarker toggleDigsite;
    public TextMarker toggleTitle;
    public TextMarker toggleEco;
    public TextMarker toggleResearch;
    
    public TextMarker minerals;
    public TextMarker energy;
    
    @Override
    public void init(SlickStateTemplate toState) {    	
        this.GUIFile = "main menu.gui";
        // state is set before super.init, because bindElements and bindElementLogic read its
        // hoverStorage and panels.
        state = (OmegaTiledMapState) toState;

        super.init(toState);
    }
    
    @Override
    public void bindElements(){
        this.toggleFacilityList = getTextMarker("base_facilities");
        this.toggleSurfaceFacilityList = getTextMarker("element_surface_facilities");
        this.toggleDigsite = getTextMarker("element_digsite");
        this.toggleTitle = getTextMarker("element_menu");

        this.toggleEco = getTextMarker("element_world");

        this.toggleResearch = getTextMarker("element_labs");
        
        this.toggleFacilityList.setFocusedImage(Detonator.getImage("button_200_45_01_gray"));
        this.toggleSurfaceFacilityList.setFocusedImage(Detonator.getImage("button_200_45_01_gray"));
        this.toggleDigsite.setFocusedImage(Detonator.getImage("button_200_45_01_gray"));
        
        this.energy = getTextMarker("energy");
        this.minerals = getTextMarker("minerals");
        
        this.toggleFacilityList.decreaseCompositionPriority(state.hoverStorage);
    }

    @Override
    public void bindElementLogic(){
        // The panels passed to ButtonEffect must already exist on state when this runs.
        // DesignateButton's constructor reads toggleDigsite, which bindElements has set.
        this.toggleFacilityList.addPayload(new ButtonEffect(state.basePanel));

        this.toggleSurfaceFacilityList.addPayload(new ButtonEffect(state.surfacePanel));
        this.toggleDigsite.addPayload(new DesignateButton(state));
        
        // numeric arguments are ids of the game states to switch to
        this.toggleTitle.addPayload(new ButtonEffect(1));
        this.toggleResearch.addPayload(new ButtonEffect(state.researchPanel));
        this.toggleEco.addPayload(new ButtonEffect(Omega.EcosystemStateID));
    }
    
    public void render(Graphics gx){
    	updateInfo();
    }
     
    public void updateInfo(){
    	// Example: with 120 minerals the marker reads "Minerals 120". The text is rebuilt on each
    	// render call.
    	minerals.setText("Minerals " + Base.base.minerals.value);
    	energy.setText("Energy " + Base.base.energy.value);
    }
}
