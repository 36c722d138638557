/*
 * Adapts a Slick TiledMap to the rlforj line-of-sight board and to the Slick pathfinding map.
 * Sight is blocked by a "blocks_sight" tile property on the terrain or furniture layer. Movement
 * is blocked only by an "impassable" property on the terrain layer, and every step costs 1. Each
 * cell the LOS algorithm visits either marks the player's canSee and haveSeen grids or is
 * collected into a list, depending on which track method was called last. The constructor only
 * records the .tmx path; map, canSee and haveSeen are read but not filled here, so they must be
 * assigned before any query.
 */
package fenviren.preui.grid;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.tiled.TiledMap;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import rlforj.los.ILosBoard;

public class LOSMap implements ILosBoard, TileBasedMap {

	public class LoadException extends Exception {
		 public LoadException(String message) {
			 super(message);
		 }
		  
		 public LoadException(String message, Throwable cause) {
			 super(message, cause);
		 }
	}
	
	public TiledMap map;
	/**
	 * Both grids are indexed [y][x], matching buildBoolArray.
	 */
	public List<List<Boolean>> canSee;
	public List<List<Boolean>> haveSeen;
	
	public enum SightTracking {PLAYER, OTHER};
	private SightTracking sightTracking;
	
	public String dungeonFile;
	
	private List<Point2I> otherSightTracking;
	
	public LOSMap(String ref) throws LoadException  {
		// A ref of "cave" gives "data/recall/cave.tmx".
		dungeonFile = "data/recall/" + ref + ".tmx";
	}
	
	// ILosBoard
	public boolean contains(int x, int y) {
		return x < map.getWidth() && y < map.getHeight() && x >= 0 && y >= 0;
	}
	
	public boolean isObstacle(int x, int y)
	{
		return blocksSight(x, y);
	}
	
	public boolean blocksSight(int x, int y)
	{
		// A property missing on the tile reads as "false", so only an explicit "true" blocks
		// sight.
		int idT = map.getTileId(x,  y, map.getLayerIndex("terrain"));
		if (map.getTileProperty(idT, "blocks_sight","false").equals("true"))
		{
			return true;
		}

		int idF = map.getTileId(x,  y, map.getLayerIndex("furniture"));
		if (map.getTileProperty(idF, "blocks_sight","false").equals("true"))
		{
			return true;
		}
		
		return false;
	}
	
	
	public void visit(int x, int y)
	{
		// If neither track method has been called, sightTracking is null and visited cells are
		// dropped.
		if (sightTracking == SightTracking.PLAYER)
		{
			haveSeen.get(y).set(x, true);
			canSee.get(y).set(x, true);
		}
		else if (sightTracking == SightTracking.OTHER)
		{
			otherSightTracking.add(new Point2I(x, y));
		}
	}
	
	public void trackPlayerSight()
	{
		sightTracking = SightTracking.PLAYER;
	}
	

	/**
	 * Each call starts a fresh list, discarding cells gathered by the previous OTHER pass.
	 */
	public void trackOtherSight()
	{
		sightTracking = SightTracking.OTHER;
		otherSightTracking = new ArrayList<Point2I>();
	}
	
	public List<Point2I> getTrackedOtherSight()
	{
		// Null until trackOtherSight has run.
		return otherSightTracking;
	}

	// TileBasedMap
	public int getWidthInTiles() {
		return map.getWidth();
	}
	
	public int getHeightInTiles() {
		return map.getHeight();
	}
	
	public void pathFinderVisited(int x, int y) {
		
	}
	
	/**
	 * Furniture does not block movement; only terrain flagged impassable does.
	 */
	public boolean blocked(PathFindingContext pfc, int x, int y) {return !this.isPassable(x, y);}
	
	public boolean isPassable(int x, int y)
	{
		int idT = map.getTileId(x,  y, map.getLayerIndex("terrain"));
		if (map.getTileProperty(idT, "impassable","false").equals("true"))
		{
			return false;
		}
		
		return true;
	}
	
	public float getCost(PathFindingContext pfc, int tx, int ty)
	{
		return 1f; // pathfinding staying very simple..
	}

	/**
	 * Only canSee is reset; haveSeen keeps the cells seen earlier.
	 */
	public void clearSight() {
		for(int y = 0; y < map.getHeight(); y++) {
			for(int x = 0; x < map.getWidth(); x++) {
				canSee.get(y).set(x, false);
			}
		}
	}
	
	/**
	 * Builds a 2D ArrayList of booleans of the same width and height as the map
	 * @return	The boolean array that was created
	 */

	public List<List<Boolean>> buildBoolArray() {
		List<List<Boolean>> boolArray = new ArrayList<List<Boolean>>(); 
		
		for(int y = 0; y < map.getHeight(); y++) {
			// The outer list holds rows (y) and each inner list holds columns (x).
			boolArray.add(new ArrayList<Boolean>());
			for(int x = 0; x < map.getWidth(); x++) {
				boolArray.get(y).add(false);
			}
		}
		return boolArray;
	}

	
}
