/*
 * Provides Slick objects that work without a display. There is a 1024x768 GameContainer, an Input
 * that reports one chosen key press, images that have only a size, and a font that measures 10
 * pixels per character and 16 high but draws nothing. menuFontsAndImages puts that font and sized
 * images into the static Fonts and Images fields, and tests call it before they build menu states.
 */
package fenviren.preui.objects;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.opengl.ImageData;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;

/**
 * Slick stand-ins that need no display: a 1024x768 container with a real Input, images with a
 * size only, and a font whose characters are 10 pixels wide and 16 high.
 */
public class Headless {

    /**
     * Gives GameContainer no game. The overrides answer with fixed values instead of asking a
     * display.
     */
    public static class Container extends GameContainer {
        public boolean exited = false;

        public Container() {
            super(null);
            // The Input gets the same height of 768 as the container, which Slick's Input uses to
            // turn mouse y from the bottom into y from the top.
            input = new Input(768);
            width = 1024;
            height = 768;
        }

        @Override public long getTime() { return 0; }
        /**
         * Only records the call; tests read exited afterwards.
         */
        @Override public void exit() { exited = true; }
        @Override public int getScreenWidth() { return width; }
        @Override public int getScreenHeight() { return height; }
        @Override public void setIcon(String ref) { }
        @Override public void setIcons(String[] refs) { }
        @Override public void setMouseCursor(String ref, int x, int y) { }
        @Override public void setMouseCursor(ImageData data, int x, int y) { }
        @Override public void setMouseCursor(Image image, int x, int y) { }
        @Override public void setMouseCursor(org.lwjgl.input.Cursor cursor, int x, int y) { }
        @Override public void setDefaultMouseCursor() { }
        @Override public void setMouseGrabbed(boolean grabbed) { }
        @Override public boolean isMouseGrabbed() { return false; }
        @Override public boolean hasFocus() { return true; }
    }

    /** Input that reports one chosen key as pressed, once */
    public static class Keys extends Input {
        /**
         * -1 means no key is waiting.
         */
        public int pressed = -1;

        public Keys(int height) {
            super(height);
        }

        @Override
        public boolean isKeyPressed(int code) {
            // Only the chosen code counts, and the first check clears it. A second call for the
            // same key returns false until pressed is set again.
            if (code != pressed) return false;
            pressed = -1;
            return true;
        }
    }

    public static Image image(final int w, final int h) {
        // The instance initializer sets only the width and height, so no texture is loaded.
        return new Image() { { width = w; height = h; } };
    }

    public static final Font font = new Font() {
        // Spaces count like letters: "aaa bbb" is 70 pixels.
        @Override public int getWidth(String text) { return 10 * text.length(); }
        @Override public int getHeight(String text) { return 16; }
        @Override public int getLineHeight() { return 16; }
        // None of the drawString overloads draws anything.
        @Override public void drawString(float x, float y, String text) { }
        @Override public void drawString(float x, float y, String text, Color col) { }
        @Override public void drawString(float x, float y, String text, Color col, int start, int end) { }
    };

    /** The fonts and button and menu images a state's menus are built with */
    public static void menuFontsAndImages() {
        // All four font fields get the same font.
        Fonts.defaultFont = font;
        Fonts.Droid_Sans_20_Outline = font;
        Fonts.Djvu_16_Bold_Outline = font;
        Fonts.Droid_Sans_24_Outline = font;
        // Buttons are 200x45 and the menu 400x300.
        Images.Button1_Blue = image(200, 45);
        Images.Button1_Black = image(200, 45);
        Images.Menu1_Sandy_400_300 = image(400, 300);
    }
}
