/*
 * Makes its host chase the player character by default. Each `process` targets the target's tile,
 * recomputes the path and takes one step. No step is taken when the path's step 1 is already on
 * the target's tile, so the host stops next to the target.
 */
package minigames;

import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.grid.Unit;

public class WoeAIBrain extends AbstractAIBrain
{
    
    public WoeAIBrain(Unit setHost)
    {
        super(setHost);
    }
    
    @Override
    public void process()
    {
        
        if (host.target == null)
        {
            host.target = PlayerChar.pc;
        }
        
        if (host.target != null) // follow target for now
        {
            host.targetTile(host.target.mapCoords.getIntX(), host.target.mapCoords.getIntY());
            host.resetSteps();
            pathfinder.updatePath();
            if (pathfinder.path != null && (pathfinder.path.getStep(1).getX() != host.target.mapCoords.getIntX() || pathfinder.path.getStep(1).getY() != host.target.mapCoords.getIntY()))
                host.takeOneStep();
        }
    }
}
