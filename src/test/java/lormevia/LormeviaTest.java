// Headless tests of Lormevia on the shipped data: the main menu and the intro story.
package lormevia;

import static fenviren.Games.click;
import static fenviren.Games.option;
import static fenviren.Games.press;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;
import lormevia.states.LormeviaLoadingState;

/**
 * All tests share one game loaded in load. The story position and branchHistory are static in
 * StoryState, so the intro's progress carries over between tests.
 */
public class LormeviaTest {

    static Headless.Container gc;
    static Lormevia game;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new Lormevia();
        // The static Lormevia.lormevia is assigned before Games.load runs.
        Lormevia.lormevia = game;
        gc = Games.load(game, 768, LormeviaLoadingState::new);
    }

    @Test
    public void menuStartsAndResumesTheIntroTogglesTutorialAndIntroAndLeadsToCreditsAndQuit() throws Exception {
        SlickStateTemplate menu = game.getState(1);
        menu.enter(gc, game);
        // This menu has two toggles, tutorial and intro, at indexes 1 and 2.
        assertEquals("[New game, Turn tutorial off, Turn intro off, About team, Quit]", texts(menu.actionButtons).toString());

        click(menu, "Turn tutorial off");
        click(menu, "Turn intro off");
        // subList(1, 3) takes just the two toggles, both relabelled after the clicks.
        assertEquals("[Turn tutorial on, Turn intro on]", texts(menu.actionButtons).subList(1, 3).toString());
        assertEquals(5, click(menu, "About team"));
        assertEquals(4, click(menu, "Quit"));
        // New game asks for state 9, the story state that serves as the intro.
        assertEquals(9, click(menu, "New game"));
        StoryState intro = (StoryState) game.getState(9);
        intro.enter(gc, game);
        // The page is the InfoGroup registered as "maintext" in the Detonator's interface elements
        // once the intro is entered.
        InfoGroup page = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        // The shown text and the number of played branches are saved here. Re-entering after
        // Resume must leave both unchanged.
        String shown = texts(page).toString();
        int branchesPlayed = StoryState.branchHistory.size();
        press(intro.input, "pressed", Input.KEY_ESCAPE);
        intro.processPressedKey(intro.input, game);
        // Escape in the intro requests state 1, the menu, whose first button now reads "Resume
        // game".
        assertEquals(1, Detonator.INSTANCE.SwitchStateDetonator);
        assertEquals(9, click(menu, "Resume game"));
        intro.enter(gc, game);
        // the intro goes on where it was left, not from its start
        assertEquals(shown, texts(page).toString());
        assertEquals(branchesPlayed, StoryState.branchHistory.size());
    }

    @Test
    public void theIntroPlaysPageByPageAndItsChoicesAreClickedOnTheIntroScreen() throws Exception {
        StoryState intro = (StoryState) game.getState(9);
        intro.enter(gc, game);
        InfoGroup page = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        assertTrue(texts(page).get(0).startsWith("Lormevia is a small kingdom"));

        // The current story point is looked up by ID in the global story list. One iteration of it
        // then fills the intro's own buttons with the choices and the page with text.
        StoryList.globalStoryList.returnStory(StoryPoint.currentPoint.ID).processIteration(intro.actionButtons, page);
        assertEquals("[Ride to the capital, Sail along the coast]", texts(intro.actionButtons).toString());

        // the choices are this screen's own: the mouse over one finds it here, and the page shows here
        TextMarker coast = option(intro.actionButtons, "Sail along the coast");
        // The pointer is placed 2 pixels inside the marker's top-left corner so that it lands
        // within the marker rather than on its edge.
        NoGL.pointAt(coast.screenCoords.getIntX() + 2, coast.screenCoords.getIntY() + 2);
        assertSame(coast, intro.returnHoveredMarker());
        intro.processClickedMarker(coast, game);
        assertTrue(texts(page).get(0).startsWith("You sail along the coast"));
        // The new page's first element belongs to the intro's storyUI.
        assertTrue(intro.storyUI.contains(page.elements.get(0)));
    }
}
