/*
 * The submarine's own tex commands, written in the data as "game <command> ...":
 *   game reduce <effect> <value>   lowers that effect on the active sailor's tile by the bound value
 *                                  (removing it when nothing is left), e.g. "game reduce fire cleanspeed"
 */
package submarine;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;

public class SubmarineTexProcessor extends AbstractTexProcessor {

    @Override
    public void getTexTokens(ArrayList<String> tokens) {
        if (tokens.get(0).equals("reduce")) {
            Detonator.INSTANCE.activeUnit.currentTile().removeEffect(Binding.readBinding(Binding.effectBinding, tokens.get(1)),
                    Detonator.INSTANCE.getBindedValue(tokens.get(2)).value);
        }
    }   
}
