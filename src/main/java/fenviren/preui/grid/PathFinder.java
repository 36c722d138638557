/*
 * Keeps a Slick2D A* path from a start position to a goal tile on Maps.currentMap and draws it
 * tile by tile. Callers set goalX and goalY and call updatePath. drawPath then marks the steps
 * within movementReach as reachable and writes the number of turns needed at the goal tile, and
 * resetPath clears the path. mapCoords is held by reference, so changes to that Coords object move
 * the start of the next search.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Path;

import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.states.QuitState;

/** 
 * Class that performs pathfinding on the root of the (tiled) map
 * 
 * Current implementation is using the Slick2D framework.
 *
 */
public class PathFinder {
	
	/** Instance of current path for moving into and from the mouse position */
	public Path path = null;
	/** What was the goal X we were seeking for, indicates update is in place if not matching */
	public int goalX;
	/** What was the goal Y we were seeking for, indicates update is in place if not matching */
	public int goalY;

	/** Coordinates used for the relation for the pathfinding */
	public Coords mapCoords;

	/** How many distance can we travel in the current turn? */
	public int movementReach = 1;

	/** Image to draw for the marker of the path on the unreachable place */
	public static Image path_marker;
	/** Image to draw for the marker of the reachable place */
	public static Image reachable_path_marker;

	/**
	 * Initialize the PathFinder
	 * @param setCoords		Coordinates that are relation for the pathfinding operation
	 */
	public PathFinder(Coords setCoords) {
		mapCoords = setCoords;
	}

	/**
	 * Reset the path we have taken
	 */
    public void resetPath() {
    	path = null;
    }
	
	/**
	 * Draw the current path
	 */
	public void drawPath() {
    	if (path != null) {
	    	// Index 0 is the start tile, so with movementReach 2 the steps 0, 1 and 2 get the
	    	// reachable marker and later steps get the plain one.
	    	int length = path.getLength();
	    	
	    	for (int i = 0; i < length; i++) {
	    		if (i <= movementReach)
	    			reachable_path_marker.draw((int) Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.x,
	        				Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.getIntY());
	    	  	else path_marker.draw((int) Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.x,
	        				Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.getIntY());
	    		// The turn count is the ceiling of (length-1)/movementReach: a 6-tile path has 5
	    		// steps, which with reach 2 is 2 full turns plus a remainder, giving 3.
	    		// movementReach must be nonzero, because it is used as a divisor.
	    		if (path.getX(i) == goalX && path.getY(i) == goalY) {
	    			// draw the number of required movement points
	    			int res = (length - 1) / movementReach;
	    			if ( (length - 1) % movementReach > 0)
	    				res++;
	    			
	    			QuitState.systemFont.drawString((int) Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.x +
	    					Tile.numberXOffset, Maps.currentMap.tile[path.getX(i)][path.getY(i)].screenCoords.getIntY() +
	    					Tile.numberYOffset, Integer.toString(res));
	    		}
	    	}
    	}
    }
	
	/**
	 * Recalculate the path from the current coordinates to the goal
	 */
    public void updatePath() {
    	// The goal is written onto the current map before the search object is built.
    	Maps.currentMap.pathfindingGoalX = goalX;
		Maps.currentMap.pathfindingGoalY = goalY;
		// The current map is the Slick2D TileBasedMap to search; the search distance is limited to
		// 150 and diagonal moves are disabled.
		AStarPathFinder pathFinder = new AStarPathFinder(
				Maps.currentMap, 150, false);
	
		// The mover is null; Slick2D returns null when no path is found, and drawPath then draws
		// nothing.
		path = pathFinder.findPath(null, mapCoords.getIntX(), mapCoords.getIntY(), goalX, goalY);
	}
    
}
