/*
 * Planning state for Irving whose screen content comes from an IrvingRoadScreen created in init
 * and updated on every update, after the base update. The constructor sets fonts and places an
 * action-button group at 810,100 and an info group at 300,50. It completes the button group with
 * no options added.
 */
package irving.states;

import irving.ui.IrvingRoadScreen;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class IrvingPlanningState extends SlickStateTemplate {

	public IrvingPlanningState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline; 
		textFont = Fonts.Droid_Sans_16_No_Outline;
		actionButtons = this.addGroup(810, 100);
		infoWindow = addInfoGroup(300, 50);
		actionButtons.complete();
	}
	
	public IrvingRoadScreen roadScreen;
	
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);
		roadScreen = new IrvingRoadScreen();
		// roadScreen stays null until init runs, so update must not be called before it.
		roadScreen.init(this);
		
	}
	
	public void processPressedKey(Input Key,StateBasedGame Game){
		// Escape sets the switch value to 1, the ID of the main menu state.
		if (pressedKey(Input.KEY_ESCAPE)) Detonator.INSTANCE.SwitchStateDetonator = 1;
	}
	
	public void processClickedMarker(Marker clickedMarker,StateBasedGame Game){
		checkClickEffect(clickedMarker);
	}
	
	public void enter(GameContainer container, StateBasedGame game)
	throws SlickException {
		super.enter(container, game);
	}	
	
	
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
		// Draws the active elements, then the coordinate readout at 600,30 on top.
		drawAllActive();
        drawCoords(600, 30);				
	}
	
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		super.update(gc, sbg, delta);
		roadScreen.update();
	}

}
