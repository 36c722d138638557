/*
 * Drives the Circus map screen, state 6, through its own methods instead of a real window or
 * mouse. The game is loaded once per class by CircusGame.load; freshMap then reloads map1, clears
 * the runner and the kill list, resets the editor selection and SwitchStateDetonator, and
 * re-enters the screen before each test, so tests can place, start and move things freely. click,
 * press and tick stand for a click on a marker, a key press, and one clock step followed by an
 * update. The tests cover palette arming, placement, the start button, the runner and the camera.
 */
package circus.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import circus.CircusGame;
import circus.Monster;
import circus.NPC;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.objects.creatures.ai.SimpleRunnerBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;

//The level editor's palettes and placement, and the run on the shipped map1
public class CircusTest {

    static TiledMapState map;

    @BeforeClass
    public static void load() throws Exception {
        CircusGame.load();
        map = (TiledMapState) CircusGame.game.getState(6);
        // The headless key input lets press set the pressed key directly before calling
        // processPressedKey.
        map.input = new Headless.Keys(512);
    }

    @Before
    public void freshMap() throws Exception {
        // NPC.npc is static, so a runner started by an earlier test would otherwise still be set
        // here.
        NPC.npc = null;
        MapObject.killList.clear();
        Maps.loadCatalogueMap("map1");
        map.focusedMarker = null;
        map.selectionMode = false;
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        map.enter(CircusGame.gc, CircusGame.game);
    }

    /**
     * Reads Maps.currentMap on every call instead of keeping a reference, so it follows the map
     * freshMap just loaded.
     */
    static Tile tile(int x, int y) {
        return Maps.currentMap.tile[x][y];
    }

    /**
     * Searches hoverStorage for a marker of the given palette whose node ID is the code's value
     * under the given binding; null when the palette has no such icon, which the palette test
     * relies on for npc.
     */
    static Marker icon(ButtonGroup palette, int binding, String code) {
        for (Marker m : map.hoverStorage)
            if (m.inGroup == palette && m.relatedNode.ID == Binding.readBinding(binding, code)) return m;
        return null;
    }

    /**
     * Goes straight to processClickedMarker, so no mouse coordinates or hover are involved.
     */
    static void click(Marker m) {
        map.processClickedMarker(m, CircusGame.game);
    }

    static void press(int key) {
        ((Headless.Keys) map.input).pressed = key;
        map.processPressedKey(map.input, CircusGame.game);
    }

    // one tick of the internal clock and one update of the map screen
    static void tick(int times) throws Exception {
        // The turn counter is raised before each update, so every update sees a new tick.
        for (int i = 0; i < times; i++) {
            Detonator.INSTANCE.turnCounter.value++;
            map.update(CircusGame.gc, CircusGame.game, 0);
        }
    }

    @Test
    public void loadingDoesNotInitialiseItselfAgain() {
        assertFalse(CircusGame.loadLog.contains("first init!"));
    }

    @Test
    public void theMapRunsPhase1() throws Exception {
        // funBar is zeroed first, so the 10000 can only come from enter running phase 1.
        TiledMapState.funBar.nowValue.value = 0;
        map.enter(CircusGame.gc, CircusGame.game);
        assertEquals(10000, TiledMapState.funBar.nowValue.value);
    }

    @Test
    public void clickingAPaletteIconArmsItAndClickingItAgainDisarmsIt() {
        Marker clown = icon(map.enemyButtons, 11, "clown"), spikes = icon(map.trapButtons, 31, "spikes"),
                block = icon(map.terrainButtons, 1, "block");
        assertNull(icon(map.enemyButtons, 11, "npc"));
        // Each palette click switches selectedType to that palette's kind; clicking the armed icon
        // a second time turns selectionMode off and clears the focus.
        click(clown);
        assertSame(clown, map.focusedMarker);
        assertEquals(TiledMapState.selectionTypes.placeEnemy, map.selectedType);
        assertEquals(Binding.readBinding(11, "clown"), map.placementEntityID);
        click(spikes);
        assertEquals(TiledMapState.selectionTypes.placeTrap, map.selectedType);
        click(block);
        assertSame(block, map.focusedMarker);
        assertEquals(TiledMapState.selectionTypes.placeTerrain, map.selectedType);
        click(block);
        assertFalse(map.selectionMode);
        assertNull(map.focusedMarker);
    }

