/*
 * Finishes start-up once game data is in place. It registers state-name codes and tile effect
 * codes, installs the submarine's creature factory, draw agent chain and tex processor into the
 * shared Detonator, and adds the game's states. It then sets up the current map's view,
 * initialises every other added state, and enters the main menu. The state IDs used here (1 main
 * menu, 3 story, 4 quit, 5 credits, 6 map, 7 options, 8 tutorial) must agree with the codes
 * written into the state bindings and the Detonator's stored IDs.
 */
package submarine.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import submarine.Submarine;
import submarine.SubmarineCreatureFactory;
import submarine.SubmarineTexProcessor;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class LoadingState extends GenericLoadingState {
    
    public LoadingState(GameContainer container, int setStateID) throws SlickException {
        super(container, setStateID);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame Game, int i) throws SlickException {
        super.update(gc, Game, i);
        
        // The state-name codes match the IDs the states are added under below: map is 6, story is
        // 3 and main menu is 1.
        Binding.bindingCodes[Binding.stateBinding].put("map", 6);
        Binding.bindingCodes[Binding.stateBinding].put("story", 3);
        Binding.bindingCodes[Binding.stateBinding].put("mainmenu", 1);
        // Tile keeps these effect codes in static fields, and each one is read by name from the
        // effect bindings.
        Tile.fireCode = Binding.readBinding(Binding.effectBinding, "fire");
        Tile.leakCode = Binding.readBinding(Binding.effectBinding, "leak");
        Tile.fixCode = Binding.readBinding(Binding.effectBinding, "broken");
        Tile.dangerCode = Binding.readBinding(Binding.effectBinding, "danger");
        
        Log.info("Finished loading data. Initializing states.");

        Detonator.INSTANCE.StoredMainMenuStateID = 1;
        Detonator.INSTANCE.StoredTiledMapStateID = 6;

        Detonator.INSTANCE.creatureFactory = new SubmarineCreatureFactory();
        // The draw agent is created before its processor is set, because the processor is a field
        // of that agent object.
        Detonator.INSTANCE.drawAgent = new FrameGuard();
        Detonator.INSTANCE.drawAgent.processor = new PrehistoricDrawAgent();
        Detonator.INSTANCE.texProcessor = new SubmarineTexProcessor();
        
        Game.addState(new MainMenuState(gc, 1));
        Game.addState(new CreditsState(gc, 5));
        Game.addState(new TutorialState(gc, 8));
        Game.addState(new TiledMapState(gc, 6));
        Game.addState(new StoryState(gc, 3));
        Game.addState(new QuitState(gc, 4));
        Game.addState(new LossState(gc, Submarine.LossStateID));
        Game.addState(new OptionsState(gc, 7));
        
        // A map is loaded here only when the catalogue holds exactly one. Otherwise
        // Maps.currentMap must already be set, because the next lines dereference it.
        if (Maps.mapCatalogue.size() == 1) {
            Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        }

        // FIXME: more generic, possibly via map/state links
        Maps.currentMap.eyePosition.x = 1;
        Maps.currentMap.eyePosition.y = 1;

        // This runs after the eye position is set, so the recount uses the new position.
        Maps.currentMap.recountOnScreenTiles();
        
        //EXTENSION Need some cleaner way of doing this.
        // by state ID; n counts this loading state and each state initialised
        for (int x = 1, n = 1; n < Game.getStateCount(); x++) {
            GameState nextState;
            nextState = Game.getState(x);
            // An ID with no state, or this loading state's own ID, is skipped without counting.
            // For example, if ID 2 holds no state, x moves on to 3 while n stays the same.
            if (nextState != null && nextState != this) {
                n++;
                nextState.init(gc, Game);
            }
        }
    // Slick takes the leave transition first and the enter transition second. The fade therefore
    // applies to leaving this state, and the main menu appears with no transition.
    Game.enterState(1, new FadeInTransition(), new EmptyTransition());
           
        Log.info("State count: " + Integer.toString(Game.getStateCount()) + " current state: " + Game.getCurrentState().toString());
    }    

    /**
     * This only defers to the template's setup and logs. The real setup happens in update.
     */
    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        Log.info("first init!");
    }

    /**
     * Nothing on this screen is clickable, so clicks are ignored.
     */
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        
    }
}
