/*
 * Runs its processor each time it is checked; renders check it once a frame. RealTimeGuard and
 * InternalTimeGuard narrow this down to intervals of real or of internal time.
 */
package fenviren.preui.agents;

public class FrameGuard {

    public ClickProcessor processor;

    public boolean isClickTime() {
        return true;
    }

    public void checkProcessor() {
        if (isClickTime()) {
            processor.process();
        }
    }
}
