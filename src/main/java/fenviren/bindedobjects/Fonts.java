/*
 * Fonts loaded from data/init/fonts.dat. A row "font <code> <size> <plain|bold> <face>" adds a
 * font under binding 28 (the code interface elements name), drawn with the system font family
 * <face>. loadGlobalFonts then fills the named static fonts from the codes of the same names.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Font;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Fonts extends LesserBindedValue {

    public Font font;
    public static ArrayList<Fonts> fonts = new ArrayList<>();
    public static Fonts defaultFonts;
    public static Font defaultFont, Droid_Sans_16_No_Outline, Droid_Sans_20_Outline, Droid_Sans_24_Outline,
            Liberation_Sans_64_Outline, Djvu_16_Bold_Outline, Djvu_16;

    public static void loadGlobalFonts() {
        StringAnalyst reader = new StringAnalyst();
        reader.openGlobalFile("data/init/fonts.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForFonts(reader);
        }
        reader.closeFile();

        defaultFonts = fonts.get(Binding.readBinding(Binding.fontBinding, "default"));
        defaultFont = defaultFonts.font;
        Droid_Sans_16_No_Outline = getFontByCode("droid_sans_16_no_outline");
        Droid_Sans_20_Outline = getFontByCode("droid_sans_20_outline");
        Droid_Sans_24_Outline = getFontByCode("droid_sans_24_outline");
        Liberation_Sans_64_Outline = getFontByCode("liberation_sans_64_outline");
        Djvu_16_Bold_Outline = getFontByCode("djvu_16_bold_outline");
        Djvu_16 = getFontByCode("djvu_16");
    }

    public static void analyzeStringForFonts(StringAnalyst analyst) {
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        if (nowStr.equals("font")) {
            fonts.add(new Fonts());
            Fonts lastFont = fonts.get(fonts.size() - 1);
            lastFont.ID = analyst.getBinding(Binding.fontBinding);
            lastFont.LName.value = analyst.lastStr;
            int size = analyst.getNextNumber();
            int style = "bold".equals(analyst.getNextString()) ? java.awt.Font.BOLD : java.awt.Font.PLAIN;
            // Extra characters double the glyph texture to 1024 pixels; at 512 it holds all of ASCII
            // only up to about 30 pixels.
            lastFont.font = new TrueTypeFont(new java.awt.Font(analyst.restOfRow(), style, size), true,
                    "\u2013\u2014\u2018\u2019\u201c\u201d\u2026".toCharArray());
        } else if (nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    public static Font getFontByCode(String byCode) {
        return fonts.get(Binding.readBinding(Binding.fontBinding, byCode)).font;
    }

    public static Fonts getFontByID(int byID) {
        if (byID == -1) {
            return null;
        }
        return fonts.get(byID);
    }

    @Override
    public int bindTypeCode() {
        return Binding.fontBinding;
    }
}
