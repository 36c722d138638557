/*
 * Static state shared by all game classes. BindGlobalValues fills in the bars and Int values,
 * ProcessTurn changes them each turn, and SubmarineCreatureFactory fills the crew list.
 */
package submarine;

import java.util.ArrayList;

import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.gui.IntBar;

public class GameData {
	public static IntBar airBar, foodBar, waterBar, moraleBar;
	public static Int maxAir, maxFood, maxWater, maxMorale;
		
	public static int waterLevel = 100;
	public static int foodLevel = 100;
	public static int moraleLevel = 100;
	public static int airLevel = 100;
	
	/**
	 * These Int objects are the same ones the status bars display.
	 */
	public static Int air, water, food, sailors, morale;
	
	public static Int cleanSpeed, movementSpeed, cookSpeed, restSpeed;
	public static Int winTurn, diceSize, newFireRoll, newLeakRoll, newDamageRoll, damageForMalfunction;
	/**
	 * Recounted from zero by calculateHazards every turn.
	 */
	public static int fireCounter = 0;
	public static int leakCounter = 0;
	
	public static Landmark generatorRoom, heatingRoom, torpedoRoom, engine1Room, engine2Room; 
	
	public static TBoolean eventsEnabled;
	
	/**
	 * Incremented at the start of each turn, so the first processed turn is 2.
	 */
	public static int turnCounter = 1;
	
	public static ArrayList<Crew> sailorTeam = new ArrayList<Crew>();
	
}
