/*
 * Bootstraps the Mercenaries module from the loading screen's update. It installs the text
 * processor and attaches the menu, credits, story and quit states with fixed IDs. It then builds
 * the combat state with ID 10 and points both its turn processor and the new creature generator
 * back at that state. The combat state must exist before those two links are set. It is attached
 * last, and the game then switches to the main menu, state 1.
 */
package mercenaries.states;

import mercenaries.MercenaryCreatureGenerator;
import mercenaries.MercenaryTexProcessor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

/**
 * Loading definition for Mercenaries.
 */
public class MercenariesLoadingState extends GenericLoadingState
{

    public MercenariesLoadingState(GameContainer gameContainer, int setStateID) throws org.newdawn.slick.SlickException
    {
        super(gameContainer, setStateID);
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException
    {
        super.update(gameContainer, game, delta);

        // The combat state is kept on this processor, and the later lines read it back through a
        // cast to `MercenaryTexProcessor`.
        Detonator.INSTANCE.texProcessor = new MercenaryTexProcessor();

        SlickGame dgame = ((SlickGame) game);
        dgame.attachState(gameContainer, new GenericMainMenuState(gameContainer, 1));
        dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
        dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
        dgame.attachState(gameContainer, new QuitState(gameContainer, 4));
        
        ((MercenaryTexProcessor)Detonator.INSTANCE.texProcessor).combatState = new MercenariesCombatState(gameContainer, 10);
        ((MercenaryTexProcessor)Detonator.INSTANCE.texProcessor).combatState.endTurnProcessor.state = ((MercenaryTexProcessor)Detonator.INSTANCE.texProcessor).combatState;
        
        // The generator needs the combat state because `spawnUnit` in that state calls back into
        // this factory.
        Detonator.INSTANCE.creatureFactory = new MercenaryCreatureGenerator();
        ((MercenaryCreatureGenerator)Detonator.INSTANCE.creatureFactory).state = ((MercenaryTexProcessor)Detonator.INSTANCE.texProcessor).combatState; // this state creates en masse beings...
        
        dgame.attachState(gameContainer, ((MercenaryTexProcessor)Detonator.INSTANCE.texProcessor).combatState);
        // Enters the main menu with a fade-in on entry and an empty transition on leaving.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());

        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
    }
}
