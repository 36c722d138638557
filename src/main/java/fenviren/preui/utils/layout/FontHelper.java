package fenviren.preui.utils.layout;

import org.newdawn.slick.Font;

/**
 * Measuring helpers for text drawn with a Slick font.
 */
public class FontHelper {

    /**
     * Counts how many characters from the start of the text fit into the given width, with the
     * font's widths multiplied by scale.
     */
    public static int getVisibleCharactersFromStart(Font font, String text, int width, float scale) {
        int count = 0;
        while (count < text.length() && font.getWidth(text.substring(0, count + 1)) * scale <= width) {
            count++;
        }
        return count;
    }
}
