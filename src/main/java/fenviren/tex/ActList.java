/*
 * Acts of a block, action, landmark or marker, run in order by process(). Act rows of the data are
 * added to lastActList.
 */
package fenviren.tex;

import java.util.ArrayList;

import fenviren.bindedobjects.Activator;
import fenviren.preui.agents.AbstractActivator;

public class ActList extends ArrayList<AbstractActivator> {

    public static ActList lastActList;

    public void process() {
        for (AbstractActivator a : this) {
            a.process();
        }
    }

    public void addStateTransition(int stateID) {
        add(new Activator(Activator.ActType.state, stateID));
    }

    public void addStoryDetonator(int storyID) {
        add(new Activator(Activator.ActType.story, storyID));
    }
}
