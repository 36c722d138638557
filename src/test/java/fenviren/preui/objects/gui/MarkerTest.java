/*
 * Checks how two Marker methods reorder a list of markers. maximizeCompositionPriority moves a
 * marker to the end of the list, and decreaseCompositionPriority moves it one place toward the
 * front. Each is also tried where no move is possible.
 */
package fenviren.preui.objects.gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MarkerTest {

    @Test
    public void maximizeCompositionPriorityDrawsTheMarkerLast() {
        Marker timer = new Marker(0, 0), map = new Marker(0, 0), panel = new Marker(0, 0);
        ArrayList<Marker> drawStorage = new ArrayList<Marker>(Arrays.asList(timer, map, panel));
        timer.maximizeCompositionPriority(drawStorage);
        assertEquals(Arrays.asList(map, panel, timer), drawStorage);

        // With one marker in the list, moving it to the end changes nothing.
        ArrayList<Marker> alone = new ArrayList<Marker>(Arrays.asList(timer));
        timer.maximizeCompositionPriority(alone);
        assertEquals(Arrays.asList(timer), alone);
    }

    @Test
    public void decreaseCompositionPriorityMovesTheMarkerOneEarlier() {
        Marker map = new Marker(0, 0), button = new Marker(0, 0), panel = new Marker(0, 0);
        ArrayList<Marker> hoverStorage = new ArrayList<Marker>(Arrays.asList(map, button, panel));
        button.decreaseCompositionPriority(hoverStorage);
        assertEquals(Arrays.asList(button, map, panel), hoverStorage);
        // The button is already first, so a second call leaves the order as it is.
        button.decreaseCompositionPriority(hoverStorage);
        assertEquals(Arrays.asList(button, map, panel), hoverStorage);
    }
}
