/*
 * Holds the player's Monster, which the shared creature factory produces as "human" at cell 4,4 of
 * the current map.
 */
package island;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;

public class Player {
	public Monster monster;

	public Player() {
		super();
		this.monster = (Monster)Detonator.INSTANCE.creatureFactory.produceUnit("human", 4, 4, Maps.currentMap);
	}
	
	public void update() {
		
	}

}
