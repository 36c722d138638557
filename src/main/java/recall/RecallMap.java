/*
 * Loads a Tiled map file into a grid game level with terrain, furniture, guards, guard waypoints
 * and one player, then runs each turn's logic and draws the player's view. init reads the file,
 * checks the required layers, builds the guard list from the guard layer and from waypoint tiles,
 * finds the player and builds fresh canSee and haveSeen grids. update advances every actor and
 * settles a catch, updateFov recomputes sight from the player's tile, and render draws the tiles,
 * the actors and then a shadow overlay taken from the two sight grids. Tile queries read string
 * properties of the tile on a named layer.
 */
package recall;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.tiled.TiledMap;
import org.newdawn.slick.util.Log;

import rlforj.los.IFovAlgorithm;
import rlforj.los.PrecisePermissive;

import fenviren.preui.grid.LOSMap;
import fenviren.preui.grid.Point2I;
import fenviren.tex.StoryPoint;

public class RecallMap extends LOSMap
{
    public Player player;
    public List<Guard> guards;
    public Image background;

    /**
     * Turns a camera offset into a tile row. The camera offset is the negated screen position of
     * the map, so negating it again gives a pixel row, and integer division truncates toward zero;
     * for example cameraY -320 with 32-pixel tiles gives row 10. The result is clamped to
     * 0..height-1, so a positive offset gives row 0.
     */
    private int getTileY(int cameraY)
    {
        int tileY = -(cameraY)/map.getTileHeight();
        return Math.min(Math.max(tileY, 0), map.getHeight()-1);
    }

    private int getTileX(int cameraX)
    {
        int tileX = -(cameraX)/map.getTileWidth();
        return Math.min(Math.max(tileX, 0), map.getWidth()-1);
    }

    /**
     * Load errors are logged, not thrown, so a failed first load leaves player null, which the
     * constructor checks for. update also calls this again to restart the level from the file.
     */
    public final void init()
    {
        try {
            this.map = new TiledMap(dungeonFile);
            checkForTerrain();
            checkForFurniture();
            // Guards must exist before collectWaypoints runs, because it looks guards up by ID and
            // appends new ones to this list; the waypoint layer itself is optional.
            guards = loadGuards();
            if(map.getLayerIndex("waypoints") != -1)
                collectWaypoints();
            this.player = loadPlayer();

            this.canSee = buildBoolArray();
            this.haveSeen = buildBoolArray();
            trackPlayerSight();
        } catch (LoadException ex) {
            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SlickException ex) {
            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * init swallows load errors, so a null player is the one sign that loading failed, and it is
     * rethrown here as a LoadException.
     */
    public RecallMap(String ref) throws LoadException {
        super(ref);
        init();
        if(player == null)
            throw new LoadException("could not load "+dungeonFile);
    }

    /**
     * A cell is blocked when either its terrain tile or its furniture tile has impassable set to
     * "true"; a missing property counts as passable.
     */
    @Override
    public boolean isPassable(int x, int y) {
        int idT = map.getTileId(x, y, map.getLayerIndex("terrain"));
        if(map.getTileProperty(idT, "impassable", "false").equals("true"))
            return false;
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        if(map.getTileProperty(idF, "impassable", "false").equals("true"))
            return false;

        return true;
    }

    private void checkForTerrain() throws LoadException {
        if(map.getLayerIndex("terrain") == -1)
            throw new LoadException("no terrain specified in "+dungeonFile);
    }

    private void checkForFurniture() throws LoadException {
        if(map.getLayerIndex("furniture") == -1)
            throw new LoadException("no furniture specified in "+dungeonFile);
    }

    private void checkForWaypoints() throws LoadException {
        if(map.getLayerIndex("waypoints") == -1)
            throw new LoadException("no waypoints specified in "+dungeonFile);
    }

    /**
     * Each non-zero tile on the guards layer becomes a guard on that cell, found in row-major
     * order; a map without a guards layer gives an empty list, not an error.
     */
    private List<Guard> loadGuards() throws SlickException
    {
        List<Guard> guards = new ArrayList<Guard>();
        int guardLayer = map.getLayerIndex("guards");
        if(guardLayer != -1) {
            for(int y=0; y<map.getHeight(); y++)
                for(int x=0; x<map.getWidth(); x++)
                    if(map.getTileId(x, y, guardLayer) != 0)
                        guards.add(new Guard(x, y, this));
        }

        return guards;
    }

    /**
     * Returns a player on the first non-zero tile in row-major order, and any later player tiles
     * are ignored. A missing layer and an empty layer both throw.
     */
    private Player loadPlayer() throws LoadException, SlickException
    {
        int playerLayer = map.getLayerIndex("player");
        if(playerLayer != -1) {
            for(int y=0; y<map.getHeight(); y++)
                for(int x=0; x<map.getWidth(); x++)
                    if(map.getTileId(x, y, playerLayer) != 0)
                        return new Player(x, y, this);
            throw new LoadException(dungeonFile+" does not contain a player");
        } else
            throw new LoadException(dungeonFile+" does not contain a player");
    }

    public boolean isKey(int x, int y) {
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "key", "false").equals("true");
    }

    public boolean isPhone(int x, int y) {
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "phone", "false").equals("true");
    }

