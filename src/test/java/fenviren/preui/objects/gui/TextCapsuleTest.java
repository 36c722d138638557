package fenviren.preui.objects.gui;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.states.SlickStateTemplate;

public class TextCapsuleTest {

    @Test
    public void wrapsLinesToTheWidthAtSpacesAndCutsOverlongWords() {
        // 10 px per character: "aaa bbb" is 70 px wide, "ccc" does not fit after it in 75 px.
        assertArrayEquals(new String[] {"   aaa", "bbb ccc", "dd", "short"},
                TextCapsule.wrapText(75, new String[] {"   aaa bbb ccc dd", "short"}, Headless.font));
        assertArrayEquals(new String[] {"abcd", "efgh", "ij x"},
                TextCapsule.wrapText(40, new String[] {"abcdefghij x"}, Headless.font));
    }

    @Test
    public void sizedTextBoxWrapsToItsOwnWidthAwayFromTheCorner() throws Exception {
        Fonts.Djvu_16_Bold_Outline = Headless.font;
        SlickStateTemplate screen = new SlickStateTemplate(new Headless.Container(), 1) {
            @Override
            public void render(GameContainer gc, StateBasedGame sbg, Graphics g) {
            }
        };
        // 300 px wide at x 100: the third word (320 px with the first two) goes to a new line.
        TextBox box = screen.addTextBox(100, 50, 300, 200, "aaaaaaaaaa bbbbbbbbbb cccccccccc");
        assertArrayEquals(new String[] {"aaaaaaaaaa bbbbbbbbbb", "cccccccccc"}, box.textCapsule.textLines);
        // A text offset of 100 px leaves 200 px: each word on its own line.
        box.setOffset(100, 0);
        box.rewrap();
        assertArrayEquals(new String[] {"aaaaaaaaaa", "bbbbbbbbbb", "cccccccccc"}, box.textCapsule.textLines);
    }
}
