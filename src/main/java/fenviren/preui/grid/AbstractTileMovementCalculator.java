/*
 * Answers for movement and pathfinding whether a tile can be passed and what entering it costs.
 * Tiles outside 1..size, terrain of speed -1 and impassable effects block. A moving object collides
 * when the tile under its position moved by the delta blocks. map is the map pathfinding runs on;
 * while no game has set it, that is the current map.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Maps;

public class AbstractTileMovementCalculator {

	public GenericMap map = null;

	public boolean terrainCollision(double deltaX, double deltaY, MapObject mover) {
		return blockedOn(mover.onMap, (int) (mover.mapCoords.x + deltaX), (int) (mover.mapCoords.y + deltaY));
	}

	public boolean isBlocked(int x, int y) {
		return blockedOn(map != null ? map : Maps.currentMap, x, y);
	}

	private boolean blockedOn(GenericMap onMap, int x, int y) {
		if (x < 1 || y < 1 || x > onMap.sizeX || y > onMap.sizeY)
			return true;
		return !onMap.getTile(x, y).isPassable();
	}

	public float getCost(int x, int y) {
		return (map != null ? map : Maps.currentMap).getTile(x, y).terrain.moveCost;
	}
}
