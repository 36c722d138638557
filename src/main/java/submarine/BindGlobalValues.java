/*
 * Copies the game's configured values from Detonator's bindings into the static fields of
 * GameData. It also builds the four status bars drawn on the map screen. performBind must run
 * before any Crew is constructed and before ProcessTurn runs a turn, because both read GameData
 * fields that stay null until this runs. Each bar gets the same Int object that GameData holds, so
 * turn processing changes the value and the bar only needs recalculate() to show it.
 */
package submarine;

import org.newdawn.slick.Image;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.IntBar;

public class BindGlobalValues {
	public Image oxygen;
	public Image water;
	public Image food;
	public Image morale;
	
	//Method for binding the main variables
	public static void performBind() {
		//Initialize the four game overview bars
		GameData.foodBar = new IntBar(800, 75, Images.getImageByCode("yellow_bar"));
		GameData.foodBar.iconImage = Images.getImageByCode("food");
		GameData.foodBar.iconOffsetX = -38; GameData.foodBar.iconOffsetY = -5;
		GameData.foodBar.outputText = true;
		GameData.foodBar.textOffsetX = 100; GameData.foodBar.textOffsetY = -2;
		// The ceiling comes from the "maxfood" binding, and the current value is attached
		// separately on the next lines.
		GameData.foodBar.maxValue = Detonator.INSTANCE.getBindedValue("maxfood");
		GameData.food = Detonator.INSTANCE.getBindedValue("food");
		// nowValue and GameData.food now refer to one Int object, so later changes to
		// GameData.food.value reach this bar without another assignment.
		GameData.foodBar.nowValue = GameData.food;
		// Called only after both maxValue and nowValue are set, since the bar's display depends on
		// both.
		GameData.foodBar.recalculate();
		
		// The bars are stacked in one column at x 800, 45 pixels apart: food at 75, air at 120,
		// morale at 165 and water at 210.
		GameData.airBar = new IntBar(800, 120, Images.getImageByCode("green_bar"));
		GameData.airBar.iconImage = Images.getImageByCode("air");
		GameData.airBar.iconOffsetX = -38; GameData.airBar.iconOffsetY = -5;
		GameData.airBar.outputText = true;
		GameData.airBar.textOffsetX = 100; GameData.airBar.textOffsetY = -2;
		GameData.airBar.maxValue = Detonator.INSTANCE.getBindedValue("maxair");
		GameData.air = Detonator.INSTANCE.getBindedValue("air");
		GameData.airBar.nowValue = GameData.air;
		GameData.airBar.recalculate();
		
		GameData.moraleBar = new IntBar(800, 165, Images.getImageByCode("violet_bar"));
		GameData.moraleBar.iconImage = Images.getImageByCode("morale");
		GameData.moraleBar.iconOffsetX = -38; GameData.moraleBar.iconOffsetY = -5;
		GameData.moraleBar.outputText = true;
		GameData.moraleBar.textOffsetX = 100; GameData.moraleBar.textOffsetY = -2;
		GameData.moraleBar.maxValue = Detonator.INSTANCE.getBindedValue("maxmorale");		
		GameData.morale = Detonator.INSTANCE.getBindedValue("morale");
		GameData.moraleBar.nowValue = GameData.morale;
		GameData.moraleBar.recalculate();
		
		GameData.waterBar = new IntBar(800, 210, Images.getImageByCode("blue_bar"));
		GameData.waterBar.iconImage = Images.getImageByCode("water");
		GameData.waterBar.iconOffsetX = -38; GameData.waterBar.iconOffsetY = -5;
		GameData.waterBar.outputText = true;
		GameData.waterBar.textOffsetX = 100; GameData.waterBar.textOffsetY = -2;
		// Unlike the other maxima, the water ceiling is also kept in GameData, because ProcessTurn
		// compares water against it to stop the inflow and to end the game by drowning.
		GameData.maxWater = Detonator.INSTANCE.getBindedValue("maxwater");
		GameData.waterBar.maxValue = GameData.maxWater;	
		GameData.water = Detonator.INSTANCE.getBindedValue("water");
		GameData.waterBar.nowValue = GameData.water;
		GameData.waterBar.recalculate();
		
		//Variables of sailors
		GameData.cleanSpeed = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "cleanspeed")).referencedInt;
		// Each value is fetched by turning the name into an index with Binding.getBinding(Binding.globalValueBinding, name)
		// and reading referencedInt from that entry of Detonator's vars list.
		GameData.movementSpeed = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "movementspeed")).referencedInt;
		GameData.cookSpeed = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "cookspeed")).referencedInt;
		GameData.restSpeed = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "restspeed")).referencedInt;
		
		//Data for events
		GameData.winTurn = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "winturn")).referencedInt;
		GameData.diceSize = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "dicesize")).referencedInt;
		GameData.newFireRoll = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "fireroll")).referencedInt;
		GameData.newLeakRoll = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "leakroll")).referencedInt;
		GameData.newDamageRoll = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "damageroll")).referencedInt;
		// The "damagemaxlevel" entry becomes the damage level at which a room's broken effect
		// counts as a malfunction.
		GameData.damageForMalfunction = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "damagemaxlevel")).referencedInt;
		GameData.eventsEnabled = Detonator.INSTANCE.getBindedTrigger("eventsenabled");
			
		//"Sailors" variable is used in turn processing
		Binding.getBinding(Binding.globalValueBinding, "sailors");
		// The sailor count sets per-turn air and food use in ProcessTurn and caps the counts of
		// working and non-working crew.
		GameData.sailors = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, "sailors")).referencedInt;
		}

}
