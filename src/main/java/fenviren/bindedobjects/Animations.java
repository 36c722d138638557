/*
 * Animations loaded from animations.dat: an "animation" row adds an animation under binding 36,
 * each "frame" row appends an image (by its image code) shown for the given milliseconds.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Animations extends LesserBindedValue {

    public Animation animation;
    public static ArrayList<Animations> animations = new ArrayList<>();
    public static Animations lastAnimation;

    public static void loadAnimations() {
        // Without the file the list stays empty and nothing is logged.
        if (StringAnalyst.isFileExist("animations.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("animations.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForAnimations(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Handles one row: "animation <code>" starts a new entry whose display name is that code, and
     * each later "frame <image> <ms>" row adds to the most recent entry. A frame row therefore
     * needs an animation row above it.
     */
    public static void analyzeStringForAnimations(StringAnalyst analyst) {
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("animation")) {
            animations.add(new Animations());
            // Frame rows are added to this entry until the next animation row replaces it.
            lastAnimation = animations.get(animations.size() - 1);
            lastAnimation.ID = analyst.getBinding(Binding.animationBinding);
            lastAnimation.LName.value = analyst.lastStr;
            lastAnimation.animation = new Animation();
            withResult = true;
        }
        if (nowStr.equals("frame")) {
            // Frames play in row order, each shown for the row's number of milliseconds.
            lastAnimation.animation.addFrame(Images.getImageByCode(analyst.getNextString()), analyst.getNextNumber());
            withResult = true;
        }
        // Rows of two characters or fewer, including blank ones, and // comment rows are skipped
        // quietly, while any other unknown row is logged.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * Looks the entry up by its list position, so this relies on the ID matching that position.
     */
    public static Animations getAnimationByID(int byID) {
        return animations.get(byID);
    }

    public static Animations getAnimationByCode(String byCode) {
        // The code is lowercased before the binding lookup, so "Fire" and "fire" find the same
        // entry.
        return animations.get(Binding.readBinding(Binding.animationBinding, byCode.toLowerCase()));
    }

    @Override
    public int bindTypeCode() {
        return Binding.animationBinding;
    }
}
