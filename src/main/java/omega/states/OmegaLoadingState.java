/*
 * On update, after the generic loading step, builds and registers the game's states, sets up the
 * creature factory and the first map, initialises the tiled map state, shares its world with the
 * ecosystem state, gives the base a starting sample, starts the title music and switches to the
 * main menu. The order matters: the map must be loaded and the factory pointed at the map state
 * before that state is initialised, and openWorld is read only after initialisation.
 */
package omega.states;

import omega.Base;
import omega.Omega;
import omega.OmegaCreatureFactory;
import omega.OmegaTexProcessor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class OmegaLoadingState extends GenericLoadingState {

    public OmegaLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
        super(gameContainer, setStateID);
        // These codes match the IDs of the tiled map state (6) and main menu (1) registered below.
        Binding.bindingCodes[Binding.stateBinding].put("map", 6);
        Binding.bindingCodes[Binding.stateBinding].put("mainmenu", 1);

    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {

        super.update(gameContainer, game, delta);

        Detonator.INSTANCE.texProcessor = new OmegaTexProcessor();

        // Assumes the running game is a SlickGame.
        SlickGame dgame = (SlickGame) game;
        dgame.attachState(gameContainer, new OmegaMainMenuState(gameContainer, 1));

        dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
        final OmegaIntroState introState = new OmegaIntroState(gameContainer, Omega.IntroStateID);
        final OmegaEcosystemState eco = new OmegaEcosystemState(gameContainer, Omega.EcosystemStateID);
        dgame.attachState(gameContainer, eco);
        dgame.attachState(gameContainer, new OmegaResearchState(gameContainer, Omega.ResearchStateID));
        dgame.attachState(gameContainer, new OmegaGeneticWorkshopState(gameContainer, Omega.WorkshopStateID));
        dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
        dgame.attachState(gameContainer, new QuitState(gameContainer, 4));
        final OmegaTiledMapState tiledMapState = new OmegaTiledMapState(gameContainer, 6);
        // Registered with addState and initialised by hand below, after the map is loaded and the
        // creature factory points at it.
        dgame.addState(tiledMapState);
        dgame.attachState(gameContainer, introState);

        Detonator.INSTANCE.creatureFactory = new OmegaCreatureFactory();
        Detonator.INSTANCE.creatureFactory.state = tiledMapState;

        // Always loads the first entry of the map catalogue.
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        Detonator.INSTANCE.currentMap = Maps.currentMap;
        Detonator.INSTANCE.tileMovementCalculator.map = Detonator.INSTANCE.currentMap;

        tiledMapState.init(gameContainer, dgame);

        OmegaEcosystemState.openWorld = tiledMapState.openWorld;

        Base.base.bindValues();

        // Needs at least two breeds; the breed at index 1 becomes the base's first sample, and
        // samples.get(0) assumes the list held none before.
        Base.base.getSample(tiledMapState.openWorld.population.breeds.get(1));
        Base.base.samples.get(0).geneticBudget.value = 1;

        MusicTrack.play("title_screen");

        // Enters the main menu (ID 1) with a fade-in.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());

        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());

    }

}
