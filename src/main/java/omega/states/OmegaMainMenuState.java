/*
 * Builds the main menu buttons on entry and again after every click, so labels follow the current
 * flags. Before a game starts it offers a full game (to the intro or to map state 6, depending on
 * introIsOn) and a sandbox game that opens the ecosystem state, each carrying a ButtonEffect on a
 * Base flag; once Base.gameIsOn is set it offers only "Resume game". Tutorial and intro toggles,
 * the team page and quit follow in every case.
 */
package omega.states;

import omega.Base;
import omega.Omega;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class OmegaMainMenuState extends GenericMainMenuState {

    public OmegaMainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
    }

    public void refillButtons() {
        this.actionButtons.restartFilling();

        if (!Base.gameIsOn.value) {
            if (Detonator.INSTANCE.introIsOn.value) {
                // The payload is a ButtonEffect on Base.gameIsOn; with the flag set, a later
                // refill shows "Resume game" instead.
                this.actionButtons.addStateOption("New full game", Omega.IntroStateID).addPayload(new ButtonEffect(Base.gameIsOn));
            } else {
                this.actionButtons.addStateOption("New full game", 6).addPayload(new ButtonEffect(Base.gameIsOn));
            }
            // Its ButtonEffect is on Base.isSandbox, which the ecosystem and workshop states read
            // to skip extraction and production.
            this.actionButtons.addStateOption("New sandbox game", Omega.EcosystemStateID).addPayload(new ButtonEffect(Base.isSandbox));
        } else {
            this.actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.getNewGameStateID());
        }

        if (Detonator.INSTANCE.tutorialIsOn.value) {
            this.actionButtons.addOption("Turn tutorial off", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
        } else {
            this.actionButtons.addOption("Turn tutorial on", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
        }

        if (Detonator.INSTANCE.introIsOn.value) {
            this.actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn));
        } else {
            this.actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));
        }

        // State 5 is the CreditsState registered by OmegaLoadingState.
        this.actionButtons.addStateOption("About team", 5);
        this.actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
        this.actionButtons.complete();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        refillButtons();
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        // The parent handles the click first, so the rebuild sees any flag the click just changed.
        super.processClickedMarker(clickedMarker, Game);
        refillButtons();
    }
}
