/*
 * Drives the Omega map screen, state 6 of the headless game, through its click handler, key
 * handler and AI processor, then checks the static model those calls change: Base resources,
 * Task.tasks, Minion.minions, map tiles and Detonator values. The game is loaded once for the
 * class. Before each test, idleBase restores resources, pending work, selection and the requested
 * state switch, because every test changes the same static objects. The helpers turn tile
 * coordinates and facility codes into the markers and landmarks the state works with. Each test
 * that builds a facility uses a tile no other test builds on.
 */
package omega;

import static fenviren.Games.option;
import static fenviren.Games.texts;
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

import fenviren.Games;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Tech;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.Marker;
import omega.states.OmegaGeneticWorkshopState;
import omega.states.OmegaTiledMapState;

//The map screen on the shipped map: camera, building, digging, facilities, units, research, tutorial
public class OmegaMapTest {

    /**
     * Shared by every test; the cast in load fails at once if state 6 is not the map state.
     */
    static OmegaTiledMapState map;

    @BeforeClass
    public static void load() throws Exception {
        // Loading goes through OmegaLoadingState, so the states, the map and the Detonator data
        // all exist before any test reads them.
        OmegaGame.load();
        map = (OmegaTiledMapState) OmegaGame.game.getState(6);
    }

    @Before
    public void idleBase() {
        // With 1000 of each resource, every build and action in the tests can be paid for, and
        // each cost reads as a drop from 1000: the generator's 30 minerals leave 970.
        Base.base.minerals.value = 1000;
        Base.base.energy.value = 1000;
        // The task list and each minion's task and action are cleared together, so a test starts
        // with no pending work and Task.tasks.get(0) in the dig test is the task that test
        // created.
        Task.tasks.clear();
        for (Minion m : Minion.minions) {
            m.assignedTask = null;
            m.currentAction = null;
        }
        // Drops any pick or selection left by an earlier test; as the first test asserts,
        // deselectMarker also clears placementFacility.
        map.deselectMarker();
        // Only the tutorial test sets this flag, so it is reset to keep it from carrying into
        // other tests.
        map.clickedAnywhere = false;
        // Resets the requested state switch to -1, so a switch asked for by an earlier test is not
        // read as this test's result.
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    /**
     * Tiles are indexed [x][y]; coordinates outside the map throw ArrayIndexOutOfBoundsException.
     */
    static Tile tile(int x, int y) {
        return Maps.currentMap.tile[x][y];
    }

    /**
     * Calls processClickedMarker directly, so no mouse position or hover state is needed.
     */
    static void click(Marker marker) {
        map.processClickedMarker(marker, OmegaGame.game);
    }

    /** Clicks a tile with the mouse over it: a facility being placed follows the hovered tile */
    static void clickTile(int x, int y) {
        // While a facility is being placed, its mapCoords are moved to the target tile before the
        // click, which follows the hover rule in the doc comment above; with nothing being placed,
        // this is a plain tile click.
        if (map.placementFacility != null) {
            map.placementFacility.mapCoords.x = x;
            map.placementFacility.mapCoords.y = y;
        }
        click(tile(x, y));
    }

    /**
     * Creates the landmark through the creature factory with no cost paid and no palette pick. The
     * code is looked up in binding group 31, the same group paletteIcon matches against, and the
     * cast fails if the result is not a Facility.
     */
    static Facility facility(String code, int x, int y) {
        return (Facility) Detonator.INSTANCE.creatureFactory.produceLandmark(Binding.readBinding(31, code), x, y, Maps.currentMap);
    }

    /**
     * Returns the first icon whose related Landmarks has the ID bound to code in group 31, or null
     * when no icon matches.
     */
    static Marker paletteIcon(Iterable<Marker> icons, String code) {
        for (Marker m : icons) {
            if (((Landmarks) m.relatedNode).ID == Binding.readBinding(31, code)) return m;
        }
        return null;
    }

    static void tick(int times) {
        // Each call to process is one simulation step; the dig test needs 400 steps and the
        // research test 200 before the work is done.
        for (int i = 0; i < times; i++) map.AIProcessor.process();
    }

    @Test
    public void arrowKeysScrollEAndWOpenEcosystemAndWorkshopDeselectingClearsThePick() throws Exception {
        // Each arrow press moves the eye by exactly 2 in x, so pressing right and then left brings
        // it back to where it started.
        double eyeX = map.mapLink.eyePosition.x;
        Games.press(map.input, "pressed", Input.KEY_RIGHT);
        map.processPressedKey(map.input, OmegaGame.game);
        assertEquals(eyeX + 2, map.mapLink.eyePosition.x, 0);
        Games.press(map.input, "pressed", Input.KEY_LEFT);
        map.processPressedKey(map.input, OmegaGame.game);
        assertEquals(eyeX, map.mapLink.eyePosition.x, 0);

        Games.press(map.input, "pressed", Input.KEY_E);
        map.processPressedKey(map.input, OmegaGame.game);
        // E asks for state 11 and W for state 13, the same IDs the architect's Monitor Ecosystem
        // and Genetics Workshop options return.
        assertEquals(11, Games.nextStateID());
        Games.press(map.input, "pressed", Input.KEY_W);
        map.processPressedKey(map.input, OmegaGame.game);
        assertEquals(13, Games.nextStateID());

        // A tile is clicked before the palette icon; deselectMarker must then clear both the
        // picked facility and the details panel.
        click(tile(9, 6));
        click(paletteIcon(map.basePanel.landmarkList.markers, "mines"));
        assertNotNull(map.placementFacility);
        map.deselectMarker();
        assertNull(map.placementFacility);
        assertFalse(map.detailsPanel.isEnabled);
    }

    @Test
    public void aPickedFacilityShowsItsCostAndIsBuiltOnAnEmptyTileOfItsGroup() {
        // The base palette is opened by its toggle before its icons are clicked.
        click(map.mapPanel.toggleFacilityList);
        assertTrue(map.basePanel.isEnabled);
        click(paletteIcon(map.basePanel.landmarkList.markers, "generator"));
        // Picking an icon shows a cost line built from the facility's name and its mineral and
        // energy costs.
        assertEquals("Generator (30 minerals) (0 energy)", map.basePanel.fName.textCapsule.text);
        // Both tiles are refused, and the pick survives the refusals, so the generator is still
        // being placed when (7,8) is clicked.
        clickTile(5, 8);
        clickTile(2, 2);
        assertTrue(tile(5, 8).landmarks.isEmpty() && tile(2, 2).landmarks.isEmpty());
        clickTile(7, 8);
        assertEquals("Generator", tile(7, 8).landmarks.get(0).landmark.LName.value);
        // The accepted placement turns the tile's terrain into space_shadow, charges 30 minerals
        // (1000 - 30 = 970) and releases the pick.
        assertEquals(Binding.readBinding(1, "space_shadow"), tile(7, 8).terrain.ID);
        assertEquals(970, Base.base.minerals.value);
        assertNull(map.placementFacility);

        // Surface facilities come from a separate palette, and a surface placement leaves
        // outside_shadow terrain instead.
        click(map.mapPanel.toggleSurfaceFacilityList);
        click(paletteIcon(map.surfacePanel.landmarkList.markers, "sampler"));
        // With only 10 minerals the sampler is not built, and (4,2) stays empty.
        Base.base.minerals.value = 10;
        clickTile(4, 2);
        assertTrue(tile(4, 2).landmarks.isEmpty());
        Base.base.minerals.value = 1000;
        // The icon is picked again with 1000 minerals before the same tile is tried a second time.
        click(paletteIcon(map.surfacePanel.landmarkList.markers, "sampler"));
        clickTile(4, 2);
        assertEquals(Binding.readBinding(1, "outside_shadow"), tile(4, 2).terrain.ID);
    }

    @Test
    public void aMarkedRockIsWalkedNextToAndDugOutIntoSpace() {
        // Dig mode is switched on, the rock is clicked, and dig mode is switched off. The click
        // marks the rock and queues one task.
        click(map.mapPanel.toggleDigsite);
        Tile rock = tile(5, 6);
        click(rock);
        click(map.mapPanel.toggleDigsite);
        assertTrue(rock.hasEffectByCode("marked"));
        // A distance of 1 between the target and the movement coordinates means the worker stands
        // next to the rock, not on it.
        assertEquals(1, Task.tasks.get(0).targetCoords.returnDistance(Task.tasks.get(0).movementCoords), 0);
        // After 400 steps the rock has become space, its mark is gone and no task is left.
        tick(400);
        assertEquals(Binding.readBinding(1, "space"), rock.terrain.ID);
        assertFalse(rock.hasEffectByCode("marked"));
        assertTrue(Task.tasks.isEmpty());
    }

    @Test
    public void facilityActionsRepeatEachTickOrRunAtOnceWhenInstantAndTheStationShowsTheForecast() {
        // The mine is built directly and made idle, so any action it has comes only from the
        // button click.
        Facility mine = facility("mines", 7, 5);
        mine.currentAction = null;
        click(tile(7, 5));
        assertEquals("Mine Facility", map.detailsPanel.fBuild.textCapsule.text);
        assertEquals("Mine minerals", texts(map.actionButtons).get(0));
        // A repeating action is stored as the facility's currentAction and runs once per tick: one
        // tick of mining adds 5 minerals, 1000 -> 1005.
        click(option(map.actionButtons, "Mine minerals"));
        assertSame(Action.getActionByCode("mineminerals"), mine.currentAction);
        tick(1);
        assertEquals(1005, Base.base.minerals.value);

        facility("labs", 8, 5);
        click(tile(8, 5));
        assertEquals("[Research, Build robot]", texts(map.actionButtons).toString());
        int minions = Minion.minions.size();
        // Build robot runs at once on the click, with no tick. It appends a Robot at index minions
        // and costs 30 minerals, 1005 -> 975.
        click(option(map.actionButtons, "Build robot"));
        assertEquals(minions + 1, Minion.minions.size());
        assertEquals("Robot", Minion.minions.get(minions).creature.LName.value);
        assertEquals(975, Base.base.minerals.value);

        // Clicking the weather facility opens its own panel with a Climate forecast instead of the
        // details panel.
        facility("weather", 6, 1);
        click(tile(6, 1));
        assertTrue(map.weatherPanel.isEnabled);
        assertFalse(map.detailsPanel.isEnabled);
        assertTrue(map.weatherPanel.textOut.textCapsule.text.startsWith("Climate: "));
    }

    @Test
    public void theArchitectOffersEcosystemAndWorkshopARobotOnlyItsDetails() {
        // The minion tagged design becomes the architect; the last minion without that tag becomes
        // the robot.
        Minion architect = null, robot = null;
        for (Minion m : Minion.minions) {
            if (m.creature.hasTag("design")) architect = m; else robot = m;
        }
        click(architect);
        assertEquals("Architect", map.detailsPanel.fBuild.textCapsule.text);
        // Games.click returns the state the option asks for, here 11 and 13.
        assertEquals(11, Games.click(map, option(map.actionButtons, "Monitor Ecosystem")));
        assertEquals(13, Games.click(map, option(map.actionButtons, "Genetics Workshop")));
        click(robot);
        assertEquals("Digging robot", map.detailsPanel.fBuild.textCapsule.text);
        // A robot shows its details, but its first action button is not on screen.
        assertFalse(map.actionButtons.elements.get(0).isOnScreen);
    }

    @Test
    public void aChosenTechIsResearchedByALabAndRunsItsActs() {
        // The research panel starts on Gene theory. Next and prev step forward and back through
        // the techs, and Begin Research then makes the shown tech the active one.
        click(map.mapPanel.toggleResearch);
        assertEquals("Gene theory", map.researchPanel.element_select.textCapsule.text);
        click(map.researchPanel.element_next);
        assertEquals("Harmonic riffs", map.researchPanel.element_select.textCapsule.text);
        click(map.researchPanel.element_prev);
        click(option(map.actionButtons, "Begin Research"));
        Tech theory = Tech.getTechByCode("genetheory");
        assertSame(theory, Detonator.INSTANCE.activeTech);

        // The budget is read before research, so the +1 from the tech's acts can be checked.
        int budget = Detonator.INSTANCE.getBindedValue("geneticbudget").value;
        // A lab set to research advances the active tech during ticks. After 200 steps the tech is
        // researched, geneticbudget has risen by 1 and no tech is active.
        facility("labs", 12, 5).currentAction = Action.getActionByCode("research");
        tick(200);
        assertTrue(theory.isResearched);
        assertEquals(budget + 1, Detonator.INSTANCE.getBindedValue("geneticbudget").value);
        assertNull(Detonator.INSTANCE.activeTech);
    }

    @Test
    public void tutorialsAdvanceOnMapClicksAndOpenTheWorkshop() throws Exception {
        // With tutorial on and tutorialStarted off, enter starts the tutorial at its first page.
        map.tutorial = true;
        map.tutorialStarted = false;
        map.enter(OmegaGame.gc, OmegaGame.game);
        assertTrue(texts(map.storyAgent.textBox).get(0).startsWith("Welcome to Omega."));
        // With clickedAnywhere set, a tile click turns the tutorial page. The loop checks that the
        // tutorial is still on before each of its four clicks; after the last click the final page
        // is shown and the tutorial is off.
        map.clickedAnywhere = true;
        for (int page = 2; page <= 5; page++) {
            assertTrue(map.tutorial);
            click(tile(1, 1));
        }
        assertTrue(texts(map.storyAgent.textBox).get(0).startsWith("Arrow keys scroll"));
        assertFalse(map.tutorial);

        // The workshop shows its own tutorial text when entered.
        OmegaGeneticWorkshopState workshop = (OmegaGeneticWorkshopState) OmegaGame.game.getState(13);
        workshop.enter(OmegaGame.gc, OmegaGame.game);
        assertTrue(texts(workshop.storyAgent.textBox).get(0).startsWith("Genetic workshop: pick a sample"));
    }
}
