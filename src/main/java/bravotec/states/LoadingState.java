/*
 * Loading state for the bravotec game. Once the generic loading in super.update is done, it
 * attaches the main menu (1), visual novel (3), credits (5) and quit (4) states. It then resolves
 * the current module by mapping the module ID through the module binding, and enters the main
 * menu.
 */
package bravotec.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Module;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;

public class LoadingState extends GenericLoadingState {

    public LoadingState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
    }
    
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        // The generic loading runs first, before any state is attached or the module is looked up.
        super.update(gc, sbg, delta);
        ((SlickGame) sbg).attachState(gc, new GenericMainMenuState(gc, 1));
        ((SlickGame) sbg).attachState(gc, new VisualNovelState(gc, 3));
        ((SlickGame) sbg).attachState(gc, new CreditsState(gc, 5));
        ((SlickGame) sbg).attachState(gc, new QuitState(gc, 4));
        // Relies on currentModuleID, which BravoTec.initStatesList sets before this state is
        // added.
        Detonator.INSTANCE.currentModule = Module.modules.get(Binding.readBinding(Binding.moduleBinding, Detonator.INSTANCE.currentModuleID));
        sbg.enterState(1);
    }
    
}