    @Test
    public void theArmedEntityIsPlacedOnlyWhereItFits() {
        click(icon(map.enemyButtons, 11, "clown"));
        // Two clicks but one unit afterwards: the clown fits on tile 10,3 and is refused on tile
        // 1,8.
        click(tile(10, 3));
        click(tile(1, 8));
        assertEquals(1, Maps.currentMap.units.size());
        Monster clown = (Monster) Maps.currentMap.units.get(0);
        assertEquals(2, clown.side.value);
        assertSame(clown, tile(10, 3).units.get(0));

        click(icon(map.trapButtons, 31, "spikes"));
        // The trap is placed on tile 12,7, while tile 12,5 stays without landmarks.
        click(tile(12, 7));
        click(tile(12, 5));
        assertTrue(tile(12, 7).hasLandmarkByGroup("trap"));
        assertTrue(tile(12, 5).landmarks.isEmpty());

        click(icon(map.terrainButtons, 1, "block"));
        click(tile(15, 4));
        click(tile(1, 8));
        assertEquals("block", Binding.getBindCode(1, tile(15, 4).terrain.ID));
        assertEquals("ground", Binding.getBindCode(1, tile(1, 8).terrain.ID));
    }

    @Test
    public void startSpawnsTheRunnerBindsTheHealthBarAndPlaysMain() {
        click(map.startButton);
        assertNotNull(NPC.npc);
        assertTrue(Maps.currentMap.units.contains(NPC.npc));
        assertEquals(2.0, NPC.npc.mapCoords.x, 0);
        assertEquals(2.0, NPC.npc.mapCoords.y, 0);
        assertTrue(NPC.npc.AIBrain instanceof SimpleRunnerBrain);
        // assertSame shows the health bar shows the runner's own HP value object, not a copy.
        assertSame(NPC.npc.HP.now, TiledMapState.healthBar.nowValue);
        assertEquals(100, TiledMapState.healthBar.currentLevel.value);
        assertEquals("main", MusicTrack.lastTrack.LName.value);
    }

    @Test
    public void theRunnerFallsRunsShootsObeysKeysAndTheFunDrops() throws Exception {
        click(map.startButton);
        int fun = TiledMapState.funBar.nowValue.value;
        tick(60);
        // 60 ticks lower the fun by exactly 60, one per tick.
        assertEquals(fun - 60, TiledMapState.funBar.nowValue.value);
        // The runner falls until its row settles at 7 while it moves right past x 7.
        assertEquals(7, NPC.npc.mapCoords.getIntY());
        assertTrue(NPC.npc.mapCoords.x > 7);
        assertFalse(Maps.currentMap.missiles.isEmpty());
        Bullet shot = Maps.currentMap.missiles.get(0);
        double shotX = shot.mapCoords.x;
        tick(1);
        assertTrue(shot.mapCoords.x > shotX);

        double x = NPC.npc.mapCoords.x;
        // Each D or A press moves the runner 0.1 along x, so D then A twice ends 0.1 left of where
        // it began.
        press(Input.KEY_D);
        assertEquals(x + 0.1, NPC.npc.mapCoords.x, 1e-9);
        press(Input.KEY_A);
        press(Input.KEY_A);
        assertEquals(x - 0.1, NPC.npc.mapCoords.x, 1e-9);
        press(Input.KEY_W);
        double y = NPC.npc.mapCoords.y;
        tick(3);
        // After W, three ticks lift the runner by more than 0.25, as y shrinks upwards.
        assertTrue(NPC.npc.mapCoords.y < y - 0.25);
    }

    @Test
    public void theArrowsMoveTheCameraWhichFollowsTheRunner() throws Exception {
        double eye = Maps.currentMap.eyePosition.x;
        // Each arrow press moves the eye 0.5 along x; right then left returns it.
        press(Input.KEY_RIGHT);
        assertEquals(eye + 0.5, Maps.currentMap.eyePosition.x, 1e-9);
        press(Input.KEY_LEFT);
        assertEquals(eye, Maps.currentMap.eyePosition.x, 1e-9);

        click(map.startButton);
        tick(20);
        // After the start the eye's x moves by the runner's x minus 2, its start column, so the
        // camera follows the runner's progress.
        assertEquals(eye + NPC.npc.mapCoords.x - 2, Maps.currentMap.eyePosition.x, 1e-9);
        // The draw camera's rectangle moves with the eye at 32 per map unit: an eye x of 3 puts it
        // at 96.
        assertEquals(Maps.currentMap.eyePosition.x * 32, map.universalDrawAgent.camera.rect.getX(), 1e-3);
    }

    @Test
    public void theRunnerKeysBeforeStartDoNothing() throws Exception {
        // Before start there is no runner, so these keys create none and the map stays without
        // units.
        press(Input.KEY_D);
        press(Input.KEY_A);
        press(Input.KEY_W);
        assertNull(NPC.npc);
        assertTrue(Maps.currentMap.units.isEmpty());
    }
}
