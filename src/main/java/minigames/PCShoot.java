/*
 * Click handler that makes the player character the global active unit, runs its "shoot" action
 * and then advances the shared turn counter.
 */
package minigames;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;

public class PCShoot implements ClickProcessor
{

    @Override
    public void process()
    {
        Detonator.INSTANCE.activeUnit = PlayerChar.pc;
        PlayerChar.pc.performAction("shoot");
        ProcessTurn.updateTurn();
    }
}
