/*
 * Loading state that, on update, registers the menu, credits, story, quit and tiled-map states. It
 * then installs EntityFactory as the creature factory, loads the map if the catalogue holds
 * exactly one, creates the player, initialises every other registered state and fades into the
 * main menu, id 1.
 */
package island.states;

import island.EntityFactory;
import island.Player;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);
		game.addState(new GenericMainMenuState(gameContainer,1));
		game.addState(new CreditsState(gameContainer,5));
		game.addState(new StoryState(gameContainer,3));
		game.addState(new QuitState(gameContainer,4));
		// The factory must be installed, and the map loaded, before new Player() runs, because
		// Player reads both.
		Detonator.INSTANCE.creatureFactory = new EntityFactory();
		game.addState(new TiledMapState(gameContainer,6));
		
		if (Maps.mapCatalogue.size() == 1) Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		TiledMapState.player = new Player();
		
		// by state ID; n counts this loading state and each state initialised
		for (int x = 1, n = 1; n < game.getStateCount(); x++) {
			// Example: states with ids 1 to 6 give a count of 6. n starts at 1 and rises at ids 1,
			// 3, 4, 5 and 6, skipping this state at id 2, so the loop stops after x = 6. Any null
			// id between them is skipped without counting.
			GameState gameState = game.getState(x);
			if (gameState != null && gameState != this) {
				n++;
				gameState.init(gameContainer, game);
			}
		}
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: "
				+ game.getCurrentState().toString());
	}
}
