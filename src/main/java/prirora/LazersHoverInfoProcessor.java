/*
 * Fills the hover panel for an action with one option: the action's description passed through
 * TexBlock.transformText.
 */
package prirora;

import fenviren.bindedobjects.Action;
import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.TexBlock;

public class LazersHoverInfoProcessor extends HoverInfoProcessor {
    @Override
    public void fillActionInfo(Action action, InfoGroup info) {
        info.addOption(TexBlock.transformText(action.desc));
    }
}
