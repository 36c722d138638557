// Headless tests of Broken mirror on the shipped data: the visual novel, through the engine's story screen.
package bravotec;

import static fenviren.Games.press;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class BravoTecTest {

    static Headless.Container gc;
    static BravoTec game;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new BravoTec();
        gc = Games.start(game, 768);
        // The states are built once the container exists; the test then reads states 2, 4 and 5
        // and the story screen from this list.
        game.initStatesList(gc);
        game.getState(2).update(gc, game, 0);
    }

    /** A left click at a point of the screen, seen by the state's next update */
    static void clickAt(StoryState story, int x, int y) throws Exception {
        NoGL.pointAt(x, y);
        press(story.input, "mousePressed", Input.MOUSE_LEFT_BUTTON);
        // The press only counts in this update, so the caller can check the new page as soon as
        // clickAt returns.
        story.update(gc, game, 0);
    }

    /**
     * Unlike clickAt, this hands the key straight to processPressedKey with no update, so its
     * effect is visible at once.
     */
    static void key(StoryState story, int code) throws Exception {
        press(story.input, "pressed", code);
        story.processPressedKey(story.input, game);
    }

    @Test
    public void theNovelAdvancesByClicksAndChoicesGoesBackRestartsRevealsAndSaves() throws Exception {
        assertTrue(game.getState(5) instanceof CreditsState && game.getState(4) instanceof QuitState);
        StoryState story = game.getStoryState();
        InfoGroup page = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        story.enter(gc, game);
        assertTrue(texts(page).get(0).startsWith("The old mirror"));

        // The first Space reveals the whole current page; the click at 900,400 then turns the
        // page, and the new page starts unrevealed again.
        key(story, Input.KEY_SPACE);
        assertTrue(page.currentRunningElement.textCapsule.fullyRevealed);
        clickAt(story, 900, 400);
        assertTrue(texts(page).get(0).startsWith("You reach out"));
        assertFalse(page.currentRunningElement.textCapsule.fullyRevealed);
        key(story, Input.KEY_SPACE);
        // Only once the block's last page is revealed do its choices fill actionButtons.
        assertEquals("[Step through the mirror, Stay in the hall]", texts(story.actionButtons).toString());

        Marker step = story.actionButtons.elements.get(0);
        // A click 2 pixels inside the first button's screen position picks its choice and jumps to
        // that choice's branch.
        clickAt(story, step.screenCoords.getIntX() + 2, step.screenCoords.getIntY() + 2);
        assertTrue(texts(page).get(0).startsWith("You step through"));

        // After one jump, B brings back the page before it, and branchHistory keeps a single
        // entry.
        key(story, Input.KEY_B);
        assertTrue(texts(page).get(0).startsWith("The old mirror"));
        assertEquals(1, StoryState.branchHistory.size());

        clickAt(story, 900, 400);
        key(story, Input.KEY_H);
        assertTrue(texts(page).get(0).startsWith("The old mirror"));

        // save.json is deleted first so the read sees only what F5 wrote, and again afterwards so
        // no file is left behind.
        File save = new File("save.json");
        save.delete();
        key(story, Input.KEY_F5);
        assertTrue(new String(Files.readAllBytes(save.toPath())).contains("\"currentModuleID\":\"bravotec\""));
        save.delete();
    }
}
