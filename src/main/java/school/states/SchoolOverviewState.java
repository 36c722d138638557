package school.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import school.TurnProcessor;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * Shows the school overview screen. It has a button group at (810, 100) holding a single Next turn
 * option backed by TurnProcessor, an info group at (300, 50), and coordinates drawn at (600, 30)
 * each frame. Clicks go through the template's checkClickEffect, and key presses are ignored.
 * Entering the state only runs the template's enter, so no GUI file is loaded.
 */
public class SchoolOverviewState  extends SlickStateTemplate {

	public final int upCoord = 500; // top of OOB button panel
	public final int leftCoord = 400; // left edge of OOB button panel

	

	
	public SchoolOverviewState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		stateID = setStateID;

		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		// create button group
		actionButtons = addGroup(810, 100);

		// create info group
		infoWindow = addInfoGroup(300, 50);
	    
	    //Add turn processing button
		actionButtons.addOption("Next turn", new TurnProcessor());
	    
		// Completes the group only after its one option has been added.
		actionButtons.complete();
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
		// Coordinates are drawn after all active markers, so they appear on top of them.
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		// update all animations
		super.update(gc, sbg, delta);
	}

	/**
	 * Left empty, so keyboard input has no effect in this state.
	 */
	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
	}	

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
    	checkClickEffect(clickedMarker);
    }
    
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
    	super.enter(container, game);
    }
}
