/*
 * On update, loads resources through loadingLite and attaches the main menu (1), story (3), intro
 * (9), credits (5) and quit (4) states. It then fades into the main menu and logs the state count
 * and current state.
 */
package lormevia.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class LormeviaLoadingState extends GenericLoadingState {
	public LormeviaLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);		
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		loadingLite(game);
		
		SlickGame dgame = (SlickGame) game;
		
		// These IDs must match the ones the main menu passes to addStateOption: New game goes to 9
		// and About team goes to 5.
		dgame.attachState(gameContainer, new LormeviaMainMenuState(gameContainer, 1));
		dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
		dgame.attachState(gameContainer, new LormeviaIntroState(gameContainer, 9));
		dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
		dgame.attachState(gameContainer, new QuitState(gameContainer, 4));	

		// The fade-in applies to the main menu while leaving this state uses an empty transition.
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		Log.info("State count: "+Integer.toString(game.getStateCount())+" current state: "+game.getCurrentState().toString());
	}

}
