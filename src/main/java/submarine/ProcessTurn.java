/*
 * Runs one turn of the submarine simulation and places random hazards. processNextTurn rolls a die
 * to choose one event: a random fire, a random leak or damage to a random landmark. It then
 * advances every sailor's job, counts fire and leak effects on the map, and updates air, food,
 * water and morale in GameData. Each loss condition, the win turn and the scripted event turns
 * queues a story and enters the story state. Its process method lets it act as a ClickProcessor,
 * so a click can trigger the next turn.
 */
package submarine;

import org.newdawn.slick.util.Log;

import submarine.states.TiledMapState;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.TileEffect;
import fenviren.tex.StoryPoint;

public class ProcessTurn implements ClickProcessor {

	//Actions with items and maps
	public static void placeMarker(int setX, int setY, int setID) {	
		// A marker is only added to a moveable tile that does not already have that effect.
		// Otherwise the call does nothing, so a rolled hazard can be lost.
		Tile tryTile = Maps.currentMap.tile[setX][setY];
		if (!tryTile.hasEffect(setID) && tryTile.isMoveable())
			{
			if (setID == Tile.leakCode)
				Sounds.play("leak");

			if (setID == Tile.fireCode)
				Sounds.play("fire");

			tryTile.addEffect(setID);
			}
		}

	//Random effects
	public static void placeRandomDamage() {
		//Picks a random landmark to damage
		Log.info("All landmarks: " + TiledMapState.allLandmarks.size());
		int setID = Detonator.INSTANCE.rng.nextInt(TiledMapState.allLandmarks.size());
		Log.info("setid: " + setID);
		int coordsX, coordsY;
			coordsX = (int) TiledMapState.allLandmarks.get(setID).mapCoords.x;
			coordsY = (int) TiledMapState.allLandmarks.get(setID).mapCoords.y;

		int setType; 
		setType = Binding.getBinding(Binding.effectBinding, "broken");
		
		// The first hit on a landmark adds a broken effect, and each later hit adds 10 to its
		// remaining units.
		if (!Maps.currentMap.tile[coordsX][coordsY].hasEffectByCode("broken"))
			placeMarker(coordsX, coordsY, setType);
		else {
			Maps.currentMap.tile[coordsX][coordsY].returnEffectByCode("broken").unitsLeft.value +=10;
			}
			
		//check destruction
		if ((GameData.engine1Room.getEffectByCode("broken") != null && 
				GameData.engine1Room.getEffectByCode("broken").unitsLeft.value >= GameData.damageForMalfunction.value) && 
				(GameData.engine2Room.getEffectByCode("broken") != null && 
				GameData.engine2Room.getEffectByCode("broken").unitsLeft.value >= GameData.damageForMalfunction.value))
			{
			// Reached only when both engine rooms carry a broken effect at or above
			// damageForMalfunction, so one failed engine never sinks the boat.
			StoryPoint.queueStory("sunk");
			Detonator.INSTANCE.currentGame.enterStoryState();
			}
		}

	public static void placeRandomLeak() {
		// The coordinates are random over the whole map, and placeMarker drops the leak if the
		// tile is not moveable or is already leaking.
		Log.info("new leak");
		//Finds a random location to place a leak there
		int coordsX = Detonator.INSTANCE.rng.nextInt(Maps.currentMap.sizeX) + 1;
		int coordsY = Detonator.INSTANCE.rng.nextInt(Maps.currentMap.sizeY) + 1;
		int setType = Binding.getBinding(Binding.effectBinding, "leak");
		
		placeMarker(coordsX, coordsY, setType);
		}

	public static void placeRandomFire() {
		// Works like placeRandomLeak, using the "fire" effect instead.
		Log.info("new fire");
		//Finds a random location to place fire there
		int coordsX = Detonator.INSTANCE.rng.nextInt(Maps.currentMap.sizeX) + 1;
		int coordsY = Detonator.INSTANCE.rng.nextInt(Maps.currentMap.sizeY) + 1;
		int setType = Binding.getBinding(Binding.effectBinding, "fire");
		
		placeMarker(coordsX, coordsY, setType);
		}

	//Main simulation code
	
	public static void recalculateLevels() {
		GameData.foodBar.recalculate();
		GameData.airBar.recalculate();
		GameData.moraleBar.recalculate();
		GameData.waterBar.recalculate();
		}

	public static void calculateHazards() {
		// Both counters are reset before the recount, so each one holds the number of tiles with
		// that effect this turn.
		GameData.leakCounter = 0;
		GameData.fireCounter = 0;

		int fireEffect = Binding.readBinding(Binding.effectBinding, "fire");
		int leakEffect = Binding.readBinding(Binding.effectBinding, "leak");

		for (Tile t: Maps.currentMap.tileList) 
			for (TileEffect e: t.effects) {
				if (e.effect.ID == fireEffect)
					GameData.fireCounter++;
				if (e.effect.ID == leakEffect)
					GameData.leakCounter++;
				}
		Log.info("Leaks: " + GameData.leakCounter);
		}

	@Override
	public void process() {
		processNextTurn();
		}

