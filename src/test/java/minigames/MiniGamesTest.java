// Stupid MiniGames loaded as its main does it, from the shipped data, without a display
package minigames;

import static fenviren.Games.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.BulletAgent;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import minigames.states.LoadingState;
import minigames.states.TiledMapState;

/**
 * The game loads once, and each test gets a fresh arena map. The tests then drive the map state
 * through key presses and clicks, or call agents and AI brains directly, without a game loop.
 */
public class MiniGamesTest {

    static MiniGames game;
    static TiledMapState state;
    static Map loadedMap;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new MiniGames();
        Games.load(game, 768, LoadingState::new);
        state = (TiledMapState) game.getState(6);
        // The map is kept as it stood after loading, because freshArena replaces Maps.currentMap
        // before every test.
        loadedMap = Maps.currentMap;
    }

    @Before
    public void freshArena() {
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        Detonator.INSTANCE.creatureFactory.produceUnit("pc", 2, 2, Maps.currentMap);
        TiledMapState.turnCounter.value = 1;
    }

    /**
     * Each call stores the key as pressed in the state's input and processes it at once.
     */
    void press(int key) throws Exception {
        Games.press(state.input, "pressed", key);
        state.processPressedKey(state.input, game);
    }

    Unit npc(int x, int y) {
        return Detonator.INSTANCE.creatureFactory.produceUnit("npc", x, y, Maps.currentMap);
    }

    /**
     * A unit's map position is formatted as "x:y", for example "3:2".
     */
    static String at(Unit u) {
        return u.mapCoords.getIntX() + ":" + u.mapCoords.getIntY();
    }

    @Test
    public void anArrowKeyMovesThePlayerAndEndsTheTurnSoTheNpcClosesIn() throws Exception {
        Unit npc = npc(7, 2);
        press(Input.KEY_RIGHT);
        assertEquals("3:2", at(TiledMapState.player));
        assertEquals(2, TiledMapState.turnCounter.value);
        // The player's move ends the turn, and the npc then steps one tile toward him, from 7:2 to
        // 6:2.
        assertEquals("6:2", at(npc));
        press(Input.KEY_UP); // a wall: no move, no turn
        assertEquals(2, TiledMapState.turnCounter.value);
    }

    @Test
    public void spaceShootsABulletThatFliesAndKillsTheNpcInItsWay() throws Exception {
        Unit npc = npc(5, 2);
        // Space launches one missile and ends the turn, moving the counter from 1 to 2.
        press(Input.KEY_SPACE);
        assertEquals(1, Maps.currentMap.missiles.size());
        assertEquals(2, TiledMapState.turnCounter.value);
        // A fresh BulletAgent is run 20 times by hand to fly the bullet. By then the npc at 5:2 is
        // gone and so is the missile.
        BulletAgent bullets = new BulletAgent();
        for (int i = 0; i < 20; i++)
            bullets.process();
        assertFalse(Maps.currentMap.units.contains(npc));
        assertTrue(Maps.currentMap.missiles.isEmpty());
    }

    @Test
    public void newMapButtonMakesAWalledRandomMapWithThePlayerInTheCentre() {
        Map old = Maps.currentMap;
        click(state, "Button 3:new map");
        Map map = Maps.currentMap;
        assertNotSame(old, map);
        assertSame(map, TiledMapState.player.onMap);
        // The centre uses integer division. A 21 by 15 map, for example, puts the player at 10:7.
        assertEquals(map.sizeX / 2 + ":" + map.sizeY / 2, at(TiledMapState.player));
        assertTrue(map.tile[map.sizeX / 2][map.sizeY / 2].units.contains(TiledMapState.player));
        // Tiles are indexed from 1 to sizeX and sizeY. The whole first row and the whole last row
        // must be walls ('#').
        for (int x = 1; x <= map.sizeX; x++) {
            assertEquals('#', map.tile[x][1].terrain.charCode);
            assertEquals('#', map.tile[x][map.sizeY].terrain.charCode);
        }
    }

    @Test
    public void clickingAFreeTileSpawnsAChaserAndAWallNone() {
        int units = Maps.currentMap.units.size();
        // A click on 1,1 adds no unit, while a click on the free tile 6,3 adds exactly one.
        click(state, Maps.currentMap.tile[1][1]);
        assertEquals(units, Maps.currentMap.units.size());
        click(state, Maps.currentMap.tile[6][3]);
        Unit npc = Maps.currentMap.tile[6][3].units.get(0);
        // The spawned npc gets a WoeAIBrain aimed at the player.
        assertTrue(npc.AIBrain instanceof WoeAIBrain);
        assertSame(TiledMapState.player, npc.target);
        assertEquals(units + 1, Maps.currentMap.units.size());
    }

    @Test
    public void loadingInitialisesTheMapScreenOnTheLoadedMap() {
        assertSame(loadedMap, state.mapLink);
    }

    @Test
    public void backButtonGoesToTheMenu() {
        assertEquals(1, click(state, "Button Back"));
    }

    @Test
    public void button1FiresTheShootActionAndEndsTheTurn() {
        click(state, "Button 1");
        assertEquals(1, Maps.currentMap.missiles.size());
        assertEquals(2, TiledMapState.turnCounter.value);
    }

    @Test
    public void aChaserWithNoRouteToThePlayerStaysPut() {
        // The one-row map "  # " has free tiles at x 1, 2 and 4 and a wall at x 3. With the pc at
        // 4 and the npc at 1, the npc has no route, so one brain step leaves it where it is.
        Maps.loadStringMap("  # \n");
        Detonator.INSTANCE.creatureFactory.produceUnit("pc", 4, 1, Maps.currentMap);
        Unit npc = npc(1, 1);
        npc.AIBrain.process();
        assertEquals("1:1", at(npc));
    }
}
