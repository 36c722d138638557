/*
 * One act of an ActList: ActList.process runs process() of each in order. The acts written in the
 * data and those added by code (state transitions, story detonators, choice jumps) are Activators.
 */
package fenviren.preui.agents;

public abstract class AbstractActivator {

    public abstract void process();
}
