/*
 * Represents a creature on the grid map. Its image, HP, speed and walk animation come from the
 * Creatures entry chosen by its type index. After construction, setupNew registers the unit both
 * in the map's unit list and in the unit list of its current tile, and every move must keep that
 * tile registration in step with mapCoords. targetTile asks the pathfinder for a route;
 * takeAllSteps then walks it, spending action points by terrain cost until processTurn refills
 * them. Actions are assigned first and then run by processAction, which can clear them again.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Animation;

import submarine.states.TiledMapState;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Creatures;
import fenviren.gameobjects.GenericTask;
import fenviren.gameobjects.Inventory;
import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.Marker;

public class Unit extends DestroyableObject{

	public GenericTask assignedTask=null;
	
	public static Unit currentUnit;
	public static Unit lastUnit;

	public Animation actionAnimation=null;
	public Animation movingAnimation;
	
	public Int verticalVelocity=new Int(0);
	public Int verticalDelta=new Int(-13);

	public PathFinder pathfinder;
	public Action currentAction=null;

	public AbstractAIBrain AIBrain=null;

	public Creatures creature;

	public Unit target=null;
	public Inventory inventory=new Inventory();

	public Node actionTarget;

	/**
	 * Index into pathfinder.path of the next entry to move to. It starts at 0 and is set to 1 by
	 * resetSteps, which processTurn calls.
	 */
	public int stepCount=0;
	// direction: 7, 8, 9, 4, 6, 1, 2, 3, 5
	public int direction=6;

	public Int maxActionPoints=new Int(0);
	public Int actionPoints=new Int(0);

	public fenviren.preui.objects.general.Coords targettedCoords=new fenviren.preui.objects.general.Coords();
	
	@Override
	public void bindValues(String prefix){
		fenviren.preui.agents.Detonator.INSTANCE.setBindedValue("actionpoints",actionPoints);
		fenviren.preui.agents.Detonator.INSTANCE.setBindedValue("hp",HP.now);
		fenviren.preui.agents.Detonator.INSTANCE.setBindedValue("maxhp", HP.max);
	}
	

	/**
	 * Returns a fixed step of 0.1 tile per axis toward the direction, with negative x for left and
	 * negative y for up. For example, 9 gives (0.1, -0.1). A value outside the nine codes returns
	 * the Coords exactly as constructed.
	 */
	public fenviren.preui.objects.general.Coords vectorByDirection(){
		fenviren.preui.objects.general.Coords resultCoords=new fenviren.preui.objects.general.Coords();

		if(direction==7){

			resultCoords.x=-0.1;
			resultCoords.y=-0.1;
		}
		if(direction==8){
			resultCoords.x=0;
			resultCoords.y=-0.1;
		}
		if(direction==9){
			resultCoords.x=0.1;
			resultCoords.y=-0.1;
		}

		if(direction==4){
			resultCoords.x=-0.1;
			resultCoords.y=0;
		}
		if(direction==6){
			resultCoords.x=0.1;
			resultCoords.y=0;
		}

		if(direction==1){

			resultCoords.x=-0.1;
			resultCoords.y=0.1;
		}
		if(direction==2){
			resultCoords.x=0;
			resultCoords.y=0.1;
		}
		if(direction==3){
			resultCoords.y=0.1;
			resultCoords.x=0.1;
		}
		if(direction==5){
			resultCoords.x=0;
			resultCoords.y=0;
		}

		return resultCoords;
	}

	/**
	 * Starts from (vector, vector), then flips or zeroes each axis to match the direction. With
	 * vector 2: 7 gives (-2, -2), 1 gives (-2, 2), 6 gives (2, 0), and 3 or an unlisted value
	 * leaves (2, 2).
	 */
	public fenviren.preui.objects.general.Coords multiplyVectorByDirection(double vector){
		fenviren.preui.objects.general.Coords resultCoords=new fenviren.preui.objects.general.Coords(vector,vector);

		if(direction==7){

			resultCoords.x=resultCoords.x*-1;
			resultCoords.y=resultCoords.y*-1;
		}
		if(direction==8){
			resultCoords.x=0;
			resultCoords.y=resultCoords.y*-1;
		}
		if(direction==9){
			resultCoords.y=resultCoords.y*-1;
		}

		if(direction==4){
			resultCoords.x=resultCoords.x*-1;
			resultCoords.y=0;
		}
		if(direction==6){
			resultCoords.y=0;
		}

		if(direction==1){

			resultCoords.x=resultCoords.x*-1;
		}
		if(direction==2){
			resultCoords.x=0;
		}
		if(direction==3){
		}
		if(direction==5){
			resultCoords.x=0;
			resultCoords.y=0;
		}

		return resultCoords;
	}

	
	
	/**
	 * HP, pathfinder reach and both action-point values are all taken from the creature entry. The
	 * pathfinder is given this unit's mapCoords object, after that object already holds the start
	 * position.
	 */
	public Unit(int onX, int onY, int setType, GenericMap setMap) {
		super(setMap,Creatures.creatures.get(setType).image);
		
		org.newdawn.slick.util.Log.info("super finished");
		
		creature=Creatures.creatures.get(setType);
		ofType=setType;

		mapCoords.x=onX;
		mapCoords.y=onY;

		isDrawn=true;

		HP.setup(creature.maxHP,creature.maxHP);
		org.newdawn.slick.util.Log.info("now hp: "+HP.now.value);
		
		pathfinder=new PathFinder(mapCoords);
		pathfinder.movementReach=creature.movementSpeed;

		maxActionPoints.value=creature.movementSpeed;
		actionPoints.value=maxActionPoints.value;

		movingAnimation=creature.walkAnimation;

	}

	public void targetTile(fenviren.preui.objects.general.Coords toCoords){
		targetTile(toCoords.getIntX(),toCoords.getIntY());
	}
	/**
	 * Sets the goal in three places: on the map, on the pathfinder and in targettedCoords. It then
	 * recomputes the path, so the path always matches the latest target.
	 */
	public void targetTile(int setX, int setY){
		onMap.pathfindingGoalX=setX;
		onMap.pathfindingGoalY=setY;

		pathfinder.goalX=setX;
		pathfinder.goalY=setY;

		targettedCoords.x=setX;
		targettedCoords.y=setY;

		pathfinder.updatePath();


	}

	@Override
	public void becomeDestroyed() {
		super.becomeDestroyed();
		org.newdawn.slick.util.Log.info("destroy unit");


		onMap.units.remove(this);
		this.currentTile().units.remove(this);

	}
	@Override
	public void getDamage(int damageAmount) {
		super.getDamage(damageAmount);
		if(HP.now.value<=0){
			MapObject.killList.add(this);
		}

	}

	public void assignAction(String setAction){
		assignAction(fenviren.bindedobjects.Action.getActionByCode(setAction));
	}
	/**
	 * A one-shot run of the action. currentAction is cleared afterwards, but any animation the
	 * action set stays in currentAnimation.
	 */
	public void performAction(String setAction){
		assignAction(fenviren.bindedobjects.Action.getActionByCode(setAction));
		processAction();
		currentAction=null;

	}

	/**
	 * When the action has no unitAnimation, the current animation is cleared so draw falls back to
	 * the static image. A null action leaves the animation unchanged.
	 */
	public void assignAction(fenviren.bindedobjects.Action setAction){
		currentAction=setAction;

		if(setAction!=null){
			if(setAction.unitAnimation!=null){
				currentAnimation=setAction.unitAnimation;
				if(currentAnimation==null){
				}
			}else{
				currentAnimation=null;
			}
		}
		if(currentAnimation==null){
		}
	}

	public void processAction(){
		if(currentAction!=null) {
			// The active unit is published before the requirements are checked, so that
			// requirement, eval and acts code can refer to this unit.
			fenviren.preui.agents.Detonator.INSTANCE.activeUnit = this;
			if(currentAction.reqs.isFulfilled()){

				if(currentAction.eval!=null){
					currentAction.eval.processSilently();
				}

				currentAction.acts.process();
			}
		}


		// Requirements are checked again after the acts have run. An action that makes its own
		// requirements fail, and that has stopAutomatically set, ends itself and its animation.
		if(currentAction!=null) {
			if (currentAction.reqs != null) {
				if (!currentAction.reqs.isFulfilled()) {
					if (currentAction.stopAutomatically) {
						currentAction = null;
						currentAnimation = null;
					}
				}
			}
		}
	}

	public void processTurn(){
		resetSteps();
		actionPoints.value=maxActionPoints.value;

	}
	@Override
	public boolean isClickable() {
		return true;
	}

	public void bindToMap(){
		onMap.units.add(this);
	}

	public void bindToTile(){
		onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()).units.add(this);
		calcImagePosition();
	}


	@Override
	public Marker.MarkerType markerID(){
		return Marker.MarkerType.UnitMarker;
	}

	@Override
	public void processUnitCollision(){
		// The other unit is only flagged. It stays in the map and tile unit lists.
		collidedUnit.isDestroyed=true;
		collidedUnit.isDrawn=false;
		collidedUnit.isOnScreen=false;
	}

	@Override
	public void performMove(int xDelta, int yDelta) {
		performTeleport(this.mapCoords.getIntX() + xDelta, this.mapCoords.getIntY() + yDelta);
	}

	@Override
	public void performMove(double xDelta, double yDelta) {
		// The move only happens if terrainCollision reports no hit. Otherwise the position is left
		// unchanged.
		if(!terrainCollision(xDelta,yDelta)){
			performTeleport(mapCoords.x+xDelta, mapCoords.y+yDelta);
		}
	}
	@Override
	public void performTeleport(int toX, int toY){
		// Unlike the double version, this one re-registers the unit and processes landmarks even
		// when the target is the current tile.
		onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()).units.remove(this);
		mapCoords.x=toX;
		mapCoords.y=toY;
		onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()).units.add(this);
		calcImagePosition();

		processEncounteredLandmarks();
	}

	@Override
	public void performTeleport(double toX, double toY){
		Tile oldTile=onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());

		mapCoords.x=toX;
		mapCoords.y=toY;

		Tile newTile=onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
		// only re-register on the tile grid when the unit actually crossed a tile border
		if(oldTile!=newTile) {
			oldTile.units.remove(this);
			newTile.units.add(this);
			processEncounteredLandmarks();
		}
		calcImagePosition();

	}

	/**
	 * Runs the visit text of every landmark on the tile the unit now stands on, writing to the
	 * shared message log.
	 */
	public void processEncounteredLandmarks(){
		for(Landmark l:onMap.getTile(this.mapCoords.getIntX(),this.mapCoords.getIntY()).landmarks){
			if(l.landmark.onVisitTex!=null){
				l.landmark.onVisitTex.processSilently(TiledMapState.messageLog);
			}
		}
	}

	/**
	 * The shared static lastUnit is set to this unit before side and ID are applied, so it points
	 * at the most recently set-up unit.
	 */
	public void setupNew(int onSide, int ofID, int setX, int setY, GenericMap setMap) {
		lastUnit=this;
		lastUnit.side.value=onSide;
		lastUnit.ID=ofID;
		lastUnit.bindToMap();
		lastUnit.bindToTile();

	}

	public void resetSteps(){
		stepCount=1;
	}
	public void takeAllSteps(){
		if(pathfinder.path!=null) {
			
			// Keeps stepping while path entries remain and points are above zero. For example,
			// with 3 points and a move cost of 2 per tile, the first step leaves 1 and the second
			// leaves -1, so the loop stops after two tiles.
			while(stepCount<pathfinder.path.getLength() && actionPoints.value>0){
				takeOneStep();
			}
		}else{
			org.newdawn.slick.util.Log.info("I'm already there.");
		}
	}

	public void takeOneFractionalStep(){
		fenviren.preui.objects.general.Coords delta=vectorByDirection();

		performMove(delta.x,delta.y);

	}

	public void takeOneStep(){
		if(pathfinder.path!=null) {
			performTeleport(pathfinder.path.getX(stepCount), pathfinder.path.getY(stepCount));
			stepCount++;
			if(maxActionPoints.value>0){
				// The cost is read after the teleport, so it is the cost of the tile just entered.
				// Units with zero maxActionPoints move without spending points.
				actionPoints.value-=currentTile().terrain.moveCost;

			}
		}
	}

	@Override
	public void draw(int onX, int onY){
		// An active animation replaces the static image completely.
		if(currentAnimation!=null){
			currentAnimation.draw(onX,onY);
		}else{
			super.draw(onX,onY);
		}
	}

	@Override
	public void draw(){
		if(currentAnimation!=null){
			currentAnimation.draw(screenCoords.getIntX(),screenCoords.getIntY());
		}else{
			super.draw();
		}
	}
	
}