    public boolean isDoor(int x, int y) {
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "door", "false").equals("true");
    }

    /**
     * A tile counts as a waypoint when it has any "number" property at all.
     */
    public boolean isWaypoint(int x, int y)
    {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return !map.getTileProperty(idF, "number", "none").equals("none");
    }

    public boolean isWaypoint(int x, int y, String number)
    {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "none").equals(number);
    }

    /**
     * The waypoint number is parsed as a guard ID, so this must only be called on waypoint tiles:
     * the "null" default for a tile without a number makes parseInt throw NumberFormatException.
     */
    public int getWaypointGuardByCoords(int x, int y)
    {
        return Integer.parseInt(getWaypointByCoords(x, y));
    }

    public String getWaypointByCoords(int x, int y)
    {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "null");
    }

    /**
     * Takes a tile ID, not a map coordinate.
     */
    public String getWaypointByID(int ID)
    {
        return map.getTileProperty(ID, "number", "null");
    }

    /**
     * Linear scan that returns the first guard with the ID, or null when none matches.
     */
    public Guard findGuardByID(int byID)
    {
        for(Guard g: guards)
            if(g.ID == byID)
                return g;

        return null;
    }

    /**
     * Each waypoint tile's number names the guard it belongs to. The first tile seen for an ID
     * that has no guard creates a guard standing on that tile. Every waypoint, including that
     * first one, is appended to its guard's list, so a guard's route follows row-major scan order:
     * tiles numbered 3 at (5,1) and then (2,4) give guard 3 at (5,1) with waypoints [(5,1),
     * (2,4)].
     */
    public void collectWaypoints() throws SlickException
    {
        for (int y=0; y < map.getHeight(); y++)
            for (int x=0; x < map.getWidth(); x++)
                if (isWaypoint(x, y)) {

                    Guard g = findGuardByID(getWaypointGuardByCoords(x, y));
                    if(g == null) {
                        try {
                            Log.info("add guard");
                            g = new Guard(x, y, this);
                            g.ID = getWaypointGuardByCoords(x, y);
                        } catch (SlickException ex) {
                            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
                            // The rethrow stops the waypoint scan, and init then logs the same
                            // exception a second time.
                            throw ex;
                        }
                        guards.add(g);
                    }
                    g.waypoints.add(new Point2I(x, y));
                    Log.info("Added waypoint");
                }
    }

    /**
     * Returns x, y, the furniture layer index and the furniture tile ID, in that order.
     */
    public int[] getTileInfo(int x, int y)
    {
        int idF[] = new int[4];
        idF[0] = x;
        idF[1] = y;
        idF[2] = map.getLayerIndex("furniture");
        idF[3] = map.getTileId(x, y, idF[2]);
        return idF;
    }

    public boolean isExit(int x, int y)
    {
        int id = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(id, "exit", "false").equals("true");
    }

    /**
     * A catch is only checked once no actor is animating and the player is not animating either.
     * It costs one health, and the catching guard is removed so it cannot hit again. At zero
     * health the "caught" story is queued, the game switches to the story state and init reloads
     * the level.
     */
    public void update()
    {
        for(Guard guard: guards)
            guard.update();

        player.update();
        Guard guard = playerHasBeenCaught();
        if(guard != null && !player.isAnimating()) {
            player.health--;
            guards.remove(guard);
            if(player.health <= 0) {
                StoryPoint.queueStory("caught");
                Recall.game.enterState(Recall.storyState.stateID);
                init();
            }
        }
    }

    /**
     * A catch means a guard stands on the player's tile; the first such guard in list order is
     * returned.
     */
    private Guard playerHasBeenCaught()
    {
        if(stillAnimating())
            return null;

        for(Guard g: guards)
            if(g.x == player.x && g.y == player.y)
                return g;

        return null;
    }

    /**
     * Sight is cleared and re-marked before the field-of-view pass over cells within sightRange of
     * the player's tile.
     */
    public void updateFov()
    {
        clearSight();
        trackPlayerSight();
        IFovAlgorithm fov = new PrecisePermissive();
        fov.visitFieldOfView(this, player.x, player.y, player.sightRange);
    }

    public void render(Graphics graphics)
    {
        // 512 and 384 are half of the 1024 by 768 area that renderShadows scans, so these offsets
        // keep the player's interpolated position at that centre.
        final int cameraX = -player.getInterpolatedX()+512,
                  cameraY = -player.getInterpolatedY()+384;
        final int x = player.x*player.getWidth() - player.getInterpolatedX() - 16,
                  y = player.y*player.getHeight() - player.getInterpolatedY();
        final int tilesX = 22,
                  tilesY = 16;
        ArrayList<String> layersToDraw = new ArrayList<String>();
        layersToDraw.add("terrain");
        layersToDraw.add("furniture");

        // Only a 22 by 16 tile window is drawn, starting half a window up and to the left of the
        // player's tile.
        for(String layer: layersToDraw)
            map.render(x, y, player.x-tilesX/2, player.y-tilesY/2, tilesX, tilesY, map.getLayerIndex(layer), false);

        for(Guard guard: guards)
            guard.render(cameraX, cameraY);

        player.render(cameraX, cameraY);

        // Shadows are drawn last so that they cover the tile layers and the actors.
        renderShadows(graphics, cameraX, cameraY);
    }

    /**
     * Maps straight-line tile distance to an alpha value: distance / (sightRange + 1) * 255. With
     * sightRange 4, the player's own tile gives 0 (clear), and a tile 3 across and 4 down gives
     * 5/5*255 = 255 (opaque).
     */
    private int getLightWeakness(int x, int y)
    {
        int distX = Math.abs(x-player.x);
        int distY = Math.abs(y-player.y);
        return (int)((Math.hypot(distX, distY)/(player.sightRange+1.0))*255);
    }

    private void renderShadows(Graphics graphics, int cameraX, int cameraY)
    {
        System.out.println(""+cameraX+" "+cameraY);
        // -cameraY/h is the row at the top edge of the screen and cameraY-768 gives the row at the
        // bottom; min and max order them whatever their names.
        int bottomY = getTileY(cameraY);
        int topY = getTileY(cameraY-768);
        int visibleYStart = Math.min(bottomY, topY);
        int visibleYEnd = Math.max(bottomY, topY);
        System.err.println("- "+visibleYStart+" "+visibleYEnd);

        int bottomX = getTileX(cameraX);
        int topX = getTileX(cameraX-1024);
        int visibleXStart = Math.min(bottomX, topX);
        int visibleXEnd = Math.max(bottomX, topX);
        System.err.println("- "+ visibleXStart+" "+ visibleXEnd);

        for(int y = visibleYStart; y <= visibleYEnd; y++)
            for(int x = visibleXStart; x <= visibleXEnd; x++) {
                final boolean canSee = this.canSee.get(y).get(x);
                final boolean haveSeen = this.haveSeen.get(y).get(x);

                // A tile seen before but not now gets only its terrain redrawn, which hides
                // furniture and actors on it, and then a near-opaque dark fill. A tile never seen
                // is solid black, and a visible tile darkens with distance.
                if(!canSee && haveSeen) {
                    map.render(cameraX+x*map.getTileWidth(), cameraY+y*map.getTileHeight(), x, y, 1, 1, map.getLayerIndex("terrain"), false);
                    graphics.setColor(new Color(0, 0, 0, 225));
                    graphics.fillRect(x*map.getTileWidth()+cameraX, y*map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                } else if(!haveSeen) {
                    graphics.setColor(Color.black);
                    graphics.fillRect(x*map.getTileWidth()+cameraX, y*map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                } else {
                    graphics.setColor(new Color(0, 0, 0, getLightWeakness(x, y)));
                    graphics.fillRect(x*map.getTileWidth()+cameraX, y*map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                }
            }
    }

    public void moveGuards() {
        for(Guard guard: guards)
            guard.move();
    }

    /**
     * True while any guard or the player is animating. Both input handling and the catch check
     * wait on this.
     */
    public boolean stillAnimating() {
        for(Guard guard: guards)
            if(guard.isAnimating())
                return true;
        if(player.isAnimating())
            return true;

        return false;
    }
}
