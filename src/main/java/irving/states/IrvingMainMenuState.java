/*
 * Main menu for Irving that rebuilds its button list from two Detonator flags, gameIsOn and
 * introIsOn. The list is rebuilt each time the state is entered and after each clicked marker is
 * handled, so the labels follow any change a click made to those flags.
 */
package irving.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class IrvingMainMenuState extends GenericMainMenuState{
	
	public IrvingMainMenuState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
	}
	
	/**
	 * Restarts filling, then adds in order a new-game or resume option, an intro toggle, About
	 * team (state 5) and Quit, and completes the list. When gameIsOn is false, New game leads to
	 * the game's new-game state and carries a ButtonEffect on gameIsOn; once it is true, Resume
	 * game leads to the same state with no effect.
	 */
	public void refillButtons() {
		actionButtons.restartFilling();
		if (Detonator.INSTANCE.gameIsOn.value == false) {
			if (Detonator.INSTANCE.introIsOn.value == true) {
				actionButtons.addStateOption("New game", Detonator.INSTANCE.currentGame.getNewGameStateID()).addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
			} else {
				actionButtons.addStateOption("New game", Detonator.INSTANCE.currentGame.getNewGameStateID()).addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
			}
		} else {
			actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.getNewGameStateID());
		}
		if (Detonator.INSTANCE.introIsOn.value == true) {
			actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn));
		} else {
			actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));
		}
		actionButtons.addStateOption("About team", 5);
		actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());		
		actionButtons.complete();
	}
	
	
	public void enter(GameContainer container, StateBasedGame game)
	throws SlickException {
		super.enter(container, game);
		refillButtons();
	}
	
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
		super.processClickedMarker(clickedMarker, Game);
		refillButtons();
	}
}
