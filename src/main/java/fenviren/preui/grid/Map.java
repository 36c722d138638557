/*
 * Holds a rectangular grid of Tile objects in a 1-based array, together with the units, bullets
 * and landmarks on it, and serves as a Slick pathfinding map. The grid is filled with random or
 * default terrain, or row by row from strings, and placement methods put units and landmarks both
 * on a tile and in the map-wide list. recountOnScreenTiles recomputes the screen positions of all
 * objects, and draw paints tiles, then units, then bullets. Pathfinding queries pass blocking and
 * cost to Detonator's tileMovementCalculator.
 */
package fenviren.preui.grid;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;

public class Map extends GenericMap implements TileBasedMap {

	public boolean isClickable() {return false;}
	public boolean hasTiles() {return true;}
	
	public Tile getTile( int x, int y ) {
		// No bounds check; index 0 exists in the arrays allocated by the fill methods but holds no
		// tile.
		return tile[x][y];
	}
	
	//priority list for:
	//(?) - not sure whether necessary
	//zones, skill effects, landmarks
	//map
	//tile
	//units on tiles
	//bullets on tiles
	//terrains on tiles
	
	public Tile[][] tile;
	
	public boolean[][] pathFinderMap;
	
	public ArrayList<Tile> tileList = new ArrayList<Tile>();
	
	/**
	 * Static holders for the element currently handled by the iteration loops below; shared across
	 * all maps.
	 */
	public static Tile nowTile;
	public static Unit  nowUnit;
	public static Bullet  nowBullet;
	public static Landmark nowLandmark;
	
	
	
	/**
	 * The tile is also appended to tileList, which drives drawing and repositioning; adding the
	 * same cell twice leaves the old tile in the list.
	 */
	public void addTile( int toX, int toY, int terrainID ) {
		tile[toX][toY] = new Tile ( terrainID, toX, toY, this );            
		tile[toX][toY].calcImagePosition();
		tileList.add(tile[toX][toY]);
	}
	
	public Unit returnTileUnit( int setX, int setY, int notSide ) {
		// Valid cells are 1..sizeX and 1..sizeY; notSide plays no part in the check.
		if (( setX > 0 && setX <= sizeX &&
				setY > 0 && setY <= sizeY    )) {
					return tile[setX][setY].returnUnit();
		}  else return null;
	}
	
	public void fillWithRandom() {		
		// Sized sizeX+1 by sizeY+1 so indices run 1..size; for example, sizeX 10 allocates 11
		// columns and leaves column 0 null.
		tile = new Tile[sizeX+1][sizeY+1];		
		for (int x = 1; x <= sizeX; x++ ) {		for (int y = 1; y <= sizeY; y++ ) {	
			// Terrain IDs are drawn uniformly from 0 up to one less than the number of terrains.
			addTile(x,y, Detonator.INSTANCE.rng.nextInt(Terrain.terrains.size()));
		} }
	}
	
	public void fillWithGenerics() {
		tile = new Tile[sizeX+1][sizeY+1];
		for (int x = 1; x <= sizeX; x++ ) {		for (int y = 1; y <= sizeY; y++ ) {			
			addTile(x,y,0);		} }
	}
	
	public void recountOnScreenTiles() {
		Iterator<Tile> x = tileList.iterator();
		while (x.hasNext()) {
			Map.nowTile = x.next();
			Map.nowTile.calcImagePosition();
		}
		
		Iterator<Unit> u = units.iterator();
		while (u.hasNext()) {
			Map.nowUnit = u.next();
			Map.nowUnit.calcImagePosition();
		}
		
		for ( Landmark l : landmarks ) {
			l.calcImagePosition();
		}
		//fully updating current objects on map
		
		Iterator<Bullet> b = missiles.iterator();
		while (b.hasNext()) {
			Map.nowBullet = b.next();
			Map.nowBullet.calcImagePosition();
		}		
	}
	
	
	/**
	 * The loop order sets the layering: tiles first, units over them, bullets on top.
	 */
	public void draw() {
		Iterator<Tile> x = tileList.iterator();
		while (x.hasNext()) {
			Map.nowTile = x.next();
			Map.nowTile.draw(eyePosition);
		}
		for ( Unit u : units ) {
			u.draw();
		}
		for ( Bullet b : missiles ) {
			b.draw();
		}
	}
	
	
	/**
	 * Unlike the fill methods, this uses the sizes as given with no +1, and it is the only place
	 * pathFinderMap is created.
	 */
	public void initArrays(int setX, int setY) {
		tile = new Tile[setX][setY];
		pathFinderMap = new boolean[setX][setY];
	}
			
	public void translateFromString( String mapString ) {
		
		for ( int x = 0; x < mapString.length(); x++ ) 
		{ 					
			char nowChar = mapString.charAt(x); 															
			// Each call adds one row at y = Maps.loadYCounter with x starting at 1; "ab" fills
			// (1,y) and (2,y) with the terrains for 'a' and 'b'.
			addTile( x+1, Maps.loadYCounter, Terrain.charToTerrain(nowChar) );
		}		
	}
	
	public static void selectMap( int byID ) {
		Maps.currentMap = Maps.maps.get(byID);
	}
	

	/**
	 * The unit goes on the tile first, then into the map list used by draw and repositioning.
	 */
	public void placeUnit(int x, int y, Unit unit) {
		tile[x][y].placeUnit(unit);
		units.add(unit);		
	}

	
	public void placeLandmark( int x, int y, Landmark landmark ) {
		tile[x][y].placeLandmark(landmark);		
		landmarks.add(landmark);		
	}
	
	public Landmark getLandmark ( int compareValue ) {
		// Linear search that returns the first landmark whose template ID matches, or null.
		for ( Landmark l : landmarks ) {			if (l.landmark.ID == compareValue) return l;
		}		return null;	
	}
	
	public Landmark getLandmarkByCode ( String byCode ) {
		return getLandmark(Binding.readBinding(Binding.landmarkBinding,byCode));
	}
	
	//from pathfindingmap interface
	public int getWidthInTiles() { return getActualSizeX(); }	
	/**
	 * Width and height are size+1, so pathfinding coordinates cover 0..size, matching the +1
	 * arrays.
	 */
	public int getHeightInTiles() { return getActualSizeY(); }	
	/**
	 * Writes into pathFinderMap, so initArrays must have run with large enough bounds.
	 */
	public void pathFinderVisited(int x, int y) { pathFinderMap[x][y] = true; }	
	public boolean blocked(PathFindingContext pfc, int x, int y) { 		
		return Detonator.INSTANCE.tileMovementCalculator.isBlocked(x,y);		
	}	
	public float getCost(PathFindingContext pfc, int x, int y) {
		return Detonator.INSTANCE.tileMovementCalculator.getCost(x,y);		
	}

	
	
	
}
