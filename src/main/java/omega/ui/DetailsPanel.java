/*
 * Shows details for whatever is focused on the map, using two text lines at x 800 (fBuild in a
 * large outlined font above fName) and the shared actionButtons group. Enable refills that group
 * and disable empties it. The actions come from the focused facility's landmark or, failing that,
 * from the focused minion.
 */
package omega.ui;

import omega.Omega;
import omega.states.OmegaTiledMapState;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class DetailsPanel extends UIHub{
   
    public OmegaTiledMapState state;
    public TextMarker back;
    
    public RenderList detailsGUI = new RenderList();

    public InfoGroup infoWindow;
    
    public TextInfo fName;
    public TextInfo fBuild;
    
    @Override
    public void init(SlickStateTemplate toState) {   
        this.GUIFile = "details panel.gui";
        super.init(toState);
        
        state = (OmegaTiledMapState) toState;
        
        fBuild = state.addInfo(800, 30, " ");
        
        fName = state.addInfo(800, 60, " ");
         
        fBuild.setFont(Fonts.Droid_Sans_24_Outline);       
        
        disable();
    }

    
	@Override
	public void bindElements(){
        this.back = getTextMarker("back");

        detailsGUI.add(this.back);
	}
	
    public void disable(){
    	super.disable();
    	
    	// ResearchPanel.enable calls this before its own refill, since both panels fill
    	// state.actionButtons.
    	emptyActionList();
    	detailsGUI.disableList();
    	
        fName.setText(" ");
        fBuild.setText(" ");
    }
    
    @Override
    public void enable() {
        super.enable();
                
        refillActionList();
        detailsGUI.enableList();
    }

    public void refillActionList(){    
        // restartFilling and complete bracket every fill, and a focused facility wins over the
        // minion. The facility's landmark must have at least one tag, because its first tag names
        // the action group. With no facility, focusedMinion must be set, and only a creature
        // tagged design gets the two state-switch options.
        state.actionButtons.restartFilling();
                
        if (state.focusedFacility != null){
        	state.actionButtons.collectAllActionsInGroup(state.focusedFacility.landmark.tags.get(0).toString());
        } else if (state.focusedMinion.creature.hasTag("design")){
        	// second argument is the id of the game state to switch to
        	state.actionButtons.addStateOption("Monitor Ecosystem", Omega.EcosystemStateID);
        	state.actionButtons.addStateOption("Genetics Workshop", Omega.WorkshopStateID);
        }
        
        state.actionButtons.complete();
    }

    public void emptyActionList(){
    	
    	// An empty restartFilling/complete pair leaves the group with no options.
    	state.actionButtons.restartFilling();
        state.actionButtons.complete();
    }
    
}
