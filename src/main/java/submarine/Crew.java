/*
 * Defines a crew member on the submarine map and how a player-given job runs over turns. An
 * integer occupation records a hardcoded job, and a separate crewState drives which animation is
 * drawn. ProcessTurn calls processJob on every sailor each turn, and processNonEffectTurn finishes
 * one-turn jobs. After a job changes, recalculateActions rebuilds the action buttons and the tile
 * description for the active sailor. followPath moves along the pathfinder's path and, when the
 * path ends, picks the next action automatically through checkAutoActions.
 */
package submarine;

import submarine.states.TiledMapState;

import fenviren.bindedobjects.Action;
import fenviren.gameobjects.Item;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.TileEffect;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;

public class Crew extends Unit {		
	
	/**
	 * Idle is -1 and move is 0, while every real job is positive. The code relies on this split:
	 * "taskID <= 0" means not busy, and ProcessTurn counts occupation > 0 as working.
	 */
	public static final int idleAction = -1;
	public static final int moveAction = 0;
	public static final int leakAction = 1;
	public static final int fireAction = 2;
	public static final int fixAction = 3;
	public static final int foodAction = 4;
	public static final int dangerAction = 5;
	public static final int pickupAction = 6;
	public static final int restAction = 7;
	public static final int shootAction = 8;
	public static final int gourmetAction = 9;
		
	/**
	 * Indexed by action code from 0 (move) to 9 (gourmet), so it has ten labels and none for idle,
	 * which is -1.
	 */
	public static final String activityName[] = { "Moving", "Plugging leaks", "Extinguishing fire", "Fixing machinery",
			"Cooking", "Investigating", "Retrieving item", "Resting", "Shooting", "Slicing" };
	
	public enum crewState { idleState, movingState, workingState };	
	
	public crewState currentState = crewState.idleState;
	
	/**
	 * Set by SubmarineCreatureFactory to the first crew member it produces.
	 */
	public static Crew pc = null;
	public static Crew lastCrew = null;
	
	public int occupation = idleAction;
		
	public TileEffect targetEffect = null;
	
	public Crew(int setID, int onX, int onY, GenericMap setMap) {
		super(onX, onY, setID, setMap);
		// GameData.movementSpeed is null until BindGlobalValues.performBind runs, so crew must be
		// created after binding.
		pathfinder.movementReach = GameData.movementSpeed.value;
	}
	
	/**
	 * A null action leaves the state as it was. The else belongs to the inner if, so any group
	 * other than "move" means working. The action's ID is kept in occupation: "move" is read first
	 * (ID 0, moveAction), so every job is positive.
	 */
	public void assignJob(Action action) {
		assignAction(action);
		occupation = action == null ? idleAction : action.ID;
		
		if (action != null)
		if (action.group.equals("move")) {
			currentState = crewState.movingState;
			currentAnimation = movingAnimation;
			} else
			currentState = crewState.workingState;	
	}
	
	/**
	 * Only the state is set from the code, so any positive code means working. The code itself is
	 * stored in occupation at the end.
	 */
	public void assignJob(int taskID) {		
		//Only for hardcoded actions
		if (taskID == idleAction) {
			currentState = crewState.idleState;
			currentAnimation = null;
			}
		else if (taskID == moveAction) {
			currentState = crewState.movingState;
			currentAnimation = movingAnimation;
			}	
		else 
			currentState = crewState.workingState;					
				
		//reset data
		if (taskID != moveAction)
			pathfinder.resetPath();	
		
		// Idle and move clear the targeted tile effect, while positive jobs clear the animation so
		// the plain unit sprite is drawn.
		if (taskID <= 0)
			targetEffect = null;
		
		if (taskID > 0)
			currentAnimation = null;
					
		occupation = taskID;
		recalculateActions(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons, TiledMapState.locationInfo);
		}

	/**
	 * One-turn jobs take effect here and set occupation back to idle. Shooting or slicing clears
	 * the "sailorstinks" trigger and removes the "stiff" item, and slicing also adds 20 food and
	 * removes 20 morale.
	 */
	public void processNonEffectTurn() {
		if (occupation == shootAction) {
			Detonator.INSTANCE.getBindedTrigger("sailorstinks").value = false;
			inventory.removeItemByCode("stiff");
			occupation = idleAction;
			}
	
		if (occupation == gourmetAction) {
			Detonator.INSTANCE.getBindedTrigger("sailorstinks").value = false;
			GameData.food.value += 20;
			GameData.morale.value -= 20;
			inventory.removeItemByCode("stiff");
			occupation = idleAction;
			}
		
		// Only the first item on the tile is picked up, and the job ends even when the tile is
		// empty.
		if (occupation == pickupAction) {
			if (!currentTile().items.items.isEmpty()) {
				inventory.items.add(currentTile().items.items.get(0));
				currentTile().items.items.remove(0);
				}
			occupation = idleAction;
			}
		
		if (occupation == moveAction) 
			followPath();
		
		if (this == TiledMapState.activeSailor)
			recalculateActions(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons, TiledMapState.locationInfo);
		}
	
