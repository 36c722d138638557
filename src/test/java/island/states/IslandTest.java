// Headless tests of the Island jobs: the game loaded as its main does it, from the shipped data, without a display.
package island.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.Headless;
import island.Island;
import island.Monster;

/**
 * The game is loaded once, and each test starts by re-entering the map state. The human is a
 * static player object, so where one test leaves him is where the next test finds him.
 */
public class IslandTest {

    static Headless.Container gc;
    static Island game;
    static TiledMapState map;
    /** Where the human was drawn right after loading */
    static String loadedScreenCoords;
    /**
     * This one keys object is reused by every press call. Only its pressed field changes between
     * calls.
     */
    Headless.Keys keys = new Headless.Keys(600);

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        NoGL.offscreenGraphics(); // the layers draw into offscreen images
        game = new Island();
        // Games.start gets an anonymous container whose initialiser copies the game's own width
        // and height. The same container then goes into Games.load, which runs the loading state.
        gc = Games.start(game, Island.height, new Headless.Container() {
            {
                width = Island.width;
                height = Island.height;
            }
        });
        Games.load(game, gc, LoadingState::new);
        map = (TiledMapState) game.getState(6);
        Monster human = TiledMapState.player.monster;
        // The position is captured as "x:y" in load, before any test moves the human, so that it
        // can be compared with the screen position of tile [4][4].
        loadedScreenCoords = human.screenCoords.getIntX() + ":" + human.screenCoords.getIntY();
    }

    @Before
    public void startOnTheMap() throws Exception {
        map.enter(gc, game);
    }

    /**
     * Each call feeds one key straight to the map state, with no update in between, so each press
     * is one step.
     */
    void press(int key) {
        keys.pressed = key;
        map.processPressedKey(keys, game);
    }

    @Test
    public void theHumanIsLoadedOnTheMapAt4_4() {
        Monster human = TiledMapState.player.monster;
        assertSame(Creatures.getCreatureByCode("human"), human.creature);
        assertTrue(Maps.currentMap.units.contains(human));
        Tile tile = Maps.currentMap.tile[4][4];
        assertEquals(tile.screenCoords.getIntX() + ":" + tile.screenCoords.getIntY(), loadedScreenCoords);
        assertSame(Maps.currentMap, map.mapLink); // the loading initialised the map screen
    }

    @Test
    public void wasdMoveThePlayerATenthOfATileAndTheSeaStopsHim() {
        Monster human = TiledMapState.player.monster;
        // Teleporting to 4,4 first makes the start independent of test order.
        human.performTeleport(4, 4);
        press(Input.KEY_D);
        // D adds 0.1 to x. A then takes it back and S adds 0.1 to y, giving 4.0, 4.1.
        assertEquals(4.1, human.mapCoords.x, 1e-6);
        press(Input.KEY_A);
        press(Input.KEY_S);
        assertEquals(4.0, human.mapCoords.x, 1e-6);
        assertEquals(4.1, human.mapCoords.y, 1e-6);
        // Thirty W presses of 0.1 would carry y from 4.1 up to about 1.1, but the human stops in
        // row 3.
        for (int i = 0; i < 30; i++)
            press(Input.KEY_W);
        assertEquals(3, human.mapCoords.getIntY()); // row 2 is sea
    }
}
