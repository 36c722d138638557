/*
 * Loading state for Irving. On update it flags the image list for regeneration, runs the base
 * loading update and installs the Irving tex processor. It then attaches the main menu, story,
 * planning, interrogation, credits and quit states, starts the title music and fades into the main
 * menu (state 1).
 */
package irving.states;

import irving.Irving;
import irving.IrvingTexProcessor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class IrvingLoadingState extends GenericLoadingState {

	public IrvingLoadingState(GameContainer gameContainer, int setStateID)
			throws SlickException {
		super(gameContainer, setStateID);
		Binding.bindingCodes[Binding.stateBinding].put("map", 6);
	}
	
	public void update(GameContainer gameContainer, StateBasedGame game,
			int delta) throws SlickException {
		// Set before the base update, so the flag is already true while that update runs.
		Detonator.INSTANCE.regenerateImageList.value = true;
		super.update(gameContainer, game, delta);
        Detonator.INSTANCE.texProcessor = new IrvingTexProcessor();
		// Assumes the running game is a SlickGame; otherwise the cast throws ClassCastException.
		SlickGame igame = (SlickGame) game;

		igame.attachState(gameContainer, new IrvingMainMenuState(gameContainer,
                1));
		igame.attachState(gameContainer, new StoryState(gameContainer,
                3));
        // Planning and interrogation take the IDs 10 and 11 declared on Irving, so Irving's
        // new-game ID points at the planning state attached here.
        igame.attachState(gameContainer, new IrvingPlanningState(gameContainer, Irving.PlanningStateID));
        igame.attachState(gameContainer, new IrvingInterrogationState(gameContainer, Irving.InterrogationStateID));
		igame.attachState(gameContainer, new CreditsState(gameContainer,
                5));
		igame.attachState(gameContainer, new QuitState(gameContainer,
                4));
        MusicTrack.play("title_screen");
		game.enterState(1,
                new FadeInTransition(), new EmptyTransition());
		Log.info("State count: " + Integer.toString(game.getStateCount())
				+ " current state: " + game.getCurrentState().toString());
		
	}

}
