/*
 * Drives research choice. It lists the techs whose requirements are met and that are not yet
 * researched, and lets the prev and next buttons step researchIndex through that list. It shows
 * the chosen tech's description and cost, and it offers Begin Research in the shared actionButtons
 * while no research is active. activeResearch and researchProgress are static, so every instance
 * shares them. Once a research starts, the bar shows its progress against pointCost.
 */
package omega.ui;

import java.util.ArrayList;

import omega.states.OmegaTiledMapState;

import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tech;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class ResearchPanel extends UIHub{

    public OmegaTiledMapState state;

    public TextMarker back;
    public TextMarker element_details;
    public TextMarker element_current;
    public TextMarker element_prev;
    public TextMarker element_next;
    public TextMarker element_select;
    
    public RenderList researchGUI = new RenderList();
    
    /**
     * null means nothing is being researched; it is set only through SelectActiveResearch with a
     * non-null Tech.
     */
    public static Tech activeResearch = null;
    /**
     * Position in the list from getAvailableTechList, moved by the prev and next buttons and
     * clamped into range by refillActionList.
     */
    public Int researchIndex = new Int(0);
    public static IntBar researchProgress;
    
    @Override
    public void init(SlickStateTemplate toState) {   
        this.GUIFile = "research panel.gui";
        super.init(toState);
        
        state = (OmegaTiledMapState) toState;
        
        disable();
    }
    
	@Override
	public void bindElements(){
        this.element_details = getTextMarker("element_details");

        this.element_current = getTextMarker("element_current");
        this.element_prev = getTextMarker("element_minus");
        this.element_next = getTextMarker("element_plus");
        
        this.element_select = getTextMarker("element_select");
        
        this.back = getTextMarker("back");   
        
        researchGUI.add(back);
        researchGUI.add(element_details);
        researchGUI.add(element_current);
        researchGUI.add(element_prev);
        researchGUI.add(element_next);
        researchGUI.add(element_select);
        
        // The bar starts hidden and is drawn only while refillInfoList has an active research to
        // show.
        researchProgress = new IntBar(830, 255, Images.getImageByCode("bluebar"));
        researchProgress.containerImage = Images.getImageByCode("emptybar");
        
        researchProgress.outputFullText = true;
        researchProgress.textOffsetX = 10;
        researchProgress.textOffsetY = 10;
        
        researchGUI.add(researchProgress);
        
        element_details.imageWidth = 230;
        element_details.textCapsule.maxWidth = 230;
        element_details.infoOnHover = false;
	}

	@Override
    public void bindElementLogic(){
        // Each step button carries two payloads: the ButtonEffect moves researchIndex, and
        // SelectActiveResearch(null) redraws the lists without changing activeResearch.
        this.element_next.addPayload(new ButtonEffect(this.researchIndex, ButtonEffect.EffectType.IncrementEffect));
        this.element_prev.addPayload(new ButtonEffect(this.researchIndex, ButtonEffect.EffectType.DecrementEffect));
        this.element_next.addPayload(new SelectActiveResearch(null));
        this.element_prev.addPayload(new SelectActiveResearch(null));
        researchProgress.isDrawn = false;
	}
	
	public class SelectActiveResearch implements ClickProcessor{

        public Tech selection;
        
        public SelectActiveResearch(Tech t){
            selection = t;
        }
        
        public void process(){
            // A null selection only refreshes. A real one becomes the active research and binds
            // its values before the refresh, so refillActionList then sees it and drops Begin
            // Research.
            if (selection != null){
            	activeResearch = selection;
            	activeResearch.bindValues();
            }
            
            refillActionList();
            refillInfoList();
        }
    }
	
    public void disable(){
    	super.disable();
    	
    	emptyActionList();
    	researchGUI.disableList();
    	
    	researchProgress.isDrawn = false;
    }
    
    @Override
    public void enable() {
        super.enable();
        
        researchGUI.enableList();
        // Details and research both fill state.actionButtons, so details are closed before the
        // list is refilled.
        state.detailsPanel.disable();
        
        refillActionList();
        
        if (activeResearch == null){
        	researchProgress.isDrawn = false;
        }
    }

    public void emptyActionList(){
    	
    	state.actionButtons.restartFilling();
        
        state.actionButtons.complete();
    }
    
    /**
     * Keeps Tech.techs order, so the same index points at the same tech while no tech's
     * requirements or researched flag change.
     */
    public ArrayList<Tech> getAvailableTechList(){
        ArrayList<Tech> result = new ArrayList<Tech>();
        
        for (Tech t : Tech.techs){
            if (t.reqs.isFulfilled()
            	&& !t.isResearched
            	)   
            	result.add(t);
        }
        
        return result;
    }
    
    public void refillActionList(){
    	
    	ArrayList<Tech> techs = getAvailableTechList();
    	
    	if (techs.size() > 0){
	    	
	    	// Clamp example: with 3 techs and researchIndex 5 the index becomes 2, and a negative
	    	// index becomes 0. The clamped value is written back, so further next clicks stay on
	    	// the last tech.
	    	if (this.researchIndex.value > techs.size()-1) this.researchIndex.value = techs.size()-1;
	    	if (this.researchIndex.value < 0) this.researchIndex.value = 0;
	
	        Tech t = techs.get(researchIndex.value);
	        
	        element_select.setText(t.LName);
	                    
	        // The cost line is left off for the tech already being researched.
	        if (t != activeResearch){
	        	element_details.setText(t.desc+"\n\nCost: "+t.pointCost+" research points");
	        } else {
	        	element_details.setText(t.desc);
	        }
	                            
	        if (activeResearch == null){
	        	state.actionButtons.restartFilling();
	        	// The option carries this tech, so a click starts exactly the one shown; its line
	        	// is then moved 100 below the group's screen position.
	        	state.actionButtons.addOption("Begin Research",new SelectActiveResearch(t));
	    		
	        	state.actionButtons.lastLine.moveMarker(
	        		state.actionButtons.screenCoords.getIntX(),
	        			state.actionButtons.screenCoords.getIntY()+100);
	        	
	        	state.actionButtons.complete();
	        } else {
	        	emptyActionList();
	        }
	                        
	        refillInfoList();
    	} else {
    		
    		// With nothing available the labels are blanked and the action buttons are left as
    		// they were.
    		element_details.setText("Nothing to research.");
    		element_current.setText(" ");
    		element_select.setText(" ");
    		
    	}
    }

    public void refillInfoList(){
    	if (activeResearch != null){
    		element_current.setText(activeResearch.LName);
    		
    		researchProgress.isDrawn = true;
	    	// Both values are set before recalculate, so the bar uses the current progress and
	    	// cost together.
	    	researchProgress.nowValue = activeResearch.progress;
	    	researchProgress.maxValue = activeResearch.pointCost;
	    	researchProgress.recalculate();
	    	
	    	state.passMarkerNoHover(researchProgress);
    	} else {
    		researchProgress.isDrawn = false;
    		element_current.setText(" ");
    	}
    }
}
