/*
 * Brain that steers its host toward tile 2/2 on each process call. While the host's coordinates
 * differ from the target, each call refreshes the path, aims the host at the target and takes one
 * fractional step.
 */
package unwanted;

import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class OrphanAI extends AbstractAIBrain{
	public Map map;

	public OrphanAI(Unit setHost, Map setMap) {
		super(setHost);
		map = setMap;
	}

	@Override
	public void process() {
		host.targetTile(2, 2);
		
		if (!host.targettedCoords.isSame(host.mapCoords)) {
			host.pathfinder.updatePath();
			host.resetSteps();
			
			host.direction = host.mapCoords.calculateVector(host.targettedCoords);		
			host.takeOneFractionalStep();
		
			host.mapCoords.checkIfApproximatelySame(host.targettedCoords);
		}
	}
}
