/*
 * Drives Omega's main menu, intro state and global key handler on the headless game, and checks
 * which state each click asks for and which flags it sets. Before each test, newSession resets the
 * game-on, sandbox, intro and tutorial flags and the requested state switch, because the menu's
 * labels and targets depend on them. The menu test walks one session through a new game, resume,
 * the toggles, sandbox, About team and Quit. The intro test sets Omega's story code before each
 * enter to replay the intro and three endings. The riff test swaps each riff sound for a recorder,
 * to see which key presses play.
 */
package omega;

import static fenviren.Games.click;
import static fenviren.Games.option;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Sound;

import fenviren.Games;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Tech;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;
import omega.states.OmegaIntroState;
import omega.states.OmegaMainMenuState;
import omega.states.OmegaTiledMapState;

//The main menu, the intro and ending stories and the riff keys, on the shipped data
public class OmegaMenuTest {

    @BeforeClass
    public static void load() throws Exception {
        OmegaGame.load();
    }

    @Before
    public void newSession() {
        // With no game on, the first button reads New full game; with a game running, it reads
        // Resume game.
        Base.gameIsOn.value = false;
        Base.isSandbox.value = false;
        // With the intro and tutorial on, a new full game goes to state 9 first; with both off, it
        // goes straight to 6.
        Detonator.INSTANCE.introIsOn.value = true;
        Detonator.INSTANCE.tutorialIsOn.value = true;
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    @Test
    public void menuStartsFullOrSandboxGamesTogglesTutorialAndIntroAndResumes() throws Exception {
        OmegaMainMenuState menu = (OmegaMainMenuState) OmegaGame.game.getState(1);
        // Entering the menu fills its buttons from the current flags.
        menu.enter(OmegaGame.gc, OmegaGame.game);
        ButtonGroup buttons = menu.actionButtons;
        assertEquals("[New full game, New sandbox game, Turn tutorial off, Turn intro off, About team, Quit]",
                texts(buttons).toString());
        // A new full game with the intro on goes to state 9, the intro state, and marks a game as
        // running.
        assertEquals(9, click(menu, option(buttons, "New full game")));
        assertTrue(Base.gameIsOn.value);
        OmegaTiledMapState map = (OmegaTiledMapState) OmegaGame.game.getState(6);
        OmegaGame.game.enterState(6);
        // The map's title toggle asks for state 1. With a game running, the menu's first button
        // then reads Resume game and leads back to 6.
        click(map, map.mapPanel.toggleTitle);
        assertEquals(1, Games.nextStateID());
        assertEquals("Resume game", texts(buttons).get(0));
        assertEquals(6, click(menu, option(buttons, "Resume game")));

        // The game flag is cleared by hand so the first button offers a new game again.
        Base.gameIsOn.value = false;
        click(menu, option(menu.actionButtons, "Turn tutorial off"));
        click(menu, option(menu.actionButtons, "Turn intro off"));
        assertFalse(Detonator.INSTANCE.tutorialIsOn.value);
        assertFalse(Detonator.INSTANCE.introIsOn.value);
        assertEquals("[New full game, New sandbox game, Turn tutorial on, Turn intro on, About team, Quit]",
                texts(buttons).toString());
        // With the intro and tutorial off, a new full game skips the intro and goes to state 6.
        assertEquals(6, click(menu, option(buttons, "New full game")));

        Base.gameIsOn.value = false;
        // No enter happens here, so refillButtons is called to rebuild the labels after the flag
        // change.
        menu.refillButtons();
        // Sandbox goes to state 11 and sets isSandbox; About team and Quit return states 5 and 4.
        assertEquals(11, click(menu, option(buttons, "New sandbox game")));
        assertTrue(Base.isSandbox.value);
        assertEquals(5, click(menu, option(buttons, "About team")));
        assertEquals(4, click(menu, option(buttons, "Quit")));
    }

    /**
     * Returns the first InfoGroup in the intro's story UI, which holds the page text, or null if
     * there is none.
     */
    static InfoGroup page(OmegaIntroState intro) {
        for (Marker m : intro.storyUI) {
            if (m instanceof InfoGroup) return (InfoGroup) m;
        }
        return null;
    }

    @Test
    public void introStatePlaysTheIntroAndEachEndingOmegaNames() throws Exception {
        OmegaIntroState intro = (OmegaIntroState) OmegaGame.game.getState(9);
        Omega.instance.story = "intro";
        intro.enter(OmegaGame.gc, OmegaGame.game);
        // enter shows the first page of the story named by Omega.instance.story.
        assertTrue(texts(page(intro)).get(0).startsWith("Mars, year 2150."));
        // Processing the current story point once, with the intro's buttons and page, brings up
        // the Begin option, which asks for state 6.
        StoryList.globalStoryList.returnStory(StoryPoint.currentPoint.ID).processIteration(intro.actionButtons, page(intro));
        assertEquals(6, click(intro, option(intro.actionButtons, "Begin")));

        // Each ending code is paired with the start of its text. Every ending must also contain
        // The End. and offer Back to the menu, which returns to state 1.
        String[][] endings = {{"ending", "A breed has evolved"}, {"bad_ending", "The food chain broke"},
                {"theend", "No minerals are left"}};
        for (String[] ending : endings) {
            Omega.instance.story = ending[0];
            intro.enter(OmegaGame.gc, OmegaGame.game);
            assertTrue(texts(page(intro)).get(0).startsWith(ending[1]));
            assertTrue(texts(page(intro)).toString().contains("The End."));
            assertEquals(1, click(intro, option(intro.actionButtons, "Back to the menu")));
        }
    }

    @Test
    public void keysOneToZeroPlayTheRiffsOnceHarmonicRiffsAreResearchedOrInSandbox() throws Exception {
        final List<String> played = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            final String code = String.format("riff%02d", i);
            // Each riff sound is replaced by a Sound whose play only records the riff code, so no
            // audio plays and the order of plays can be checked; the constructor still loads
            // silent.wav.
            Sounds.getSoundByCode(code).sound = new Sound("data/omega/sounds/silent.wav") {
                @Override
                public void play() {
                    played.add(code);
                }
            };
        }
        Tech riffs = Tech.getTechByCode("harmonicariffs");
        riffs.isResearched = false;
        // keyPressed takes LWJGL key codes: 2 to 11 are the keys 1 to 0, so 2 plays riff01 and 11
        // plays riff10.
        OmegaGame.game.keyPressed(2, '1');
        // With the tech not researched and no sandbox, a key press plays nothing.
        assertTrue(played.isEmpty());

        riffs.isResearched = true;
        OmegaGame.game.keyPressed(2, '1');
        OmegaGame.game.keyPressed(11, '0');
        // Either the researched tech or sandbox mode enables the keys; the three presses give
        // riff01, riff10 and riff02 in that order.
        riffs.isResearched = false;
        Base.isSandbox.value = true;
        OmegaGame.game.keyPressed(3, '2');
        assertEquals("[riff01, riff10, riff02]", played.toString());
    }
}