	public static void processNextTurn() {
		TiledMapState.messageLog.restartFilling();
		GameData.turnCounter++;

		//Roll the first dice to see what to do
		int dice = Detonator.INSTANCE.rng.nextInt(GameData.diceSize.value) + 1;
		Log.info("Dice: " + dice);

		if (dice <= GameData.newFireRoll.value)
			placeRandomFire();

		if (dice > GameData.newFireRoll.value && dice <= GameData.newFireRoll.value + GameData.newLeakRoll.value)
			placeRandomLeak();

		if (dice > GameData.newFireRoll.value + GameData.newLeakRoll.value && 
				dice <= GameData.newFireRoll.value + GameData.newLeakRoll.value + GameData.newDamageRoll.value)
			placeRandomDamage();

		//Change the state of timed actions to be done
		for (Crew nowSailor: GameData.sailorTeam) {
			nowSailor.processJob();

		// The first idle sailor found while the active sailor is busy becomes active. After that
		// the active sailor is idle, so no further swap happens this turn.
		if (nowSailor.occupation == Crew.idleAction && TiledMapState.activeSailor.occupation != Crew.idleAction)
			TiledMapState.activeSailor = nowSailor;
			}

		// Must run before the resource updates, which read fireCounter and leakCounter.
		calculateHazards();

		//apply the effects of statuses and calculate the changes
		if (GameData.air.value > 0) {
			// Air falls by one per fire plus one per sailor, for example 3 fires and 4 sailors
			// take 7. It only falls while it is still positive.
			GameData.air.value -= GameData.fireCounter;
			GameData.air.value -= GameData.sailors.value;
			}

		int workingSailors = 0, nonWorkingSailors = 0;
		for (Crew c: GameData.sailorTeam) {
			// Moving and idle sailors both count as non-working, and each count is then capped at
			// the sailor total.
			if (c.occupation > 0) workingSailors++;
			if (c.occupation <= 0) nonWorkingSailors++;
			}

		if (nonWorkingSailors > GameData.sailors.value) nonWorkingSailors = GameData.sailors.value;
		if (workingSailors > GameData.sailors.value) workingSailors = GameData.sailors.value;

		int eatenFood = GameData.sailors.value;
		// Working sailors reduce food use. With 6 sailors and 4 working, 4/1.5 is 2.67, which
		// truncates to 2, so 4 food is eaten.
		eatenFood -= (int) (workingSailors/1.5);

		Log.info("non-working sailors: " + nonWorkingSailors);

		int fallenMorale = workingSailors;
		// Half the non-working sailors, rounded down, offset the morale lost to work, and the
		// offset never exceeds that loss. With 4 working and 3 non-working, the offset is 1, so
		// morale falls by 3.
		int standingReduction = nonWorkingSailors/2;

		if (standingReduction > fallenMorale) standingReduction = fallenMorale;

		fallenMorale -= standingReduction;

		Log.info("morale fall: " + fallenMorale);

		if (GameData.food.value > 0) GameData.food.value -= eatenFood;
		if (GameData.morale.value > 0) GameData.morale.value -= fallenMorale;
		// Water rises by one per leak until it reaches the maximum.
		if (GameData.water.value < GameData.maxWater.value) GameData.water.value += GameData.leakCounter;

		if (GameData.heatingRoom.getEffectByCode("broken") != null && 
				GameData.heatingRoom.getEffectByCode("broken").unitsLeft.value >= GameData.damageForMalfunction.value) {
			GameData.morale.value -= 2;
			TiledMapState.messageLog.addOption("Heating is malfunctioning. Your crew is freezing!");
			}

		if (Detonator.INSTANCE.getBindedTrigger("sailorstinks").value) {
			GameData.morale.value -= 2;
			TiledMapState.messageLog.addOption("Urgh... Foul stench. It looks like something is starting to decay and it demoralizes the crew.");
			}

		//All the game over checking
		if (GameData.water.value >= GameData.maxWater.value) 
			{ StoryPoint.queueStory("drowned"); Detonator.INSTANCE.currentGame.enterStoryState(); }
		// These checks are independent, so a turn that breaks several limits queues each matching
		// story and enters the story state each time.
		if (GameData.air.value <= 0) 
			{ StoryPoint.queueStory("airlose"); Detonator.INSTANCE.currentGame.enterStoryState(); }
		if (GameData.food.value <= 0) 
			{ StoryPoint.queueStory("foodend"); Detonator.INSTANCE.currentGame.enterStoryState(); }
		if (GameData.morale.value <= 0) 
			{ StoryPoint.queueStory("mutiny"); Detonator.INSTANCE.currentGame.enterStoryState(); }

		//refresh levels
		recalculateLevels();

		// The win triggers only on the exact turn number.
		if (GameData.turnCounter == GameData.winTurn.value) 
			{ StoryPoint.queueStory("win"); Detonator.INSTANCE.currentGame.enterStoryState(); }
		
		if (GameData.eventsEnabled.value) {
			// The scripted events happen only when the "eventsenabled" trigger is on, and only at
			// turns 15, 30, 45 and 60.
			if (GameData.turnCounter == 15) 
				{ StoryPoint.queueStory("kraken"); Detonator.INSTANCE.currentGame.enterStoryState(); }
			if (GameData.turnCounter == 30) 
				{ StoryPoint.queueStory("thief"); Detonator.INSTANCE.currentGame.enterStoryState(); }
			if (GameData.turnCounter == 45) 
				{ StoryPoint.queueStory("kraken1"); Detonator.INSTANCE.currentGame.enterStoryState(); }
			if (GameData.turnCounter == 60) 
				{ StoryPoint.queueStory("bear"); Detonator.INSTANCE.currentGame.enterStoryState(); }
	
			}

		TiledMapState.messageLog.complete();

		// The buttons are rebuilt for the active sailor, which may have just been changed by the
		// loop above.
		TiledMapState.activeSailor.recalculateActions(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons, TiledMapState.locationInfo);

		}
	}
