package fenviren.preui.objects.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

/**
 * Main menu shared by the games (ID 1): the game's title above a centred button panel,
 * actionButtons, offering New game (the game's new game state), About team (credits, 5) and Quit
 * (the game's quit state). Subclasses refill actionButtons with their own options.
 */
public class GenericMainMenuState extends SlickStateTemplate {

    public GenericMainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_20_Outline;

        addInfo(HorizontalAlign.center, 100, Detonator.INSTANCE.currentGame.getTitle());
        setColour(Color.lightGray);
        loadButton(Images.Button1_Blue, Images.Button1_Black);

        actionButtons = addGroup(HorizontalAlign.center, VerticalAlign.center, Images.Menu1_Sandy_400_300);
        actionButtons.ButtonStartXOffset = (Images.Menu1_Sandy_400_300.getWidth() - Images.Button1_Blue.getWidth()) / 2;
        actionButtons.restartFilling();
        actionButtons.addStateOption("New game", Detonator.INSTANCE.currentGame.getNewGameStateID());
        actionButtons.addStateOption("About team", Detonator.INSTANCE.currentGame.CreditsStateID);
        actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
        actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }
}
