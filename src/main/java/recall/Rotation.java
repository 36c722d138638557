/*
 * Four compass directions, each with a heading angle in degrees and a one-tile grid step in which
 * y grows southward. negative gives the opposite direction and random picks one of the four
 * uniformly.
 */
package recall;

import java.util.Random;

public enum Rotation {
	NORTH(0, 0, -1),
	SOUTH(180, 0, 1),
	EAST(90, 1, 0),
	WEST(270, -1, 0);
	
    private static final Rotation[] AS_ARRAY = values();
    private static final Random RANDOM = new Random();
	
    public int angle;
	public int yMove;
	public int xMove;
	
    public int fovAngle1()
    {
        return angle+220;
    }

    public int fovAngle2()
    {
        return angle+320;
    }
    Rotation(int angle, int xMove, int yMove) {
        this.angle = angle;
		this.yMove = yMove;
		this.xMove = xMove;
    }
	
    /**
     * WEST has no case, so it reaches the final return and gets EAST.
     */
    public Rotation negative() {
        switch(this) {
            case NORTH:
                return SOUTH;
            case SOUTH:
                return NORTH;
            case EAST:
                return WEST;
        }
        return EAST;
    }

	public static Rotation random() {
        return AS_ARRAY[RANDOM.nextInt(AS_ARRAY.length)];
    }
	
}
