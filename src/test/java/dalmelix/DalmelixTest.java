// The jobs of Space Junk: Redemption, loaded as its main loads it, from the shipped data, without a display.
package dalmelix;

import static fenviren.Games.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;

import dalmelix.states.DalmelixLoadingState;
import dalmelix.states.DalmelixTiledMapState;
import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class DalmelixTest {

    static Headless.Container gc;
    static DalmeLix game;
    static DalmelixTiledMapState state;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new DalmeLix();
        // Games.load makes this game Detonator's current one, runs the global Tex init and sets
        // the screen height to 768. It then builds the loading state under ID 2, adds it and runs
        // one update of it, which loads the shipped data and builds the other states.
        gc = Games.load(game, 768, DalmelixLoadingState::new);
        // The tests expect the tiled map state under ID 6, and the cast fails if it isn't there.
        state = (DalmelixTiledMapState) game.getState(6);
    }

    @Before
    public void reset() {
        // Several tests spend, earn or cap minerals, so each test starts from 100. For example,
        // the AI test expects 100 + 5 = 105 after one extraction.
        Base.base.minerals.value = 100;
        mine().currentAction = null;
    }

    static Tile tile(int x, int y) {
        return state.map.tile[x][y];
    }

    static Facility mine() {
        // The facility on tile (13, 7) is the first landmark of that tile. The cast fails if
        // something else is stored there first.
        return (Facility) tile(13, 7).landmarks.get(0);
    }

    /** a button of the map's own tool column */
    static TextMarker tool(String text) {
        // The first TextMarker in drawStorage whose text matches exactly wins. Failing with the
        // button's text makes a missing button easy to spot.
        for (Marker m : state.drawStorage)
            if (m instanceof TextMarker && text.equals(((TextMarker) m).textCapsule.text))
                return (TextMarker) m;
        throw new AssertionError("no button " + text);
    }

    static String page() {
        // The tutorial shows its current page as the text of the first element of the story
        // agent's text box.
        return state.storyAgent.textBox.elements.get(0).textCapsule.text;
    }

    @Test
    public void theMenuStartsANewGameEscapeLeadsBackToItsResumeAndItFlipsItsToggles() throws Exception {
        SlickStateTemplate menu = game.getState(1);
        menu.enter(gc, game);
        assertTrue(Detonator.INSTANCE.introIsOn.value);
        // Games.click clears the switch request to -1 and returns what the click set, so 6 means
        // the menu asked for the map state.
        assertEquals(6, click(menu, "New full game"));
        assertTrue(Base.gameIsOn.value);
        // This sets Slick's private "pressed" flag for Escape, which processPressedKey then reads.
        // No click runs here, so the expected 1 must have come from the key.
        Games.press(state.input, "pressed", Input.KEY_ESCAPE);
        state.processPressedKey(state.input, game);
        assertEquals(1, Detonator.INSTANCE.SwitchStateDetonator);
        // Entering the menu again comes before looking up "Resume game", because option only
        // searches the buttons the menu currently shows.
        menu.enter(gc, game);
        assertEquals(6, click(menu, "Resume game"));
        assertTrue(Base.gameIsOn.value);

        click(menu, "Turn tutorial off");
        assertFalse(Detonator.INSTANCE.tutorialIsOn.value);
        click(menu, "Turn tutorial on");
        assertTrue(Detonator.INSTANCE.tutorialIsOn.value);
        click(menu, "Turn intro off");
        assertFalse(Detonator.INSTANCE.introIsOn.value);
        assertEquals(5, click(menu, "About team"));
        assertEquals(4, click(menu, "Quit"));
    }

    @Test
    public void arrowKeysScrollTheMap() throws Exception {
        double eyeX = state.mapLink.eyePosition.x;
        Games.press(state.input, "pressed", Input.KEY_RIGHT);
        state.processPressedKey(state.input, game);
        // A single right-arrow press moves this map's eye by exactly 2, with no tolerance.
        assertEquals(eyeX + 2, state.mapLink.eyePosition.x, 0);
    }

    @Test
    public void clickingAMinionFocusesItAndPlaysItsFocusSoundDeselectClearsTheFocus() throws Exception {
        // A one-element array lets the anonymous Sound below count calls while the local stays
        // effectively final.
        int[] played = {0};
        // The "select" sound is swapped for one whose play only counts, so the test can check that
        // the focus plays it exactly once.
        Sounds.getSoundByCode("select").sound = new Sound("data/dalmelix/sounds/beep.wav") {
            @Override
            public void play() {
                played[0]++;
            }
        };
        Minion m = Minion.minions.get(0);
        click(state, m);
        assertSame(m, state.focusedMinion);
        assertEquals(1, played[0]);
        state.deselectMarker();
        assertNull(state.focusedMinion);
    }

    @Test
    public void clickingAFacilityShowsItsActionsWhichBecomeItsTaskOrRunAtOnce() {
        Tile t = tile(13, 7);
        click(state, t);
        assertSame(mine(), state.focusedFacility);
        // Focusing the facility also places it at its tile's screen position.
        assertEquals(t.screenCoords.x, mine().screenCoords.x, 0);
        assertEquals(t.screenCoords.y, mine().screenCoords.y, 0);

        click(state, "Extract minerals");
        assertSame(Action.getActionByCode("extract"), mine().currentAction);
        // Overdrive runs at once instead of becoming the task. Extract stays the current action,
        // minerals go from 100 to 130, and energy is expected to be 80 afterwards.
        click(state, "Overdrive");
        assertSame(Action.getActionByCode("extract"), mine().currentAction);
        assertEquals(130, Base.base.minerals.value);
        assertEquals(80, Base.base.energy.value);
    }

    @Test
    public void aNonInstantActionClickedWithNoFacilityFocusedIsIgnored() {
        click(state, tile(13, 7));
        // Clicking a minion after the facility moves the focus away. The next non-instant action
        // therefore has no facility, and currentAction keeps the null set in @Before.
        click(state, Minion.minions.get(0));
        click(state, "Extract minerals");
        assertNull(mine().currentAction);
    }

    @Test
    public void digModeMarksRockAndAMinionDigsItOutToFloorAndIsFreed() {
        click(state, tool("Dig"));
        assertTrue(state.diggingMode);
        assertTrue(tool("Dig").isFocused);
        Tile rock = tile(5, 7);
        click(state, rock);
        assertTrue(rock.hasEffectByCode("marked"));
        // The mark creates a task whose assigned minion is sent to a spot at most one tile from
        // the rock.
        Task task = (Task) Task.tasks.get(0);
        Minion m = (Minion) task.assignedMinion;
        assertTrue(task.movementCoords.returnDistance(task.targetCoords) <= 1);

        // The loop runs AI ticks until the task leaves Task.tasks. The cap of 1000 stops a stuck
        // task from hanging the test, and the checks below then fail instead.
        for (int i = 0; i < 1000 && Task.tasks.contains(task); i++)
            state.AIProcessor.process();
        assertTrue(task.targetCoords.returnDistance(m.mapCoords) <= 1);
        // Dug rock becomes the terrain bound as "space" in binding table 1, and both the mark and
        // the minion's task are cleared.
        assertSame(Terrain.terrains.get(Binding.readBinding(1, "space")), rock.terrain);
        assertFalse(rock.hasEffectByCode("marked"));
        assertNull(m.assignedTask);
    }

    @Test
    public void aFacilityIsBuiltOnlyOnItsGroundAndCostsMinerals() {
        click(state, tool("Mine"));
        Facility placed = state.placementFacility;
        // The facility being placed is given the coordinates of the tile about to be clicked. Tile
        // (10, 2) is not ground a mine can stand on, so nothing is built there.
        placed.mapCoords.x = 10;
        placed.mapCoords.y = 2;
        click(state, tile(10, 2));
        assertTrue(tile(10, 2).landmarks.isEmpty());

        Tile floor = tile(14, 9);
        placed.mapCoords.x = 14;
        placed.mapCoords.y = 9;
        Base.base.minerals.value = 40; // it can't be paid yet: nothing is built, the choice stays
        click(state, floor);
        assertTrue(floor.landmarks.isEmpty());
        assertSame(placed, state.placementFacility);

        Base.base.minerals.value = 100;
        // With 100 minerals the mine is paid and built, leaving 50. It costs 50, which is why the
        // 40 before was not enough.
        click(state, floor);
        assertSame(placed, floor.landmarks.get(0));
        assertTrue(state.map.landmarks.contains(placed));
        // Building on the tile also changes its terrain to the one bound as "space_shadow".
        assertSame(Terrain.terrains.get(Binding.readBinding(1, "space_shadow")), floor.terrain);
        assertEquals(50, Base.base.minerals.value);
        assertNull(state.placementFacility);
    }

    @Test
    public void theTutorialStartsOnEntryTurnsAPageOnATileClickAndKeepsItOnReentry() throws Exception {
        state.enter(gc, game);
        String firstPage = page();
        assertTrue(firstPage.contains("Welcome"));
        // The flag is set before the tile click, which the test needs for the page to turn.
        state.clickedAnywhere = true;
        click(state, tile(20, 15));
        String secondPage = page();
        assertNotEquals(firstPage, secondPage);
        // Entering again keeps the page that was reached instead of starting over at "Welcome".
        state.enter(gc, game);
        assertEquals(secondPage, page());
    }

    @Test
    public void theAITickRunsFacilityActionsOnTheirCooldownAndCapsMinerals() {
        mine().currentAction = Action.getActionByCode("extract");
        // The first tick runs extract, taking minerals from 100 to 105 and the cooldown to 25. The
        // next tick only lowers the cooldown to 24 and leaves minerals at 105.
        state.AIProcessor.process();
        assertEquals(105, Base.base.minerals.value);
        assertEquals(25, mine().cooldown.value);
        state.AIProcessor.process();
        assertEquals(24, mine().cooldown.value);
        assertEquals(105, Base.base.minerals.value);

        // One tick brings 200000 minerals down to the cap of 100000.
        Base.base.minerals.value = 200000;
        state.AIProcessor.process();
        assertEquals(100000, Base.base.minerals.value);
    }
}
