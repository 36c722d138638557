/*
 * Moves a projectile over a tile-based map in fractional map coordinates, keeping it registered
 * both in its map's missiles list and in the missiles list of the tile under it. setupNew
 * registers a newly constructed bullet with its map and tile. Each performMove then either ends
 * the bullet on a terrain collision or teleports it, which moves its tile membership, recomputes
 * its screen position and damages overlapping enemy units. Removal goes through initRemoval and
 * killList, or through becomeDestroyed, which unlinks it from both lists.
 */
package fenviren.preui.grid;

import java.util.Random;

import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Terrain;

public class Bullet extends MapObject {

	//MOVEMENT
	public double tileX = 0;
	public double tileY = 0;
	/**
	 * Random horizontal offset in tile units, fixed at construction in [0, 1); the offset-based
	 * draw methods add it to tileX and scale by 32, so 0.5 shifts the sprite 16 pixels.
	 */
	public double bornX = 0L;

	
	/**
	 * Holds the bullet most recently passed to setupNew; one value shared by all bullets.
	 */
	public static Bullet lastBullet;
	
	public Missiles missile;
	public int damage;
	public double vectorX, vectorY;
	
	
	public void processTurn() {
		
	}
	
	@Override 
	public void becomeDestroyed() {
		super.becomeDestroyed();
		// Undoes both registrations made by bindToMap and bindToTile.
		onMap.missiles.remove(this);
		currentTile().missiles.remove(this);		
	}

	
	/**
	 * Only flags the bullet and appends it to killList; unlike becomeDestroyed it leaves the map
	 * and tile lists untouched.
	 */
	public void initRemoval() {
		isDestroyed = true;
		killList.add(this);
	}

	
	
	/**
	 * The delta is tested against terrain first, so a colliding bullet is never moved onto the
	 * blocked position.
	 */
	public void performMove(double xDelta, double yDelta) {
		if ( terrainCollision( xDelta, yDelta ) ) { 
				initRemoval();
		} else {
			performTeleport( mapCoords.x + xDelta, mapCoords.y + yDelta);
		}
	}
	

	public void bindToMap() {
		onMap.missiles.add(this);
	}
	
	public void bindToTile() {
		onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()).missiles.add(this);
		calcImagePosition();
	}

	public void performTeleport( double toX, double toY ) {
	
		 // Captured before the coordinates change, because the old tile can only be found from the
		 // old position.
		 Tile oldTile = onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
		
		mapCoords.x = toX;
		mapCoords.y = toY;
	
		 Tile newTile = onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
	
		// Tile lists are touched only when the new position falls in a different tile than the old
		// one.
		if ( oldTile != newTile ) {			
			oldTile.missiles.remove(this);
			newTile.missiles.add(this);
		}
		calcImagePosition();	
		// Hit checks run after the move, against the new position.
		processEncounteredUnits();
	}
	
	/**
	 * The loop does not stop on a hit, so each overlapping unit of another side is damaged and the
	 * bullet is appended to killList once per hit.
	 */
	public void processEncounteredUnits() {
		for ( Unit u : onMap.units  ) {
			if ( u.side.value != side.value && isVisiblyCollided( u ) ) {
				u.getDamage(damage);		
				killList.add(this);
			}
		}
	}
	
	
	public Bullet(int onX, int onY, int setType, GenericMap setMap) {
		super(setMap, Missiles.missiles.get(setType).image);
		
		missile = Missiles.missiles.get(setType);
		
		ofType = setType;
		mapCoords.x = onX;
		mapCoords.y = onY;
		isDrawn = true;
		
		Random r = new Random();
		bornX = r.nextDouble();
	}
	
	
	/**
	 * newBullet must already hold its map coordinates from the constructor, since bindToTile picks
	 * the tile from them.
	 */
	public static void setupNew(Bullet newBullet, int onSide, int ofID, int setX, int setY, GenericMap setMap) {
		lastBullet = newBullet;
		
		lastBullet.side.value = onSide;
		lastBullet.ID = ofID;
		
		lastBullet.bindToMap();
		lastBullet.bindToTile();
	}
	
	
	

	
	public void draw(int onX, int onY) {
		if ( currentTile().onScreen ) {
			// tileX and bornX are in tile units; for example, tileX 1.0 and bornX 0.25 give x =
			// onX + 40.
			int x = onX + (int)(( tileX + bornX )*32.0);
			int y = onY + (int)(tileY*32.0);
			if ( currentAnimation != null ) {
				currentAnimation.draw(x,y);
			} else { 
				super.draw( x, y );
			}
		}
	}
	
	
	public void calcImagePosition() {		
		screenCoords.x = mapCoords.x - onMap.eyePosition.x;
		screenCoords.y = mapCoords.y - onMap.eyePosition.y;
		
		// Example: map x 5 with eye x 2 gives 3 tile widths; y also adds one extra tile height and
		// lifts the sprite 14 pixels.
		screenCoords.x = Terrain.tileWidth*screenCoords.x;
		screenCoords.y = Terrain.tileHeight + Terrain.tileHeight*screenCoords.y - 14;
	}
	
	
	
	
	/**
	 * Applies the same offsets as draw(int, int), but anchors them at screenCoords instead of at
	 * caller-supplied coordinates.
	 */
	public void drawLegacy() {
		if ( currentTile().onScreen ) {
			int x = (int)(( tileX + bornX )*32.0);
			int y = (int)(tileY*32.0);
			if ( currentAnimation != null ) {
				currentAnimation.draw(screenCoords.getIntX()+x, screenCoords.getIntY()+y);
			} else { 
					super.draw( screenCoords.getIntX()+x, screenCoords.getIntY()+y );
				}
		}
	}
	
	
	/**
	 * Draws at the cached screenCoords, so calcImagePosition must have run after the last move or
	 * eye change.
	 */
	public void draw() {
		if ( currentTile().onScreen ) {
			if ( currentAnimation != null ) {
				currentAnimation.draw(screenCoords.getIntX(), screenCoords.getIntY());
			} else { 
				super.draw( screenCoords.getIntX(), screenCoords.getIntY() );
			}
		}
	}
	
	
		
}
