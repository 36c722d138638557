/*
 * The internal clock: each run advances Detonator's turnCounter (saved as "currentClick") by one
 * tick. Games run it from a RealTimeGuard, and InternalTimeGuards fire on its ticks.
 */
package fenviren.preui.agents;

public class InternalTimeAgent implements ClickProcessor {

    @Override
    public void process() {
        Detonator.INSTANCE.turnCounter.value++;
    }
}
