package fenviren.preui.utils.layout;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Font;

/**
 * Word wrap of one line of text to a width in pixels. A word wider than the width on its own is
 * cut into as many characters as fit (at least one per line).
 */
public class TextBreak {

    public String text;
    public int width;
    public Font font;

    public TextBreak(String setText, int setWidth, Font setFont) {
        text = setText;
        width = setWidth;
        font = setFont;
    }

    public List<String> split() {
        List<String> lines = new ArrayList<String>();
        String line = null;
        for (String word : text.split(" ", -1)) {
            if (line != null && font.getWidth(line + " " + word) <= width) {
                line = line + " " + word;
                continue;
            }
            if (line != null) lines.add(line);
            while (word.length() > 1 && font.getWidth(word) > width) {
                int fitting = Math.max(1, FontHelper.getVisibleCharactersFromStart(font, word, width, 1f));
                lines.add(word.substring(0, fitting));
                word = word.substring(fitting);
            }
            line = word;
        }
        lines.add(line);
        return lines;
    }
}
