/*
 * Runs its processor once every interval ticks of the internal clock, Detonator's turnCounter (which
 * InternalTimeAgent advances), however often it is checked.
 */
package fenviren.preui.agents;

public class InternalTimeGuard extends FrameGuard {

    public int interval;
    public long lastTick = Detonator.INSTANCE.turnCounter.value;

    public InternalTimeGuard(int setInterval) {
        interval = setInterval;
    }

    @Override
    public boolean isClickTime() {
        long now = Detonator.INSTANCE.turnCounter.value;
        if (now - lastTick < interval) {
            return false;
        }
        lastTick = now;
        return true;
    }
}
