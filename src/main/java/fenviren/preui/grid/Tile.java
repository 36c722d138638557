/*
 * Represents one grid cell: a MapObject whose image is its terrain's image and which holds units,
 * landmarks, missiles, effects, an item inventory and an optional region. Movement and pathfinding
 * queries are answered from terrain.moveCost, where -1 means blocked, from the unit list and from
 * the effects' passability, through the TileInterface getters. Effects are matched by effect ID,
 * and the string-code variants resolve a code through Binding into that ID. draw renders the tile
 * only when onScreen was set by the position calculation, layering the terrain, first landmark,
 * first item and then all effects.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Terrain;
import fenviren.gameobjects.Inventory;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;

/** 
 * Single Map tile capable to hold Units, Items, Landmarks and TileEffects
 * 
 * Tile extends Marker so there are tooltips for the Tile
 * 
 *
 */
public class Tile extends MapObject implements TileInterface {
	
	/** Terrain of the Tile */
	public Terrain terrain;
	/** Units stationed on the Tile */
	public ArrayList<Unit> units = new ArrayList<Unit>();
	/** Items possibly lying on the single tile. */
	public Inventory items = new Inventory();
	/** Landmarks - may include remains, house, outposts, including e.g. cities */
	public ArrayList<Landmark> landmarks = new ArrayList<Landmark>();
	/** Missiles that may lie on the Tile */
	public ArrayList<Bullet> missiles = new ArrayList<Bullet>();
	/** TileEffects that affect the tile units over "time". */
	public ArrayList<TileEffect> effects = new ArrayList<TileEffect>();
	/** Region the tile is in, if any */
	public Region region = null;
	
	/** Current flag true if the tile is on the camera take */
	public boolean isOnScreen;

	/** Effects code showing there's a fire */
	public static int fireCode;
	/** Effects code showing there's a fix */
	public static int fixCode;
	/** Effects code showing there's danger */
	public static int dangerCode;
	/** Effects code showing there's a leak */
	public static int leakCode;

	/** Offset to draw the Tile effect by */
	public static int effectXOffset = 10, effectYOffset = 16;
	/** Offset to draw the Tile Number by */
	public static int numberXOffset = 16, numberYOffset = 14;
	/** Offset to draw the Tile Item by */
	public static int itemXOffset = 6, itemYOffset = 13;

	/**
	 * Constructs a single tile belonging to the Map
	 * 
	 * @param terrainType	Type of the terrain for the Tile (from binding)
	 * @param coordX		X coordinate on the map
	 * @param coordY		Y coordinate on the map
	 * @param setMap		Map the Tile belongs to
	 */
	public Tile(int terrainType, int coordX, int coordY, Map setMap) {
		// The terrain is looked up by the same index twice: once for the image handed to MapObject
		// and once for the field.
		super(setMap, Terrain.terrains.get(terrainType).image);
		terrain = Terrain.terrains.get(terrainType);

		infoOnHover = true;

		// The grid position replaces the Coords set up by MapObject and holds whole tile indices.
		mapCoords = new Coords(coordX, coordY);
	}

	@Override
	public Marker.MarkerType markerID() {
		return Marker.MarkerType.TileMarker;
	}
	
	@Override
	public void fillInfo(InfoGroup infoTable) {
		// Tooltip text is the terrain name with coordinates, then only the first landmark, the
		// region's own lines, and only the first item.
		infoTable.addOption(terrain.name() + " (" + mapCoords.x + ":" + mapCoords.y + ")");
		if (!landmarks.isEmpty())
			infoTable.addOption(landmarks.get(0).name());
		if (region != null)
			region.fillInfo(infoTable);
		if (!items.items.isEmpty())
			infoTable.addOption(items.items.get(0).item.name());
	}
	
	public void placeLandmark(Landmark landmark) {
		landmarks.add(landmark);
	}
	
	public void placeUnit(Unit unit) {
		units.add(unit);
	}

	public void changeTerrain(String toTerrain) {
		changeTerrain(Binding.getBinding(Binding.terrainBinding, toTerrain));
	}
	
	/**
	 * Switching terrain also swaps the image and recounts its size; mapSizeX and mapSizeY set in
	 * the constructor are not recomputed.
	 */
	public void changeTerrain(int toTerrain) {
		terrain = Terrain.terrains.get(toTerrain);
		this.setImage(terrain.image);
		this.recountImageSize();
	}

