/*
 * Builds the game's remaining states from the loading step. Each update installs a creature
 * factory and a frame-guarded draw agent on Detonator.INSTANCE, then registers the menu, credits,
 * map, quit and story states. It loads the only catalogued map when there is exactly one, places
 * the player unit, initializes states and fades into state 1.
 */
package minigames.states;

import minigames.CreatureFactory;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID)
			throws SlickException {
		super(gameContainer, setStateID);

	}

	@Override
	public void update(GameContainer gameContainer,
			StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);
		Detonator.INSTANCE.creatureFactory = new CreatureFactory();
		Detonator.INSTANCE.drawAgent = new FrameGuard();
		Detonator.INSTANCE.drawAgent.processor = new PrehistoricDrawAgent();

		Log.info(Detonator.INSTANCE.currentModule.dirName);

		game.addState(new GenericMainMenuState(gameContainer, 1));
		game.addState(new CreditsState(gameContainer, 5));
		game.addState(new TiledMapState(gameContainer, 6));
		game.addState(new QuitState(gameContainer, 4));
		game.addState(new StoryState(gameContainer, 3));

		// The map is loaded only when the catalogue holds exactly one entry; otherwise
		// Maps.currentMap keeps whatever was set earlier when the player unit is produced below.
		if (Maps.mapCatalogue.size() == 1) {
			Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		}
		Detonator.INSTANCE.creatureFactory.produceUnit("pc", 2, 2,
				Maps.currentMap);

		// getState looks states up by ID, not by position: n counts this loading state and each
		// state initialized, so every other registered state is initialized once.
		for (int x = 1, n = 1; n < game.getStateCount(); x++) {
			GameState s = game.getState(x);
			if (s != null && s != this) {
				n++;
				s.init(gameContainer, game);
			}
		}
		game.enterState(1, new FadeInTransition(),
				new EmptyTransition());
		Log.info("State count: " + Integer.toString(game.getStateCount())
				+ " current state: " + game.getCurrentState().toString());

	}
}
