/*
 * A fighter on a CombatBoard: a creature's picture with its hit points, side and speed, and the
 * clicks left before it may act. Each click of the turn processor lowers clicksToAct by speed, and
 * the unit acts at 0; a new unit starts a full wait (startingClicks) away, so the faster act first.
 * bindValues shows its values to the actions as <prefix>hp, maxhp, speed, clickstoact, side,
 * meleedamage and shootingdamage (an action sets "agent_clickstoact" anew once the unit has acted).
 */
package fenviren.preui.board;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.objects.creatures.ai.AbstractBoardAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.DestroyableObject;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickElementsStateLayer;

public class BoardUnit extends DestroyableObject {

	/** A count of clicks that goes down to 0 and no further */
	public static class ClickCounter extends Int {
		public ClickCounter(int setValue) {
			super(setValue);
		}

		public void decrease(int byValue) {
			value = Math.max(0, value - byValue);
		}
	}

	public static int startingClicks = 100;

	public Creatures creature;
	public String LName;
	public Int speed;
	public ClickCounter clicksToAct = new ClickCounter(startingClicks);
	public AbstractBoardAIBrain AI = null;
	/** Text drawn under the unit */
	public String description = "";

	public BoardUnit(Creatures setCreature) {
		super();
		creature = setCreature;
		ofType = creature.ID;
		LName = creature.name();
		setBothImages(creature.image);
		HP.setup(creature.maxHP, creature.maxHP);
		speed = new Int(creature.speed);
		updateDescription();
	}

	public BoardUnit(String creatureCode) {
		this(Creatures.creatures.get(Binding.readBinding(Binding.creatureBinding, creatureCode)));
	}

	@Override
	public Marker.MarkerType markerID() {
		return Marker.MarkerType.BoardUnitMarker;
	}

	public void updateDescription() {
		description = LName + " " + HP.now.value + "/" + HP.max.value + " (" + clicksToAct.value + ")";
	}

	@Override
	public void bindValues(String prefix) {
		Detonator.INSTANCE.setBindedValue(prefix + "hp", HP.now);
		Detonator.INSTANCE.setBindedValue(prefix + "maxhp", HP.max);
		Detonator.INSTANCE.setBindedValue(prefix + "speed", speed);
		Detonator.INSTANCE.setBindedValue(prefix + "clickstoact", clicksToAct);
		Detonator.INSTANCE.setBindedValue(prefix + "side", side);
		Detonator.INSTANCE.setBindedValue(prefix + "meleedamage", creature.meleeDamage);
		Detonator.INSTANCE.setBindedValue(prefix + "shootingdamage", creature.shootingDamage);
	}

	@Override
	public void draw() {
		super.draw();
		SlickElementsStateLayer.systemFont.drawString(screenCoords.getIntX(), imageIntEndY(), description);
	}
}
