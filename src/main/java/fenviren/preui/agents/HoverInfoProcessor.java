/*
 * Fills the hover info of an action: its name, then its description when that says more. Games may
 * set a subclass as Detonator.INSTANCE.hoverInfoProcessor.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Action;
import fenviren.preui.objects.gui.InfoGroup;

public class HoverInfoProcessor {

    public void fillActionInfo(Action action, InfoGroup info) {
        info.addOption(action.name());
        if (action.desc != null && !action.desc.equals(action.name())) {
            info.addOption(action.desc);
        }
    }
}
