/*
 * Loading state for the dragon module. When the game updates it, it first runs the base loading
 * update. It then installs the dragon coordinate calculator, creature factory and hover processor
 * on the shared Detonator singleton, and attaches the menu, credits, story, quit, map, city,
 * policy and advisor states. Finally it binds the realm's values and fades into the main menu
 * (state 1). The constructor maps the names map and city to state IDs 6 and 9, which match the IDs
 * given to the map and city states attached later.
 */
package dragon.states;

import dragon.DragonCreatureFactory;
import dragon.DragonHoverInfoProcessor;
import dragon.EvilRealm;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.TilelessCoordsCalculator;

public class DragonLoadingState extends GenericLoadingState{

	public DragonLoadingState(GameContainer gameContainer, int setStateID)
			throws SlickException {
		super(gameContainer, setStateID);
		Binding.bindingCodes[Binding.stateBinding].put("map", 6);	
		Binding.bindingCodes[Binding.stateBinding].put("city", 9);	
	}

	
	public void update(GameContainer gameContainer, StateBasedGame game,
			int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		Detonator.INSTANCE.screenCoordsCalculator = new TilelessCoordsCalculator();
		Detonator.INSTANCE.creatureFactory = new DragonCreatureFactory();
		Detonator.INSTANCE.hoverInfoProcessor = new DragonHoverInfoProcessor();
		
		// The cast assumes the running game is a SlickGame; any other StateBasedGame throws
		// ClassCastException here.
		SlickGame dgame = (SlickGame)game;
		
		dgame.attachState(gameContainer, new GenericMainMenuState(gameContainer, 1));
		dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
		dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
		dgame.attachState(gameContainer, new QuitState(gameContainer, 4));
		dgame.attachState(gameContainer, new DragonTiledMapState(gameContainer, 6));
		dgame.attachState(gameContainer, new CityState(gameContainer, 9));
		dgame.attachState(gameContainer, new DragonPolicyState(gameContainer, 10));
		dgame.attachState(gameContainer, new DragonAdvisorState(gameContainer, 11));
		
		// Runs after every state is attached and before the switch to the menu.
		EvilRealm.evilRealm.bindValues();
				
		// Fades in to the menu while this state leaves with no transition effect.
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " +  game.getCurrentState().toString());
	}

}
