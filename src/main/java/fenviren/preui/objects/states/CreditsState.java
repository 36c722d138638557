/*
 * Shows the credits screen, a text group refilled with the game's title on each entry and a Back
 * button to state 1, and draws every active marker on render.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.gui.InfoGroup;

/**
 * The "About team" screen: the game's title and a Back button to the main menu (1).
 */
public class CreditsState extends SlickStateTemplate {

    public InfoGroup creditsText;

    public CreditsState(GameContainer gc, int setStateID) {
        super(gc, setStateID);
        creditsText = addInfoGroup(100, 100);
        // The text spans the screen width less a 100-pixel margin on each side, and maxWidth gets
        // the same bound.
        creditsText.imageWidth = gc.getWidth() - 200;
        creditsText.maxWidth = creditsText.imageWidth;

        actionButtons = addGroup(100, gc.getHeight() - 100);
        actionButtons.addStateOption("Back", 1);
        actionButtons.complete();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // Restarting the fill on each entry keeps a second visit from adding the title again.
        creditsText.restartFilling();
        creditsText.addOption(game.getTitle());
        creditsText.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }
}
