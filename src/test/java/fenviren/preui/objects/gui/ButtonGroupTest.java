/*
 * Checks, without a display, that a ButtonGroup refilled after restartFilling returns the button
 * it placed in each slot. Also checks that GUI element rows read by Tex.runInit get the default
 * font when a row names none. Before each test, setUp fills in the menu fonts and images from
 * Headless and makes a SlickGame with no states the current game.
 */
package fenviren.preui.objects.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;

import fenviren.Games;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.SlickGame;

//Button groups refilled on a screen, and interface elements read from GUI rows, without a display
public class ButtonGroupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test object for each test, so each test gets its own container.
     */
    Headless.Container gc = new Headless.Container();

    @Before
    public void setUp() {
        Headless.menuFontsAndImages();
        Detonator.INSTANCE.currentGame = new SlickGame("Test game") {
            @Override
            public void initStatesList(GameContainer container) {
            }
        };
    }

    @Test
    public void refilledGroupReturnsTheButtonItSetUp() throws Exception {
        // Building the main menu fills actionButtons with three buttons.
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        ButtonGroup buttons = menu.actionButtons;
        assertEquals(3, buttons.elements.size());

        // restartFilling starts again from the first slot, so the next button added takes element
        // 0.
        buttons.restartFilling();
        TextMarker load = buttons.addStateOption(0, 0, "Load game", 7);
        assertSame(buttons.elements.get(0), load);
        // Clicking that button gives the state ID 7 that was passed to addStateOption.
        assertEquals(7, Games.click(menu, load));
        TextMarker resume = buttons.addOption(0, 0, "Resume");
        assertSame(buttons.elements.get(1), resume);
        assertEquals("Resume", resume.textCapsule.text);

        // For an image button, the height comes from the image: 60, not the 45 of the default
        // button image.
        Image start = Headless.image(200, 60), startHover = Headless.image(200, 60);
        buttons.restartFilling();
        TextMarker picture = buttons.addOption(start, startHover);
        assertSame(buttons.elements.get(0), picture);
        assertSame(start, picture.getImage());
        assertSame(startHover, picture.getHoveredImage());
        assertEquals(60, picture.getHeight());
    }

    @Test
    public void guiRowsWithoutAFontGetTheDefaultFont() throws Exception {
        File dir = tmp.getRoot();
        // None of these rows names a font.
        Files.write(new File(dir, "init.dat").toPath(), String.join("\n",
                "element buttongroup choices 112 520 - - 800",
                "element infogroup page 112 80 - - 800",
                "element textbox notes 100 50 - - 300").getBytes());
        // gameDataDir is shared; finally puts it back even if runInit throws, so later tests see
        // the old folder.
        String dataDir = Detonator.INSTANCE.gameDataDir;
        Detonator.INSTANCE.gameDataDir = dir.getPath() + "/";
        try {
            Tex.runInit();
        } finally {
            Detonator.INSTANCE.gameDataDir = dataDir;
        }
        // Headless.font is the default font here because menuFontsAndImages set Fonts.defaultFont
        // to it.
        assertSame(Headless.font, ((ButtonGroup) Detonator.INSTANCE.interfaceElements.get("choices")).buttonFont);
        assertSame(Headless.font, ((InfoGroup) Detonator.INSTANCE.interfaceElements.get("page")).buttonFont);
        assertSame(Headless.font, ((TextBox) Detonator.INSTANCE.interfaceElements.get("notes")).textCapsule.font);
    }
}
