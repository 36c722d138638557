/*
 * Holds the calling thread for a while, e.g. between the steps of InstantBulletAgent.
 */
package fenviren.preui.agents;

public class WaitAgent {

    public static void delay(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
