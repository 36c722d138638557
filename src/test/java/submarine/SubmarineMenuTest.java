/*
 * These tests cover the Submarine screens outside the map: the main menu (state 1), the story
 * state, options (7) and about (8). The game is loaded once by SubmarineGame.load, which also
 * keeps the loading log. Buttons are pressed through Games.click, whose result is compared with
 * the id of the state the press should lead to. Before each test, noSwitch sets Detonator's
 * SwitchStateDetonator back to -1, so a switch asked for by an earlier test is not read again.
 */
package submarine;

import static fenviren.Games.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

//The screens around the map: main menu, intro story, options, about
public class SubmarineMenuTest {

    static SubmarineGame g;

    @BeforeClass
    public static void load() throws Exception {
        SubmarineGame.load();
    }

    @Before
    public void noSwitch() {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    @Test
    public void loadingDoesNotInitialiseItselfAgain() {
        // The log kept while loading must not contain the loading state's own first-init message.
        assertFalse(SubmarineGame.loadLog.contains("first init!"));
    }

    @Test
    public void menuStartsTheIntroThenTheMapAndLeadsToEveryScreen() throws Exception {
        SlickStateTemplate menu = SubmarineGame.game.getState(1);
        // Entering the menu starts the "opening" music track.
        menu.enter(SubmarineGame.gc, SubmarineGame.game);
        assertEquals("opening", MusicTrack.lastTrack.LName.value);
        ButtonGroup buttons = menu.actionButtons;

        // The first menu button leads to state 3 and sets the current story point to the intro.
        assertEquals(3, click(menu, buttons.elements.get(0)));
        assertEquals(Binding.readBinding(3, "intro"), StoryPoint.currentPoint.ID);
        StoryState story = SubmarineGame.game.getStoryState();
        // The story page is the "maintext" group that the story state registers with Detonator
        // once it has been entered.
        story.enter(SubmarineGame.gc, SubmarineGame.game);
        InfoGroup page = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        assertTrue(Games.texts(page).get(0).startsWith("Red Submarine"));
        // Running the current story once fills the story's buttons with its two choices, and
        // "Dive!" leads to state 6, the map.
        StoryList.globalStoryList.returnStory(StoryPoint.currentPoint.ID).processIteration(story.actionButtons, page);
        assertEquals("[Read the orders, Dive!]", Games.texts(story.actionButtons).toString());
        assertEquals(6, click(story, Games.option(story.actionButtons, "Dive!")));

        // The remaining menu buttons lead in order to options (7), about (8) and state 4.
        assertEquals(7, click(menu, buttons.elements.get(1)));
        assertEquals(8, click(menu, buttons.elements.get(2)));
        assertEquals(4, click(menu, buttons.elements.get(3)));
    }

    @Test
    public void optionsToggleEventsMusicAndSound() throws Exception {
        SlickStateTemplate options = SubmarineGame.game.getState(7);
        // The first thing drawn on the options screen is its button group.
        ButtonGroup buttons = (ButtonGroup) options.drawStorage.get(0);
        // The events setting is read before the toggles, because the test checks that they flip
        // it.
        boolean events = Detonator.INSTANCE.getBindedTrigger("eventsenabled").value;
        // Starts a track so that there is music playing for the toggle to turn off.
        MusicTrack.play("opening");

        // Each of the first three buttons is clicked once, with the pointer first placed one pixel
        // inside that button.
        for (int id = 1; id <= 3; id++) {
            TextMarker button = buttons.elements.get(id - 1);
            NoGL.pointAt(button.screenCoords.getIntX() + 1, button.screenCoords.getIntY() + 1);
            click(options, button);
        }
        assertEquals(!events, Detonator.INSTANCE.getBindedTrigger("eventsenabled").value);
        assertFalse(MusicTrack.musicEnabled.value);
        assertFalse(Sounds.soundEnabled.value);
        // After the toggle, the label names the setting it would switch to next, which is the
        // value the setting had before.
        assertEquals("Turn text events " + (events ? "on" : "off"), Games.texts(buttons).get(0));
        assertEquals(1, click(options, Games.option(buttons, "Back")));
    }

    @Test
    public void aboutLeadsBackAndToTheCredits() {
        SlickStateTemplate about = SubmarineGame.game.getState(8);
        ButtonGroup buttons = (ButtonGroup) about.drawStorage.get(0);
        assertEquals(1, click(about, Games.option(buttons, "Back")));
        // Back returns to the main menu (1), and Credits leads to state 5.
        assertEquals(5, click(about, Games.option(buttons, "Credits")));
    }
}