	/**
	 * Draw the tile with its first landmark, first item and effects
	 * 
	 * @param 	eyeCoords 	Current eye position in tiles
	 */
	@SuppressWarnings("deprecation")
	public void draw(Coords eyeCoords) {
		if (onScreen) {
			// Drawing order sets the layering: terrain first, then the first landmark, the first
			// item and the effects on top.
			getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
			
			if (landmarks.size() > 0)
				landmarks.get(0).draw(screenCoords.getIntX(), screenCoords.getIntY());

			if (items.items.size() > 0)
				items.items.get(0).item.image.draw(
						screenCoords.getIntX() +
						itemXOffset, screenCoords.getIntY() + itemYOffset);

			if (!effects.isEmpty()) {
				// Each effect draws its animation when it has one and its still image otherwise,
				// all at the same offset, so several effects overlap.
				for (TileEffect nowEffect : effects)
					if (nowEffect.effect.animation == null)
						nowEffect.effect.image.draw(screenCoords.getIntX() +
								effectXOffset, screenCoords.getIntY() + effectYOffset);
					else 
						nowEffect.effect.animation.draw(screenCoords.getIntX() +
								effectXOffset, screenCoords.getIntY() + effectYOffset);
			}
		}
	}
	
	public void drawHover(Coords eyeCoords) {
		
	}
	
	/**
	 * Returns pointer to TileEffect with uniqueID
	 * 
	 * @param compareValue		ID to compare with
	 * @return pointer to the effect (null if none in current Tile)
	 */
	public TileEffect returnEffect(int compareValue) {
		// Returns the first effect with a matching ID; the list can hold several with the same ID,
		// since addEffect(int) does not check for one.
		for (TileEffect nowEffect : effects)
			if (nowEffect.effect.ID == compareValue )
				return nowEffect;
		return null;
	}
	
	/**
	 * Returns pointer to TileEffect by string code
	 * 
	 * @param byCode		ID to compare with
	 * @return pointer to the effect (null if none in current Tile)
	 */
	public TileEffect returnEffectByCode(String byCode) {
		return returnEffect(Binding.readBinding(Binding.effectBinding, byCode));
	}

	/**
	 * Determines if current Tile has effect uniqueID
	 * 
	 * @param compareValue	Unique ID to compare
	 * @return true if the tile currently has that effect on it
	 */
	public boolean hasEffect(int compareValue) {
		// Scans the whole list without stopping early; the result matches
		// returnEffect(compareValue) != null.
		boolean result = false;
		for (TileEffect nowEffect : effects) {
			if (nowEffect.effect.ID == compareValue)
				result = true;
		}
		return result;
	}
	
	/**
	 * Returns true if Tile has landmark of unique ID element
	 * 
	 * @param compareValue	Unique ID as int to compare with
	 * @return true if the tile currently has landmark with that compareValue
	 */
	public boolean hasLandmark(int compareValue) {
		boolean result = false;
		for (Landmark nowLandmark : landmarks) {
			if (nowLandmark.landmark.ID == compareValue)
				result = true;
		}
		return result;
	}

	/**
	 * Returns true if Tile has landmark of unique ID element
	 * 
	 * @param byCode	Unique ID as string to compare with
	 * @return true if the tile currently has landmark with that compareValue
	 */
	public boolean hasLandmarkByCode(String byCode) {
		return hasLandmark(Binding.readBinding(Binding.landmarkBinding, byCode));
	}
	
	/**
	 * Returns true if Tile has landmark of the given group
	 * 
	 * @param byGroup		Group ID to compare with
	 * @return true if the tile currently has landmark of that group
	 */
	public boolean hasLandmarkByGroup(String byGroup) {
		// Each landmark's definition gives its group, which is compared by equals.
		boolean result = false;
		for (Landmark l : landmarks)
			if (l.landmark.group.equals(byGroup))
				result = true;
		return result;
	}

	/**
	 * Determines if current Tile has effect by string code
	 * 
	 * @param byCode	Codename to compare
	 * @return true if the tile currently has that effect on it
	 */
	public boolean hasEffectByCode(String byCode) {
		return hasEffect(Binding.readBinding(Binding.effectBinding, byCode));
	}

