package recall;

import java.util.Deque;
import java.util.LinkedList;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * A {@link MapCreature} represents an entity that persists on the map and is 
 *   possibly tracked by other entities. These will also commonly move around.
 */
public abstract class MapCreature {

    public static final int MOVE_ANIMATION_FRAMES = 8;

    
    /**
     * The entity's current facing and movement direction.
     */
    public Rotation facing;

    /**
     * The entity's current position in row/column
     */
    public int x, y;

    /**
     * The image to draw for this entity.
     */
    protected Image image;

    /**
     * This number is how far (in columns) the entity can see.
     */
    public int sightRange = 10;
    
    /**
     * This is the map that the entity lives on.
     */
    protected final RecallMap map;

    /**
     * This is a collection of frames for animation.
     */
    private Deque<Animation.Frame> animation;
    
    /**
     * Default constructor.
     * @param xpos where the player spawns in the x-axis
     * @param ypos where the player spawns in the y-axis
     * @param facing which way the player starts out facing
     * @param map reference to the map the player exists on
     */
    public MapCreature(int xpos, int ypos, Rotation facing, RecallMap map)
            throws SlickException {
        image = new Image("data/recall/guard.png");
        x = xpos;
        y = ypos;
        this.facing = facing;
        this.map = map;
        this.animation = new LinkedList<>();
}
    
    /**
     * Alternate default constructor.
     * @param xpos where the player spawns in the x-axis
     * @param ypos where the player spawns in the y-axis
     * @param map reference to the map the player exists on
     * @throws org.newdawn.slick.SlickException
     */
    public MapCreature(int xpos, int ypos, RecallMap map)
            throws SlickException {
        this(xpos, ypos, Rotation.NORTH, map);
    }

    /**
     * Draws the entity relative to its position within the map.
     * 
     * @param xoff the screen x-coordinate offset of the map
     * @param yoff the screen y-coordinate offset of the map
     */
    public void render(int xoff, int yoff) {
        image.draw(getInterpolatedX() + xoff, getInterpolatedY() + yoff);
    }
    
    /**
     * Gets the x coordinate as of the next animation frame.
     * @return the next x coordinate
     */
    public int getInterpolatedX() {
        if (!animation.isEmpty()) {
            return animation.peek().x;
        } else {
            return x*getWidth();
        }
    }
    
    /**
     * Gets the y coordinate as of the next animation frame.
     * @return the next y coordinate
     */
    public int getInterpolatedY() {
        if (!animation.isEmpty()) {
            return animation.peek().y;
        } else {
            return y*getHeight();
        }
    }
    
    public int getWidth() {
        return image.getWidth();
    }
    
    public int getHeight() {
        return image.getHeight();
    }

    public void update() {
        if (!animation.isEmpty()) {
            animation.pop();
        }
    }
    
    public boolean isAnimating() {
        return !animation.isEmpty();
    }

    /**
     * Moves the entity to the new location if it's passable on the map.
     * @param newX the new x position to move to
     * @param newY the new y position to move to
     */
    public void move(int newX, int newY) {
        if (map.isPassable(newX, newY)) {
            Rotation newFacing = Rotation.NORTH;
            if (x < newX) {
                newFacing = Rotation.EAST;
            } else if (x > newX) {
                newFacing = Rotation.WEST;
            } else if (y < newY) {
                newFacing = Rotation.SOUTH;
            }
            int startAngle = facing.angle;
            int tweenAngle = facing.angle - newFacing.angle;
            if (tweenAngle == 270) {
                startAngle -= 360;
            } else if (tweenAngle == -270) {
                startAngle += 360;
            }
            animation.addAll(Animation.buildTween(startAngle, newFacing.angle, x*48, newX*48, y*48, newY*48, MOVE_ANIMATION_FRAMES));
            x = newX;
            y = newY;
            facing = newFacing;
        }
    }

}
