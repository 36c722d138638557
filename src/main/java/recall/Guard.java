/*
 * A map creature that, on each call to move(), either hunts the player or patrols. It first runs
 * shadow-casting field of view from its cell into the map's tracked sight, then looks for the
 * player's cell there. If the player is seen, it steps along an A* path toward them. Otherwise it
 * walks toward its current waypoint, cycling through the list. With no waypoints it steps along
 * its facing, or along facing.negative() when that cell is blocked.
 */
package recall;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Path;

import rlforj.los.ShadowCasting;

import fenviren.preui.grid.Point2I;

public class Guard extends MapCreature {

    public int ID;
    public ArrayList<Point2I> waypoints;
    public int currentWaypoint;

    public Guard(int xpos, int ypos, RecallMap map)
            throws SlickException {
        super(xpos, ypos, map);
        waypoints = new ArrayList<>();
        currentWaypoint = 0;
        sightRange = 4;
    }

    /**
     * Combines two passes: a radius-1 ring around the guard, and a cone of sightRange cells
     * between the facing's two angles. The player counts as seen only if its exact cell was
     * visited.
     */
    private boolean playerInView() {
        map.trackOtherSight();
        ShadowCasting fov = new ShadowCasting();
        fov.visitFieldOfView(map, x, y, 1);
        fov.visitConeFieldOfView(map, x, y, sightRange, facing.fovAngle1(), facing.fovAngle2());
        for (Point2I point : map.getTrackedOtherSight()) {
            if (point.x == map.player.x && point.y == map.player.y) {
                return true;
            }
        }
        return false;
    }

    private void chaseWaypoint() {
        // The search is capped at 150 steps and uses no diagonal movement.
        AStarPathFinder pathFinder = new AStarPathFinder(map, 150, false);
        Path path = pathFinder.findPath(null, x, y, waypoints.get(currentWaypoint).x, waypoints.get(currentWaypoint).y);
        Log.info(currentWaypoint + ": " + waypoints.get(currentWaypoint).x + "/" + waypoints.get(currentWaypoint).y);
        // Step 0 of a path is the guard's own cell, so a length above 1 means there is a next
        // cell. A null or one-cell path means the guard is at the waypoint or cannot reach it.
        if (path != null && path.getLength() > 1) {
            move(path.getX(1), path.getY(1));
        } else {
            currentWaypoint++;
            // Wraps around the list: with 3 waypoints, index 2 advances to 3, which resets to 0.
            if (currentWaypoint > waypoints.size() - 1) {
                currentWaypoint = 0;
            }
        }
    }

    private void chasePlayer() {
        AStarPathFinder pathFinder = new AStarPathFinder(map, 150, false);
        Path path = pathFinder.findPath(null, x, y, map.player.x, map.player.y);
        if (path != null && path.getLength() > 1) {
            move(path.getX(1), path.getY(1));
        }
    }

    private void patrol() {
        if (waypoints.size() > 0) {
            Log.info("has waypoint!");
            chaseWaypoint();
        } else {
            int newX = facing.xMove + x;
            int newY = facing.yMove + y;
            if (map.isPassable(newX, newY) == false) {
                Rotation newFacing = facing.negative();
                move(newFacing.xMove + x, newFacing.yMove + y);
            } else {
                move(newX, newY);
            }
        }
    }

    public void move() {
        if (playerInView()) {
            // The second call plans again from the position left by the first, so a seen guard can
            // close up to two cells per turn.
            chasePlayer();
            chasePlayer();
        } else {
            patrol();
        }
    }
}