	/**
	 * Adds new effect byID and 1 amount
	 * 
	 * @param byID		ID of the effect to add 
	 */
	public void addEffect(int byID) {
		effects.add(new TileEffect(byID));
	}

	/**
	 * Increase or create new tile effect based on the ID
	 * 
	 * @param byID 			Taken int ID
	 * @param amount		Amount of "turns"
	 */
	public void addEffect(int byID, int amount) {
		// When the effect is absent, a new one is added with amount as its unitsLeft; when present,
		// amount is added to its unitsLeft, e.g. 2 plus 3 gives 5.
		TileEffect tryEffect = returnEffect(byID);
		if (tryEffect == null) {
			effects.add(tryEffect = new TileEffect(byID));
			tryEffect.unitsLeft.value = amount;
		} else
			tryEffect.unitsLeft.value += amount;
	}

	/**
	 * Decrease or remove tile effect based on the ID
	 * 
	 * @param byID 			Taken int ID
	 * @param amount		Amount of "turns"
	 */
	public void removeEffect(int byID, int amount) {
		TileEffect tryEffect = returnEffect(byID);
		if (tryEffect != null) {
			// Strictly greater keeps the effect: unitsLeft 5 minus 3 leaves 2, while unitsLeft 3
			// with amount 3 removes it. A missing effect is ignored.
			if (tryEffect.unitsLeft.value > amount)
				tryEffect.unitsLeft.value -= amount;
			else
				effects.remove(tryEffect);
		}
	}
	
	/**
	 * Add effect based on codename
	 * 
	 * @param byCode		Codename to take as an ID
	 */
	public void addEffectByCode(String byCode) {
		addEffect(Binding.readBinding(Binding.effectBinding, byCode));
	}
	
	/**
	 * Removes a TileEffect based on the element number
	 * 
	 * @param effectID		ID to find the effect by for removing
	 */
	public void removeEffect(int effectID) {
		for (TileEffect nowEffect : effects) {
			if (nowEffect.effect.ID == effectID) {
				// The loop stops right after removing, because continuing a for-each over a list
				// just changed would throw ConcurrentModificationException; only the first match
				// is removed.
				effects.remove(nowEffect);
				break;
			}
		}
	}
	
	/**
	 * Removes a TileEffect based on the codeNumber
	 * 
	 * @param byCode		Codename to identify it by
	 */
	public void removeEffectByCode(String byCode) {
		removeEffect(Binding.readBinding(Binding.effectBinding, byCode));
	}
	
	/**
	 * Return the Unit currently on the Tile (or first if many)
	 * 
	 * @return reference to the Unit on the position
	 */
	public Unit returnUnit() {
	    // The first unit wins when several share the tile; the result is null when the list is
	    // empty.
	    if (units.isEmpty())
	        return null;
	    else       
		    return units.get(0);
	 };

	@Override
	public int getX() {
		return mapCoords.getIntX();
	}

	@Override
	public int getY() {
		return mapCoords.getIntY();
	}

	@Override
	public Terrain getTerrain() {
		return terrain;
	}

	@Override
	public boolean isMoveable() {
	 	// Moveable needs walkable terrain and no units but ignores effects; isPassable below
	 	// ignores units but checks effects.
	 	return terrain.moveCost != -1 && units.isEmpty();
	}
	
	/**
	 * True for tiles whose TileEffects are all passable
	 * 
	 * @return
	 * 		<b>true</b> if all of the tile TileEffects are passable
	 */
	public boolean hasNoUnpassableEffects() {
		// Stops at the first impassable effect; an empty effect list counts as passable.
		boolean result = true;
		for (TileEffect te : effects)
			if (!te.effect.isPasseable) {
				result = false;
				break;
			}
		return result;
	}
	
	public boolean isObstacle() {
		return terrain.moveCost == -1;
	}
	
	@Override
	public boolean isPassable() {
	 	return terrain.moveCost != -1 && hasNoUnpassableEffects();
	}
	
	public boolean isValidDestination(int toX, int toY) {
		// True only for this tile's own coordinates, and only while the tile is moveable.
		return isMoveable() && toX == getX() && toY == getY();
	}

	@Override
	public Coords getCoords() {
		return mapCoords;
	}
	
}
