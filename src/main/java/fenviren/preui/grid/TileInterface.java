/*
 * What movement and pathfinding ask of a map tile: its position, its terrain and whether it can be
 * entered (moveable: no unit on it) or passed through (passable: no blocking effect).
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.objects.general.Coords;

public interface TileInterface {

	public int getX();

	public int getY();

	public Terrain getTerrain();

	public boolean isMoveable();

	public boolean isPassable();

	public Coords getCoords();
}
