/*
 * Parses effects.dat rows into Effects records held in the static effects list, using the same
 * row-by-row, first-keyword scheme as the other loaders. An "effect" row appends a new record,
 * binds its ID through the analyst under the effect binding type, and makes it lastEffect. The
 * following rows set its name, description, movement flags, image or animation. Image codes
 * resolve through the image binding into Images.imageList, so images must already be loaded.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Effects extends Node {

    /**
     * A plain String, unlike the wrapped name of the creature and image records; name() returns
     * it.
     */
    public String LName;
    public String desc;
    public Image image = null;
    public Animation animation = null;
    /**
     * Both flags are set true when an effect row creates the record, and rows can then override
     * them.
     */
    public boolean isMoveable;
    public boolean isPasseable;
    public static ArrayList<Effects> effects = new ArrayList<>();

    /**
     * The reader is created even when the file is missing, but it is only opened and read if the
     * file exists.
     */
    public static void loadEffects() {
        StringAnalyst reader = new StringAnalyst();
        if (StringAnalyst.isFileExist("effects.dat")) {
            reader.openFile("effects.dat");

            while (!reader.eof) {
                reader.readRow();
                analyzeStringForEffects(reader);
            }

            reader.closeFile();
        }
    }

    public static void analyzeStringForEffects(StringAnalyst analyst) {
        analyzeStringForEffects("-NO-", analyst);
    }

    public static Effects lastEffect;

    public static void analyzeStringForEffects(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        // The first token of the row lands in lastStr and selects the handler.
        analyst.getNextString();

        String nowStr = analyst.lastStr;



        boolean withResult = false;

        if (nowStr.equals("effect")) {
            effects.add(new Effects());
            lastEffect = effects.get(effects.size() - 1);
            // The analyst reads the effect's code from the row and returns its effect binding ID.
            lastEffect.ID = analyst.getBinding(Binding.effectBinding);
            lastEffect.isMoveable = true;
            lastEffect.isPasseable = true;
            withResult = true;
        }

        if (nowStr.equals("name")) {
            // Takes a single token, so a multi-word name keeps only its first word.
            lastEffect.LName = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastEffect.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("movable")) {
            lastEffect.isMoveable = analyst.getNextBoolean();
            withResult = true;
        }

        if (nowStr.equals("passable")) {
            lastEffect.isPasseable = analyst.getNextBoolean();
            withResult = true;
        }

        //image animation
        if (nowStr.equals("image")) {
            Log.info(nowStr);

            lastEffect.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if (nowStr.equals("animation")) {
            Log.info(nowStr);

            // Animations are looked up by code directly rather than through a binding ID.
            lastEffect.animation = Animations.getAnimationByCode(analyst.getNextString()).animation;
            withResult = true;
        }

        // Rows with tokens of two characters or fewer, and "//" comment rows, are ignored
        // silently.
        if (!withResult && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
