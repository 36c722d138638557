/*
 * Loading state whose update installs the module's texture processor and creature factory,
 * registers the menu, credits, story, quit and tiled map states, loads the first catalogue map and
 * then fades into the main menu (ID 1).
 */
package unwanted.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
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
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

import unwanted.UnwantedCreatureFactory;
import unwanted.UnwantedTexProcessor;

public class UnwantedLoadingState extends GenericLoadingState{

	public UnwantedLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta)	throws SlickException {
		super.update(gameContainer, game, delta);
		
		Detonator.INSTANCE.texProcessor = new UnwantedTexProcessor();
		
		SlickGame dgame = (SlickGame) game;
						
		// State IDs used here: main menu 1, story 3, quit 4, credits 5. The tiled map state takes
		// 6, the ID that Unwanted reports for a new game.
		dgame.attachState(gameContainer, new GenericMainMenuState(gameContainer, 1));
		dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
		dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
		dgame.attachState(gameContainer, new QuitState(gameContainer, 4));
		
		UnwantedTiledMapState tiledMapState = new UnwantedTiledMapState(gameContainer, 6);
		dgame.addState(tiledMapState);
		
		Detonator.INSTANCE.creatureFactory = new UnwantedCreatureFactory();
		Detonator.INSTANCE.creatureFactory.state = tiledMapState;
		
		// The map must be loaded before init, because init copies Maps.currentMap into the state.
		// For that reason the tiled map state is added with addState and initialized by hand only
		// here.
		Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		tiledMapState.init(gameContainer, dgame);
		Detonator.INSTANCE.tileMovementCalculator.map = Maps.currentMap;
		
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
	}

}