	/**
	 * The first row, "Stay and whistle", carries no action, so real actions start at index 1. The
	 * row whose node equals currentAction is focused. Only actions whose requirements are
	 * fulfilled and that are selectable are listed.
	 */
	public void recalculateActions(ButtonGroup actionButtons, InfoGroup infoOutput) {
		actionButtons.restartFilling();
		
		Detonator.INSTANCE.activeUnit = this;
		
		//Options 
		actionButtons.addOption("Stay and whistle");
		if (actionButtons.lastLine.relatedNode == currentAction) actionButtons.lastLine.isFocused = true;
		for (Action a: Action.actions)
			if (a.reqs.isFulfilled() && a.isSelectable) {
				actionButtons.addNodeOption(a.LName, a);
				if (actionButtons.lastLine.relatedNode == currentAction) actionButtons.lastLine.isFocused = true;
				}
		
		actionButtons.complete();
		
		reloadTileDescription(infoOutput);
		}
	
	public void reloadTileDescription(InfoGroup locationInfo) {
		locationInfo.restartFilling();
		//Fetching data about things on tile
		if (!currentTile().effects.isEmpty())
			for (TileEffect n: currentTile().effects)
				locationInfo.addOption(n.effect.desc + ": " + n.unitsLeft + " hazard points");
		
		//activity on tile
		if (currentAction != null)
			locationInfo.addOption("Activity: " + currentAction.desc);
		
		locationInfo.complete();
		
		pathfinder.drawPath();
				
		// Inventory icons are drawn in one row at y 435, 35 pixels apart: the first at x 700, the
		// second at 735.
		int x = 1;
		for (Item n: inventory.items) {
			n.item.largeImage.draw(700+( (x-1)*35), 435);
			x++;
			}
		}
		
	//Picks the first available action after the idle option
	public void checkAutoActions() {
		// More than one option means at least one real action exists after the idle row, and
		// element 1 is the first of them.
		if (Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons.setOptionsCount > 1)
			assignJob(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons.elements.get(1).relatedAction());
		}
	
	public void followPath() {
		pathfinder.updatePath();
	
		if (pathfinder.path != null) {
			//Move the unit according to the speed
			int x;
			// Each turn moves through path indexes 0 to movementSpeed inclusive. For example, with
			// speed 2 and a path of length 5, the unit teleports to indexes 0, 1 and 2, and x ends
			// at 3. A path of length 3 also ends with x at 3, which equals its length, so the
			// arrival branch below runs.
			for (x = 0; x <= GameData.movementSpeed.value && x < pathfinder.path.getLength(); x++) 
				performTeleport(pathfinder.path.getX(x), pathfinder.path.getY(x));
			
			if (this == TiledMapState.activeSailor)
				recalculateActions(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons, TiledMapState.locationInfo);
			
			//When the unit reached the last tile of the path, we reset it
			if (x == pathfinder.path.getLength())
				{ pathfinder.resetPath(); currentAction = null; recalculateActions(Detonator.INSTANCE.currentGame.getTiledMapState().actionButtons, TiledMapState.locationInfo); checkAutoActions(); }
			else pathfinder.updatePath();
			}
		else {
			// When no path is found, the unit goes idle instead of waiting.
			occupation = idleAction;
			}
		}

	public void processJob() {
		Detonator.INSTANCE.activeUnit = this;
		
		//We process the current job
		if (currentAction != null) {
			// For "take" actions, the target is refreshed every turn to the first item on the
			// tile, or null if the tile is empty.
			if (currentAction.group.equals("take")) {
				if (currentTile().items.items.size() > 0)
					actionTarget = currentTile().items.items.get(0);
				else
					actionTarget = null;
				}
		
			if (currentAction.reqs.isFulfilled())
				if (currentAction.group.equals("move"))
					followPath();
			
			// processAction runs even when the requirements fail, and only the path following is
			// gated by them.
			processAction();
			// A job whose requirements failed was stopped: the sailor is idle again.
			if (currentAction == null) occupation = idleAction;
			}				
		}
	
	@Override
	public void draw(int toX, int toY) {
		// A running animation replaces the base unit drawing.
		if (currentAnimation != null)
			currentAnimation.draw(toX, toY);
		else
			super.draw(toX, toY); 
		}	
		
	public static Crew createNew(int onSide, int ofID, int setX, int setY, GenericMap setMap) {
		Crew newCrew;
		
		newCrew = new Crew(ofID, setX, setY, setMap);
		// Construction is done in two steps: the constructor places the unit on the map, and
		// setupNew applies the side and ID.
		newCrew.setupNew(onSide, ofID, setX, setY, setMap);
			
		return newCrew;
		}
	}
