/*
 * Loading state that wires the game together: its constructor registers the "map" and "city" state
 * codes and binds "you" and "enemy" to the ship side holders. Its update first does the generic
 * loading work, then installs the Lazers creature factory and hover processor. It attaches the
 * menu, credits, story, quit and tiled map states, loads the first catalogued map, sets up the
 * first mission and switches to the main menu.
 */
package prirora.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import prirora.LazersCreatureFactory;
import prirora.LazersHoverInfoProcessor;
import prirora.PrepareMission;
import prirora.Ship;
import prirora.PriroRa;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class LazersLoadingState extends GenericLoadingState {

    public LazersLoadingState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        // Code 6 matches the ID given to the LazersTiledMapState attached in update.
        Binding.bindingCodes[Binding.stateBinding]
                .put("map", 6);
        Binding.bindingCodes[Binding.stateBinding].put("city", PriroRa.CityStateID);
        Detonator.INSTANCE.setBindedValue("you", Ship.yourSide);
        Detonator.INSTANCE.setBindedValue("enemy", Ship.enemySide);
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
        super.update(gameContainer, game, delta);
        // Installed before the map load and mission setup below.
        Detonator.INSTANCE.creatureFactory = new LazersCreatureFactory();
        Detonator.INSTANCE.hoverInfoProcessor = new LazersHoverInfoProcessor();

        SlickGame dgame = (SlickGame) game;
        
        dgame.attachState(gameContainer,
                new GenericMainMenuState(gameContainer, 1));
        dgame.attachState(gameContainer,
                new CreditsState(gameContainer, 5));
        dgame.attachState(gameContainer,
                new StoryState(gameContainer, 3));
        dgame.attachState(gameContainer, new QuitState(gameContainer, 4));


        // Attached before mission setup, which reaches the map state through getTiledMapState.
        dgame.attachState(gameContainer, new LazersTiledMapState(gameContainer, 6));

        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        PrepareMission.generateMission();
        // Play begins at the main menu, state 1, rather than on the map.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());

        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState()
                .toString());
    }
}
