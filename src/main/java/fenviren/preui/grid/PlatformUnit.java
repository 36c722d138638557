/*
 * A unit of a side-view platform map (circus): it moves in fractions of a tile, PhysicsAgent makes
 * it fall and jump, and its brain runs on every tick of AIAgent. isBot marks the units the computer
 * plays against the player's runner.
 */
package fenviren.preui.grid;

public class PlatformUnit extends Unit {

	public boolean isBot = false;

	public PlatformUnit(int onX, int onY, int setType, GenericMap setMap) {
		super(onX, onY, setType, setMap);
	}
}
