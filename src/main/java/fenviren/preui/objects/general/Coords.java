/*
 * Mutable point in double precision, whose z is set only by the constructors and copyFrom. It
 * measures rounded planar distance and snaps near-equal values. It converts between neighbouring
 * cells and direction codes 1 to 9 through returnAdjustedCoords and its inverse calculateVector. A
 * static helper clamps a map's eye position into its scroll range.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.util.Log;

import fenviren.preui.grid.GenericMap;

public class Coords {

	public double x, y, z;

	public Coords() {
		x = 0;
		y = 0;
		z = 0;
	}

	public Coords(double setX, double setY) {
		x = setX;
		y = setY;
		z = 0;
	}
	
	public Coords(Vector2f vector) {
		x = vector.x;
		y = vector.y;
		z = 0;
	}

	@Override
	public String toString() {
		return x + "/" + y;
	}

	public int getIntX() {
		return (int) x;
	}

	public int getIntY() {
		return (int) y;
	}

	public double returnDistance(Coords c) {
		double x1 = x;
		double y1 = y;
		double x2 = c.x;
		double y2 = c.y;
		// Ignores z and rounds to the nearest whole number, so (0,0) to (1,1) gives 1.0 rather
		// than 1.414.
		return Math
				.round(Math.sqrt((Math.pow((x2 - x1), 2)) + Math.pow((y2 - y1), 2)));
	}

	/**
	 * Clamps each axis of the eye position to the range from minus the eye size up to the map
	 * size, comparing the truncated integer value.
	 */
	public static void checkIfValidScrolling(GenericMap mapLink) {
		if (mapLink.eyePosition.getIntX() < mapLink.eyeSizeX * -1) {
			mapLink.eyePosition.x = mapLink.eyeSizeX * -1;
		}

		if (mapLink.eyePosition.getIntY() < mapLink.eyeSizeY * -1) {
			mapLink.eyePosition.y = mapLink.eyeSizeY * -1;
		}

		if (mapLink.eyePosition.getIntX() > mapLink.sizeX) {
			mapLink.eyePosition.x = mapLink.sizeX;
		}

		if (mapLink.eyePosition.getIntY() > mapLink.sizeY) {
			mapLink.eyePosition.y = mapLink.sizeY;
		}

	}

	public void move(double dx, double dy) {
		x += dx;
		y += dy;
	}

	/**
	 * Snaps each axis on its own when it lies within 0.1 of the other point, e.g. x 4.95 against
	 * 5.0 becomes 5.0 while y 3.0 against 3.5 stays.
	 */
	public void checkIfApproximatelySame(Coords otherCoords) {
		if (Math.abs(otherCoords.x - x) < 0.1) {
			this.x = otherCoords.x;
		}
		if (Math.abs(otherCoords.y - y) < 0.1) {
			y = otherCoords.y;
		}
	}

	public boolean isSame(Coords otherCoords) {
		return (x == otherCoords.x && y == otherCoords.y);
	}

	/**
	 * Codes form a 3x3 grid with 5 in the centre: 1-3 add 1 to y, 7-9 subtract 1, and within each
	 * row x steps -1, 0, +1; any other code returns (0, 0).
	 */
	public Coords returnAdjustedCoords(int direction) {
		Coords result = new Coords();
		if (direction == 1) {
			result.x = x - 1;
			result.y = y + 1;
		}
		if (direction == 2) {
			result.x = x;
			result.y = y + 1;
		}
		if (direction == 3) {
			result.x = x + 1;
			result.y = y + 1;
		}
		if (direction == 4) {
			result.x = x - 1;
			result.y = y;
		}
		if (direction == 5) {
			result.x = x;
			result.y = y;
		}
		if (direction == 6) {
			result.x = x + 1;
			result.y = y;
		}
		if (direction == 7) {
			result.x = x - 1;
			result.y = y - 1;
		}
		if (direction == 8) {
			result.x = x;
			result.y = y - 1;
		}
		if (direction == 9) {
			result.x = x + 1;
			result.y = y - 1;
		}
		return result;
	}

	public int calculateVector(int toX, int toY) {
		return calculateVector(new Coords(toX, toY));
	}

	/**
	 * Inverse of returnAdjustedCoords by the sign of each axis difference, so a target at (x+1,
	 * y+1) gives 3; an equal point returns -1 instead of 5.
	 */
	public int calculateVector(Coords targetCoords) {
		if (targetCoords.x > x && targetCoords.y > y) {
			return 3;
		}
		if (targetCoords.x > x && targetCoords.y == y) {
			return 6;
		}
		if (targetCoords.x == x && targetCoords.y > y) {
			return 2;
		}
		if (targetCoords.x < x && targetCoords.y > y) {
			return 1;
		}
		if (targetCoords.x > x && targetCoords.y < y) {
			return 9;
		}
		if (targetCoords.x == x && targetCoords.y < y) {
			return 8;
		}
		if (targetCoords.x < x && targetCoords.y < y) {
			return 7;
		} 
		if (targetCoords.x < x && targetCoords.y == y) {
			return 4;
		}
		
		return -1;
	}
	
	public Vector2f toVector2f() {
		return new Vector2f((float) x, (float) y);
	}

    public void copyFrom(Coords screenCoords) {
        x = screenCoords.x;
        y = screenCoords.y;
        z = screenCoords.z;
        
        Log.info("Set X to " + x);
    }
}
