package recall.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;

public class RecallTutorialState extends SlickStateTemplate {

	public final int upCoord = 500; // top of OOB button panel
	public final int leftCoord = 400; // left edge of OOB button panel
	
	public ArrayList<Marker> markerStorage = new ArrayList<Marker>(); //list of all markers used in this state

	
	public TextMarker backButton;
	
	public RecallTutorialState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		stateID = setStateID;

		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		// create button group
		actionButtons = addGroup(810, 100);

		// create info group
		infoWindow = addInfoGroup(300, 50);

		actionButtons.complete();
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		// update all animations
		super.update(gc, sbg, delta);
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		// do nothing
	}	

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
    	checkClickEffect(clickedMarker);
    }
    
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
    	super.enter(container, game);
    	
        load ("Tutorial.gui");
        
        backButton = (TextMarker)Detonator.INSTANCE.interfaceElements.get("element_textmarker_2");
		// back to the main menu state
		backButton.acts.addStateTransition(1);
		
		/*
		 * Remove background image from being repainted.
		 */
		Marker backgr = Detonator.INSTANCE.interfaceElements.get("backgr");
		hoverStorage.remove(backgr);
		backgr.minimizeCompositionPriority(drawStorage);   
    }
    
	public final void load(String fromFile) {
		markerStorage.clear();
		drawStorage.clear();
		hoverStorage.clear();
		Detonator.INSTANCE.interfaceElements.clear();
		
		Branch initBranch = new Branch(); 

		//load data from file
		Tex.loadText("gui/" + fromFile);
		
		//process data w/o output where bind is impossible
		initBranch.processSilently();
		
		//convert objects stored in map into storageAll
		Log.info("currently loaded: " + Detonator.INSTANCE.interfaceElements.values().size());
		for (Marker m: Detonator.INSTANCE.interfaceElements.values()) {
			markerStorage.add(m);
			passMarker(m);
		}
	}
    
}
