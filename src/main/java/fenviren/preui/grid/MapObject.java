/*
 * Base for anything placed on a GenericMap: it keeps a tile position in mapCoords and a pixel
 * position in the inherited screenCoords, and turns one into the other either through the shared
 * screen calculator on Detonator.INSTANCE or through calcImagePositionLegacy. Movement goes
 * through move(direction), which calls canMove to check bounds, units and the tile, then
 * performMove to shift mapCoords, and then fires the processUnitCollision hook whenever canMove
 * left a collidedUnit. The static killList is shared by all objects. processKillList drains it by
 * calling becomeDestroyed on each entry in turn.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;

/** 
 * General object moving on the map across tiles
 * 
 * Note that Tiles themselves are MapObjects to be also drawn easily
 *
 */
public abstract class MapObject extends Marker {
	/** Position of the object on the field */
	public Coords mapCoords =  new Coords(0.0, 0.0);
	/** Side defines to which side does the object belong to (-1 for none) */
	public Int side = new Int(-1);
	/** What is the map that this object exists at */
	public GenericMap onMap;
	/** Is this object drawn on the screen and therefore being animated? */
	public boolean onScreen = false;
	/** When we move to some unit's tile, here's the unit we've bumped in, if any */
	public Unit collidedUnit;
	/** In how many tiles is this object? (how many tiles does it cover?) */
	public float mapSizeX, mapSizeY;
	
	/** Additional offsets for MapObjects being on the map (for overlaying) */
	public static int screenOffsetX = 0, screenOffsetY = 0;
	/** Animation currently playing on the object, if any  */
	public Animation currentAnimation = null;
	
	/**
	 * Constructs a new MapObject with given image and current map on which we place it 
	 * 
	 * @param setMap		The map at which is this object located
	 * @param image			The image we are setting to ourselves
	 */
	public MapObject(GenericMap setMap, Image image) {
		super(0.0, 0.0);
		onMap = setMap;
		
		// The same image is used for both the normal and the hovered state, and recountImageSize
		// runs after it is set, as changeTerrain in Tile also does.
		this.setImage(image);
		this.setHoveredImage(image);

		this.recountImageSize();
		// The footprint is only computed when a map is given; with a null map, mapSizeX and
		// mapSizeY keep their default of 0.
		if (setMap != null) {
			// The shared TilelessMap has no tile grid, so objects on it get a fixed minimal
			// footprint of 0.1 tiles.
			if (setMap.equals(TilelessMap.map)) {
				mapSizeX = 0.1f;
				mapSizeY = 0.1f;
			} else {
				// On a tiled map the footprint is image size divided by tile size, e.g. a 64x32
				// image on 32x32 tiles covers 2 by 1 tiles.
				mapSizeX = getImage().getWidth() / Terrain.tileWidth;
				mapSizeY = getImage().getHeight() / Terrain.tileHeight;
			}
			// Both sizes are clamped to at least 0.1, so a tiny image never gives a zero
			// footprint.
			if (mapSizeX < 0.1)
				mapSizeX = 0.1f;
			if (mapSizeY < 0.1)
				mapSizeY = 0.1f;
		}
	}
	
	
	/** Objects waiting to be destroyed */
	public static ArrayList<MapObject> killList = new ArrayList<>();
	
	/**
	 * Return the Tile we are currently on
	 * @return the current tile
	 */
	public Tile currentTile() {
		// Looks up the tile at the integer form of mapCoords; unlike deltaTile, it does not catch
		// an out-of-range index.
		return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
	}
	
	/**
	 * Return the tile at the relative offsets to the MapObject, can
	 * return null if we've slided over map bound
	 * 
	 * @param deltaX X to parse
	 * @param deltaY Y to parse
	 * 
	 * @return relative tile
	 */
	public Tile deltaTile(double deltaX, double deltaY) {
		// Offsets are added in double before truncating, so at x=2.6 a delta of 0.5 gives 3.1,
		// which is tile column 3.
		double checkX = mapCoords.x + deltaX, checkY = mapCoords.y + deltaY;
		Tile tile;
		// An index outside the map's arrays is caught and turned into a null result, which callers
		// must check.
		try {
			tile = onMap.getTile((int) checkX, (int) checkY);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Log.info("null");
			tile = null;
		}
		return tile;
	}
	
