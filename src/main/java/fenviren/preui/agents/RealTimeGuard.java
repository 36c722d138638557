/*
 * Runs its processor at most once every clickDelay milliseconds of real time, however often it is
 * checked.
 */
package fenviren.preui.agents;

public class RealTimeGuard extends FrameGuard {

    public long clickDelay;
    public long lastClick = System.currentTimeMillis();

    public RealTimeGuard(long setDelay) {
        clickDelay = setDelay;
    }

    @Override
    public boolean isClickTime() {
        long now = System.currentTimeMillis();
        if (now - lastClick < clickDelay) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
