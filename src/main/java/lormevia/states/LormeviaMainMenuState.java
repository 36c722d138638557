/*
 * Main menu whose buttons are rebuilt from the engine's flags on every entry and after every
 * click. This keeps the game, tutorial and intro options matched to the current flag values. Each
 * rebuild restarts filling, adds the options in order and then completes the list.
 */
package lormevia.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class LormeviaMainMenuState extends GenericMainMenuState {	
	public LormeviaMainMenuState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
	}

	public void refillButtons() {
		actionButtons.restartFilling();
		// Before a game is running, New game opens state 9 and carries a payload on gameIsOn. Once
		// a game is running, the option becomes Resume game, sent to the game's getNewGameStateID.
		if (!Detonator.INSTANCE.gameIsOn.value) {
			actionButtons.addStateOption("New game", 9).addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
		} else {
			actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.getNewGameStateID());
		}
		// Each toggle's label names the opposite of the flag's current value, and both branches
		// carry the same flag as payload.
		if (Detonator.INSTANCE.tutorialIsOn.value) actionButtons.addOption("Turn tutorial off", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn)); else actionButtons.addOption("Turn tutorial on", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
		if (Detonator.INSTANCE.introIsOn.value) actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn)); else actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));
		actionButtons.addStateOption("About team", 5);
		actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
		
		actionButtons.complete();		
	}
	
	@Override
	public void enter(GameContainer gc, StateBasedGame game) throws SlickException {
		super.enter(gc, game);
		refillButtons();
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
		// Rebuilding after the superclass handles the click makes the labels reflect any flag that
		// the click changed.
		super.processClickedMarker(clickedMarker, game);
		refillButtons();
	}
}
