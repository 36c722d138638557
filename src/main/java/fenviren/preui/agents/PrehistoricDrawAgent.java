/*
 * The old way of drawing a state: every active marker in the current state's drawStorage (the map
 * among them), in storage order.
 */
package fenviren.preui.agents;

public class PrehistoricDrawAgent implements ClickProcessor {

    @Override
    public void process() {
        Detonator.INSTANCE.currentState.drawAllActive();
    }
}
