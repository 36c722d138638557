/*
 * Builds states on the Headless container and checks how they hand control on. Main menu buttons
 * set SwitchStateDetonator to the next state's ID, QuitState exits when entered, and story and
 * menu text boxes stay inside their widths. setUp puts the menu fonts and images in place, makes
 * this test's SlickGame current and resets SwitchStateDetonator to -1, so each test reads only the
 * switches it caused.
 */
package fenviren.preui.objects.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class StateChainTest {

    Headless.Container gc = new Headless.Container();
    SlickGame game = new SlickGame("Test game") {
        @Override
        public void initStatesList(GameContainer container) {
        }
    };

    @Before
    public void setUp() {
        Headless.menuFontsAndImages();
        Detonator.INSTANCE.currentGame = game;
        // -1 means no state switch has been asked for.
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    @Test
    public void mainMenuButtonsSwitchToNewGameCreditsAndQuitStates() throws Exception {
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        game.addState(menu);
        game.addState(new CreditsState(gc, 5));
        game.addState(new QuitState(gc, 4));
        // addState stores each state under the ID given to its constructor.
        assertSame(menu, game.getState(1));

        // The three buttons in order: new game, credits (5) and quit.
        int[] expected = {game.getNewGameStateID(), 5, game.getQuitStateID()};
        assertEquals(expected.length, menu.actionButtons.setOptionsCount);
        for (int i = 0; i < expected.length; i++) {
            // Each click writes that button's target state to the shared detonator.
            menu.processClickedMarker(menu.actionButtons.elements.get(i), game);
            assertEquals(expected[i], Detonator.INSTANCE.SwitchStateDetonator);
        }
    }

    @Test
    public void quitStateEndsTheGameWithoutASlickGame() throws Exception {
        // A plain StateBasedGame, not a SlickGame: the quit state must still end the game.
        StateBasedGame party = new StateBasedGame("Plain") {
            @Override
            public void initStatesList(GameContainer container) {
            }
        };
        QuitState quit = new QuitState(gc, 7);
        party.addState(quit);
        // Entering the state calls the container's exit, which only sets exited.
        party.getState(7).enter(gc, party);
        assertTrue(gc.exited);
    }

    @Test
    public void storyTextAndAMenuTextBoxKeepToTheirBoxes() throws Exception {
        // The story screen as a game's init.dat sets it: an 800 wide text box, text offset 10
        InfoGroup page = new InfoGroup(112, 80, Headless.font, null);
        page.maxWidth = 800;
        // Registered under maintext and mainchoices before the StoryState is built.
        Detonator.INSTANCE.interfaceElements.put("maintext", page);
        Detonator.INSTANCE.interfaceElements.put("mainchoices", new ButtonGroup(112, 520, Headless.font, null));
        Detonator.INSTANCE.getBindedValue("textoffsetx").value = 10;
        new StoryState(gc, 3);
        // thirteen words of 5 characters: 770 pixels, one line in the 790 left by the offset
        page.addOption(String.join(" ", Collections.nCopies(13, "aaaaa")));
        assertEquals(1, page.elements.get(0).textCapsule.textLines.length);

        // A 400x300 menu at 300,400. A box aligned to the top lands at the menu's y of 400 plus
        // ButtonStartYOffset.
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        menu.lastMenuImage = Headless.image(400, 300);
        menu.addMenu(300, 400, Headless.font);
        TextBox box = menu.addTextBox(HorizontalAlign.left, VerticalAlign.top, 200, 50, "Hello");
        assertEquals(400 + Menu.LastMenu.ButtonStartYOffset, box.screenCoords.getIntY());
    }
}
