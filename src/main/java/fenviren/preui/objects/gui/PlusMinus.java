package fenviren.preui.objects.gui;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Font;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.general.SmallPoints;

/**
 * A text line "title: points" between a minus button (left end) and a plus button (right end).
 * A click on the right half moves a point from the pool to the value (up to maxValue), a click on
 * the left half moves one back to the pool.
 */
public class PlusMinus extends TextMarker {

    public String title;
    public SmallPoints value;
    public SmallPoints pool;
    public int maxValue;

    public PlusMinus(String setText, Font setFont, int setx, int sety, SmallPoints usePool, int setMaxValue) {
        super(null, null, setx, sety, -1);
        title = setText;
        pool = usePool;
        maxValue = setMaxValue;
        value = new SmallPoints(0, setMaxValue);
        textCapsule.font = setFont;
        imageWidth = maxWidth;
        updateText();
        imageHeight = Math.max(textHeight(), Images.Plus_Button.getHeight());
    }

    public void updateText() {
        setText(title + ": " + value.now.value);
    }

    @Override
    public boolean processClick() {
        boolean result = super.processClick();
        if (Mouse.getX() >= getImageMiddleX()) {
            if (pool.now.value > 0 && value.now.value < maxValue) {
                pool.decrease(1);
                value.now.value++;
            }
        } else if (value.now.value > 0) {
            value.now.value--;
            pool.increase(1);
        }
        updateText();
        return result;
    }

    @Override
    public void draw() {
        Images.Minus_Button.draw(screenCoords.getIntX(), screenCoords.getIntY());
        Images.Plus_Button.draw(getImageEndX() - Images.Plus_Button.getWidth(), screenCoords.getIntY());
        super.draw();
    }

    @Override
    public MarkerType markerID() {
        return MarkerType.PlusMinusMarker;
    }
}