	/** 
	 * Destroy the object, removing it from the kill list
	 */
	public void becomeDestroyed() {
		// This base version only drops the object from killList; an override must still remove it,
		// because processKillList keeps looping until the list is empty.
		killList.remove(this);
	};
	
	/**
	 * Destroy all objects from the kill pool
	 */
	public static void processKillList() {
		// Always takes element 0 and relies on becomeDestroyed to remove it; a duplicate entry is
		// handled one copy per pass, since remove deletes only the first occurrence.
		while (!killList.isEmpty())
			killList.get(0).becomeDestroyed();
	}
	
	/**
	 * Tile below the current
	 * @return	the Tile below	
	 */
	public Tile tileBelow() {
		// Y grows downward here: below is y+1 and above is y-1.
		return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY() + 1);
	}
	
	/**
	 * Tile above the current
	 * @return	the Tile above	
	 */
	public Tile tileAbove() {
		return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY() -1);
	}
	
	/**
	 * Tile on the right of the current
	 * @return	the Tile on the right	
	 */
	public Tile tileNext() {
		// The right neighbour is x+1; none of these neighbour helpers catch an out-of-range index.
		return onMap.getTile(mapCoords.getIntX() + 1, mapCoords.getIntY());
	}
	
	/**
	 * 	Hook called when the movement collides with a unit, this
	 * 	is to be implemented in the descendants to find out what to do
	 */
	public void processUnitCollision() {};
	
	/**
	 * 	Integer X coordinate of the right end of the MapObject 
	 * (beware of int-double coordinate conversion)
	 *	
	 * @return	X coordinate of the end of the MapObject (as Int, not double) 
	 */
	public int imageIntEndX() {
		// screenCoords.x is truncated before imageWidth is added: x=10.8 with width 32 gives 42
		// here, while imageEndX gives 42.8.
		return (int) screenCoords.x + imageWidth;
	}
	
	/**
	 * Integer Y coordinate of the bottom end of the MapObject 
	 * (beware of int-double coordinate conversion)
	 *
	 * @return	Y coordinate of the end of the MapObject (as Int, not double) 
	 */
	public int imageIntEndY() {
		return (int) screenCoords.y + imageHeight;
	}
	
	/**
	 * 	Double X coordinate of the right end of the MapObject 
	 *	
	 * @return	X coordinate of the end of the MapObject (as double, not Int) 
	 */
	public double imageEndX() {
		return screenCoords.x + imageWidth;
	}
	
	/**
	 * Image Y coordinate of the bottom end of the MapObject 
	 *
	 * @return	Y coordinate of the end of the MapObject (as double, not Int) 
	 */
	public double imageEndY() {
		return screenCoords.y + imageHeight;
	}
	
	/**
	 * 	Returns true when the MapObject visibly collides with another MapObject, this
	 * 	algorithm parses only MapObject image boundaries on the screen.
	 */
	public boolean isVisiblyCollided(MapObject secondObject) {
		// Because && binds tighter than ||, three cases are ORed. First, the other object's
		// top-left corner lies inside our rectangle, edges included. Second, we lie wholly inside
		// the other. Third, our x-span and y-span each overlap the other's, edges included, which
		// takes in every overlap. For example, us at 0,0 sized 32x32 and the other at 20,20 match
		// the first case, and us at 20,20 with the other at 0,0 the third.
		return (	// first object bounds parsed
				
				(screenCoords.x <= secondObject.screenCoords.x && imageEndX()
						>= secondObject.screenCoords.x) && 
				
				(screenCoords.y <= secondObject.screenCoords.y && imageEndY() >=
						secondObject.screenCoords.y) ||
				
				// second object bounds parsed
				(screenCoords.x >= secondObject.screenCoords.x && imageEndX() <=
						secondObject.imageEndX() && screenCoords.y >= secondObject.screenCoords.y &&
						imageEndY() <= secondObject.imageEndY()) ||
						
				// both spans overlapping the second object's
				(screenCoords.x <= secondObject.imageEndX() && imageEndX() >=
						secondObject.screenCoords.x && screenCoords.y <= secondObject.imageEndY() &&
						imageEndY() >= secondObject.screenCoords.y ));
	}
	
	/**
	 * Check terrain collision using the tile movement calculator
	 */
	public boolean terrainCollision(double deltaX, double deltaY) {
		// Delegates to the tile movement calculator held by Detonator.INSTANCE and passes this
		// object as the mover.
		return Detonator.INSTANCE.tileMovementCalculator.terrainCollision(deltaX, deltaY, this);
	}
	
	/**
	 * Call the set image position calculator to position you correctly
	 */
	public void calcImagePosition() {
		// With no calculator installed, screenCoords and onScreen are left as they were.
		if (Detonator.INSTANCE.screenCoordsCalculator != null) {
			Detonator.INSTANCE.screenCoordsCalculator.calculateScreenCoords(this);
		}
	}

	/**
	 * Set correct coords for the map object before drawing it (using naive, but slow algorithm)
	 */
	public void calcImagePositionLegacy() {
		// Visibility starts true and each failed check switches it off, so later checks can only
		// hide the object, never show it.
		onScreen = true;
		// Hidden when the object lies more than one tile left of the eye's x, or anywhere above
		// the eye's y.
		if (onMap.eyePosition.x > mapCoords.x + 1 ||
				onMap.eyePosition.y > mapCoords.y)
			onScreen = false;
		
		// now the natural scroll
		screenCoords.x = mapCoords.x - onMap.eyePosition.x; 
		// At this point screenCoords holds the offset from the eye in tiles, e.g. an object at
		// 12,8 with the eye at 10,5 gives 2,3.
		screenCoords.y = mapCoords.y - onMap.eyePosition.y;
		// Hidden when that offset goes past the eye's size in tiles; y is compared as an int and x
		// as a double.
		if (screenCoords.x > onMap.eyeSizeX || 
				screenCoords.getIntY() > onMap.eyeSizeY)
			onScreen = false;
		
		if (getImage() == null)
			Log.info("null image!");
		
		// The tile offset is scaled by the object's own image size and the static screen offsets
		// are added: with a 32x32 image, offset 2,3 becomes 64+screenOffsetX and 96+screenOffsetY.
		screenCoords.x = 0.0 + getImage().getWidth() *
				screenCoords.x + screenOffsetX;
		screenCoords.y = 0.0 + getImage().getHeight() *
				screenCoords.y + screenOffsetY;
		
		// isDrawn takes the final onScreen value, so the draw flag and visibility always agree
		// after this call.
		if (!onScreen)
			isDrawn = false;
		else
			isDrawn = true;
	}
	
	/**
	 * 	If we can move from our position to the place given by delta relative offsets 
	 * (use only with preparation), determine if we can move to that direction nevertheless
	 * of what we will do
	 * 
	 * Detects also unit collision
	 * @param xDelta		xDelta to determine Tile for
	 * @param yDelta		yDelta to determine Tile for
	 * return true if we can move that direction
	 */
	public boolean canMove(double xDelta, double yDelta) {
		// Starts from the integer position, so any fraction in mapCoords is dropped before the
		// delta is added.
		int tryX = (int) (mapCoords.getIntX() + xDelta), tryY = (int) (mapCoords.getIntY() + yDelta);
		Tile tryTile;
		// The target must lie within 1..sizeX and 1..sizeY; outside that range tryTile is null and
		// the move is refused.
		if (tryX > 0 && tryX <= onMap.sizeX && tryY > 0 && tryY <= onMap.sizeY)
			tryTile = onMap.getTile(tryX, tryY);
		else
			tryTile = null;
		
		// collidedUnit is overwritten on every call, so it always describes the last target
		// checked; move reads it afterwards to decide whether to fire processUnitCollision.
		if (onMap.returnTileUnit(tryX, tryY, 0) == null)
			collidedUnit = null;
		else
			collidedUnit = tryTile.units.get(0);
		
		// A move needs an existing tile with no unit on it that reports itself moveable; Tile's
		// isMoveable also requires an empty unit list.
		return (tryTile != null && collidedUnit == null && tryTile.isMoveable());
	}

	/**
	 * Teleport the object to the given map position
	 * 
	 * @param toX		X to which we should teleport
	 * @param toY		Y to which we should teleport
	 */
	public void performTeleport(int toX, int toY) {
		// Sets the position directly, with no canMove check and no collision handling.
		mapCoords.x = toX; mapCoords.y = toY;
	}
	
	/**
	 * Actually perform map object movement by integer deltas
	 * 
	 * @param xDelta		deltaX we should move (up to +- 1) 
	 * @param yDelta		deltaY we should move  (up to +- 1)
	 */
	public void performMove(int xDelta, int yDelta) {
		// Performs no checks; move calls canMove first.
		mapCoords.x = mapCoords.x + xDelta; mapCoords.y = mapCoords.y + yDelta;
	}
	
	/**
	 * Teleport the object to the given map position
	 * 
	 * @param toX		X to which we should teleport
	 * @param toY		Y to which we should teleport
	 */
	public void performTeleport(double toX, double toY) {
		mapCoords.x = toX; mapCoords.y = toY;
	}
	
	/**
	 * Actually perform map object movement, use after canMove returned success
	 * 
	 * @param xDelta		deltaX we should move (up to +- 1) 
	 * @param yDelta		deltaY we should move  (up to +- 1)
	 */
	public void performMove(double xDelta, double yDelta) {
		mapCoords.x = mapCoords.x + xDelta; mapCoords.y = mapCoords.y + yDelta;
	}
	
	/**
	 * move the MapObject after a direction of 1 - 9 (as usual in numpads)
	 * 
	 * @param inDirection		direction into which we should try to move
	 * @return true if we could move in the direction
	 */
	public boolean move(int inDirection) {
		// Stays true unless the chosen direction is blocked, so an unknown direction, including 5,
		// only logs and still returns true.
		boolean result = true;
		switch (inDirection) {
			// Numpad layout with y growing downward: 1 is down-left (-1,+1), 2 is down, 7 is
			// up-left (-1,-1), 8 is up (0,-1) and 9 is up-right (+1,-1).
			case 1:
				if (canMove(-1, 1))
					performMove(-1, 1);
				else result = false;
				break;
			case 2:
				if (canMove(0, 1))
					performMove(0, 1);
				else result = false;
				break;
			case 3:
				if (canMove(1, 1))
					performMove(1, 1);
				else result = false;
				break;
			case 4:
				if (canMove(-1, 0))
					performMove(-1, 0);
				else result = false;
				break;
			case 6:
				if (canMove(1, 0))
					performMove(1, 0);
				else result = false;
				break;
			case 7:
				if (canMove(-1, -1))
					performMove(-1, -1);
				else result = false;
				break;
			case 8:
				if (canMove(0, -1))
					performMove(0, -1);
				else result = false;
				break;
			case 9:
				if (canMove(1, -1))
					performMove(1, -1);
				else result = false;
				break;
			default:	
				Log.info("Unknown direction");
		}
		// Runs whether or not the move happened, so bumping a unit fires the hook even when the
		// move is refused; for an unknown direction collidedUnit keeps its value from the previous
		// canMove.
		if (collidedUnit != null)
			processUnitCollision();
		
		return result;
	}
	
	/**
	 * Draw the object's image at the given position shifted by the map's draw offset
	 * 
	 * @param onX offset X to draw at
	 * @param onY offset Y to draw at
	 */
	public void draw(int onX, int onY) {
		// Adds the map's drawOffset to the given position, unlike calcImagePositionLegacy, which
		// applies the static screenOffsetX and screenOffsetY.
		this.getImage().draw(onX + onMap.drawOffset.getIntX(),
				onY + onMap.drawOffset.getIntY());
	}
}
