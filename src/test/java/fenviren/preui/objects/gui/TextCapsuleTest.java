package fenviren.preui.objects.gui;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import fenviren.preui.objects.Headless;

public class TextCapsuleTest {

    @Test
    public void wrapsLinesToTheWidthAtSpacesAndCutsOverlongWords() {
        // 10 px per character: "aaa bbb" is 70 px wide, "ccc" does not fit after it in 75 px.
        assertArrayEquals(new String[] {"   aaa", "bbb ccc", "dd", "short"},
                TextCapsule.wrapText(75, new String[] {"   aaa bbb ccc dd", "short"}, Headless.font));
        assertArrayEquals(new String[] {"abcd", "efgh", "ij x"},
                TextCapsule.wrapText(40, new String[] {"abcdefghij x"}, Headless.font));
    }
}
