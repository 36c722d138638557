/*
 * Models a city landmark on the enemy side, with faith, loyalty and military values, reserve
 * amounts and the costs of its chosen action, and publishes these to Detonator under fixed keys.
 * Choosing an action subtracts its army, gold and soul costs from the shared EvilRealm totals.
 * Deselecting adds the costs back, and choosing a new action first deselects the current one.
 */
package dragon;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.gui.InfoGroup;

public class City extends DragonLandmark {
	public static final int enemySide = 1;

	/**
	 * Current action values
	 */
	public Int faith = new Int(0), loyalty = new Int(0), military = new Int(0);
	
	public TBoolean isInfiltrated = new TBoolean (false);
	
	public TString advisorName = new TString();
	public Image advisorPic;
	public Image dragonPic = Images.getImageByCode("dragon_portrait");
	public TString dragon_name = new TString("Golgotham");
	public TString tribute_type = new TString("souls");
	
	/**
	 * Reserved values
	 */
	public Int faith_reserved = new Int (10), loyalty_reserved = new Int (10), military_reserved = new Int (10);
	
	/**
	 * Costs of the selected action
	 */
	public Int goldCost = new Int(0), soulCost = new Int (0), armyCost = new Int (0);
	
	//List of all possible next attack targets
	public ArrayList<City> possibleAttackTargets = new ArrayList<City>();
	public Action selectedAction;
	
	/**Action values
	 */
	public TBoolean spyActionWasPerformed = new TBoolean (false);

	public City(int onX, int onY, GenericMap setMap) {
		super(onX, onY, Binding.getBinding(Binding.landmarkBinding, "city"), setMap);
		side.value = enemySide;
	}

	public void fillInfo (InfoGroup infoTable) {
		infoTable.addOption(LName.value);
	}
	
	public void bindValues(String prefix)
	{
		// The prefix argument is not used; every city publishes under the same key names.
		super.bindValues();
		Log.info("binding city");
		Detonator.INSTANCE.setBindedValue("faith", faith);
		Detonator.INSTANCE.setBindedValue("loyalty", loyalty);
		Detonator.INSTANCE.setBindedValue("military", military);
		Detonator.INSTANCE.setBindedValue("side", side);
		Detonator.INSTANCE.setBindedTrigger("isinfiltrated", isInfiltrated);
		Detonator.INSTANCE.setBindedTrigger("spyactiontaken", spyActionWasPerformed);
		Detonator.INSTANCE.setBindedString ("dragon_name", dragon_name);
		Detonator.INSTANCE.setBindedString ("tribute", tribute_type);

		Detonator.INSTANCE.setBindedValue("faithreserve", faith_reserved);
		Detonator.INSTANCE.setBindedValue("loyaltyreserve", loyalty_reserved);
		Detonator.INSTANCE.setBindedValue("militaryreserve", military_reserved);


		Detonator.INSTANCE.setBindedValue("goldcost", goldCost);
		Detonator.INSTANCE.setBindedValue("soulcost", soulCost);
		Detonator.INSTANCE.setBindedValue("armycost", armyCost);
	}
	
	/**
	 * Sets all three costs to 0, so a later deselect refunds nothing.
	 */
	public void resetCosts()
	{
		goldCost.value = 0;
		soulCost.value = 0;
		armyCost.value = 0;
	}
	
	/**
	 * The old action is undone before the new one is charged. The amounts taken are the cost
	 * fields after reEvaluate: with armyCost at 3 and an army of 10, the army drops to 7.
	 */
	public void selectAction (Action action)
	{
		if (selectedAction!=null) deselectAction();
		selectedAction = action;
		selectedAction.reEvaluate();
		EvilRealm.evilRealm.army.value = EvilRealm.evilRealm.army.value - armyCost.value;
		EvilRealm.evilRealm.gold.value = EvilRealm.evilRealm.gold.value - goldCost.value;
		EvilRealm.evilRealm.souls.value = EvilRealm.evilRealm.souls.value - soulCost.value;
	}
	
	/**
	 * Needs an action to be selected. The refund uses the cost fields as they stand after
	 * reEvaluate here, so it matches the charge only if those values have not changed since.
	 */
	public void deselectAction ()
	{
		selectedAction.reEvaluate();
		EvilRealm.evilRealm.army.value = EvilRealm.evilRealm.army.value + armyCost.value;
		EvilRealm.evilRealm.gold.value = EvilRealm.evilRealm.gold.value + goldCost.value;
		EvilRealm.evilRealm.souls.value = EvilRealm.evilRealm.souls.value + soulCost.value;
		selectedAction = null;
	}
	
	public void addAdvisor()
	{
		advisorName.value = "George";
		advisorPic = Images.getImageByCode("portrait");
	}

}
