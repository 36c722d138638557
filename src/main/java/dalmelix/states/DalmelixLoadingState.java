/*
 * Sets up the game once loading finishes, from its update step. It installs the texture processor
 * and attaches the menu (1), story (3), quit (4) and credits (5) states. It then builds the tiled
 * map state (6), hooks the creature factory to it, and loads the first map in the catalogue. That
 * map is shared through Detonator with the movement calculator and the map state. Finally it binds
 * values, starts the title music and fades into the main menu.
 */
package dalmelix.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import dalmelix.Base;
import dalmelix.DalmelixCreatureFactory;
import dalmelix.DalmelixTexProcessor;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class DalmelixLoadingState extends GenericLoadingState{
			
	public DalmelixLoadingState (GameContainer gameContainer, int setStateID) throws SlickException 
	{
		super(gameContainer, setStateID);
		
		// Maps the "map" state binding to 6, the ID given to the tiled map state in update.
		Binding.bindingCodes[Binding.stateBinding].put("map", 6);
	}
	
	
	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException 
	{
		super.update(gameContainer, game, delta);
		
		Detonator.INSTANCE.texProcessor = new DalmelixTexProcessor();
		
		SlickGame dgame = ((SlickGame)game);
		
		dgame.attachState(gameContainer, new DalmelixMainMenuState (gameContainer, 1));
		
		dgame.attachState(gameContainer, new StoryState (gameContainer, 3));
		dgame.attachState(gameContainer, new CreditsState (gameContainer, 5));
		
		dgame.attachState(gameContainer, new QuitState (gameContainer, 4)); 
		
		DalmelixTiledMapState tiledMapState = new DalmelixTiledMapState (gameContainer, 6);
		
		// The map state is added here and initialised by hand further down, because its init reads
		// Maps.currentMap, which does not exist until loadMap runs.
		dgame.addState(tiledMapState);
		
		Detonator.INSTANCE.creatureFactory = new DalmelixCreatureFactory();
		// The factory holds the map state built above, so it is set before the map is loaded and
		// initialised.
		Detonator.INSTANCE.creatureFactory.state = tiledMapState;
		Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		
		Detonator.INSTANCE.currentMap = Maps.currentMap;
		
		// The movement calculator works on the same map object that the map state picks up in
		// init.
		Detonator.INSTANCE.tileMovementCalculator.map = Detonator.INSTANCE.currentMap;
		
		tiledMapState.init(gameContainer, dgame);
		
		Base.base.bindValues();
		
		MusicTrack.play("title_screen");
		// State ID 1 is the main menu attached above.
		game.enterState(1, new FadeInTransition(), 
				new EmptyTransition());
    	
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " +
    			game.getCurrentState().toString());
	}
}
