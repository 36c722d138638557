/*
 * Loading state for the circus game. Its update registers state-name codes and the creature
 * factory before the generic loading in super.update runs. It then installs a frame-guarded draw
 * agent, adds the main menu, credits, map, story and quit states, and loads catalogue map "map1".
 * Finally it initialises every other added state by ID and enters the main menu with a fade in.
 */
package circus.states;

import circus.CreatureFactory;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class LoadingState extends GenericLoadingState {

    public LoadingState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        
    }
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        // These codes match the IDs the states below are added with: map 6, story 3, mainmenu 1.
        Binding.bindingCodes[Binding.stateBinding].put("map", 6);
        Binding.bindingCodes[Binding.stateBinding].put("story", 3);
        Binding.bindingCodes[Binding.stateBinding].put("mainmenu", 1);
        // Installed before super.update runs.
        Detonator.INSTANCE.creatureFactory = new CreatureFactory();
        super.update(gc, sbg, delta);
        Detonator.INSTANCE.drawAgent = new FrameGuard();
        Detonator.INSTANCE.drawAgent.processor = new PrehistoricDrawAgent();
        Log.info("Finished loading data. Initializing states.");
        sbg.addState(new GenericMainMenuState(gc, 1));
        sbg.addState(new CreditsState(gc, 5));
        sbg.addState(new TiledMapState(gc, 6));
        sbg.addState(new StoryState(gc, 3));
        sbg.addState(new QuitState(gc, 4));
        // Loaded only after the map state has been added.
        Maps.loadCatalogueMap("map1");
        // by state ID; n counts this loading state and each state initialised
        for (int x=1, n=1; n<sbg.getStateCount(); x++)
            {
                org.newdawn.slick.state.GameState temp = sbg.getState(x);
                // A null slot and this state are skipped without counting. With IDs 1 to 6 present
                // and 2 being this state, the states at 1, 3, 4, 5 and 6 are initialised, and n
                // reaches 6 at x = 6, which ends the loop.
                if (temp != null && temp != this) {
                    n++;
                    temp.init(gc, sbg);
                }
            }
        // Fades in on entering the main menu, with no leaving transition for this state.
        sbg.enterState(1, new org.newdawn.slick.state.transition.FadeInTransition(), new org.newdawn.slick.state.transition.EmptyTransition());
        Log.info("State count: "+Integer.toString(sbg.getStateCount())+" current state: "+sbg.getCurrentState().toString());
        
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        Log.info("first init!");
    }
    
    /**
     * Empty, so clicks on markers do nothing in this state.
     */
    @Override
    public void processClickedMarker(Marker m, StateBasedGame sbg) {
        
    }

}
