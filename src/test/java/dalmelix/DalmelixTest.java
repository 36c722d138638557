// The jobs of Space Junk: Redemption on the shipped data, through the game's own states.
package dalmelix;

import static dalmelix.DalmelixFixture.button;
import static dalmelix.DalmelixFixture.game;
import static dalmelix.DalmelixFixture.gc;
import static dalmelix.DalmelixFixture.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Input;

import dalmelix.states.DalmelixMainMenuState;
import dalmelix.states.DalmelixTiledMapState;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.TextMarker;

public class DalmelixTest {

    DalmelixTiledMapState state;

    @Before
    public void setUp() throws Exception {
        state = DalmelixFixture.load();
    }

    Facility mine() {
        return (Facility) tile(state, 13, 7).landmarks.get(0);
    }

    @Test
    public void menuStartsANewGameOnTheMapWithTheIntroOnAndFlipsItsToggles() throws Exception {
        DalmelixMainMenuState menu = new DalmelixMainMenuState(gc, 1);
        menu.refillButtons();
        TextMarker newGame = menu.actionButtons.elements.get(0);
        assertEquals("New full game", newGame.textCapsule.text);
        assertTrue(Detonator.INSTANCE.introIsOn.value);
        menu.processClickedMarker(newGame, game);
        assertEquals(6, Detonator.INSTANCE.SwitchStateDetonator);
        assertTrue(Base.gameIsOn.value);
        assertEquals("Resume game", newGame.textCapsule.text);

        menu.processClickedMarker(menu.actionButtons.elements.get(1), game);
        assertFalse(Detonator.INSTANCE.tutorialIsOn.value);
        assertEquals("Turn tutorial on", menu.actionButtons.elements.get(1).textCapsule.text);
        menu.processClickedMarker(menu.actionButtons.elements.get(2), game);
        assertFalse(Detonator.INSTANCE.introIsOn.value);
        menu.processClickedMarker(menu.actionButtons.elements.get(3), game);
        assertEquals(5, Detonator.INSTANCE.SwitchStateDetonator);
        menu.processClickedMarker(menu.actionButtons.elements.get(4), game);
        assertEquals(4, Detonator.INSTANCE.SwitchStateDetonator);
    }

    @Test
    public void arrowKeysScrollTheMapAndDeselectClearsTheFocus() {
        state.input = new Input(768) {
            @Override
            public boolean isKeyPressed(int key) {
                return key == Input.KEY_RIGHT;
            }
        };
        double eyeX = state.mapLink.eyePosition.x;
        state.processPressedKey(state.input, game);
        assertEquals(eyeX + 2, state.mapLink.eyePosition.x, 0);

        state.processClickedMarker(Minion.minions.get(0), game);
        state.deselectMarker();
        assertNull(state.focusedMinion);
    }

    @Test
    public void clickingAMinionFocusesItAndPlaysItsFocusSound() {
        Minion m = Minion.minions.get(0);
        state.processClickedMarker(m, game);
        assertSame(m, state.focusedMinion);
        assertEquals(1, DalmelixFixture.focusSoundsPlayed);
    }

    @Test
    public void clickingAFacilityShowsItsActionsWhichBecomeItsTaskOrRunAtOnce() {
        Tile t = tile(state, 13, 7);
        state.processClickedMarker(t, game);
        assertSame(mine(), state.focusedFacility);
        assertEquals(t.screenCoords.x, mine().screenCoords.x, 0);
        assertEquals(t.screenCoords.y, mine().screenCoords.y, 0);

        state.processClickedMarker(button(state, "Extract minerals"), game);
        assertSame(Action.getActionByCode("extract"), mine().currentAction);
        state.processClickedMarker(button(state, "Overdrive"), game);
        assertSame(Action.getActionByCode("extract"), mine().currentAction);
        assertEquals(130, Base.base.minerals.value);
        assertEquals(80, Base.base.energy.value);
    }

    @Test
    public void aNonInstantActionClickedWithNoFacilityFocusedIsIgnored() {
        state.processClickedMarker(tile(state, 13, 7), game);
        TextMarker extract = button(state, "Extract minerals");
        state.processClickedMarker(Minion.minions.get(0), game);
        state.processClickedMarker(extract, game);
        assertNull(mine().currentAction);
    }

    @Test
    public void digModeMarksRockAndAMinionWalksThereAndDigs() {
        state.processClickedMarker(button(state, "Dig"), game);
        assertTrue(state.diggingMode);
        Tile rock = tile(state, 5, 7);
        state.processClickedMarker(rock, game);
        assertTrue(rock.hasEffectByCode("marked"));
        Task task = (Task) Task.tasks.get(0);
        Minion m = (Minion) task.assignedMinion;
        assertTrue(task.movementCoords.returnDistance(task.targetCoords) <= 1);

        for (int i = 0; i < 100; i++)
            state.AIProcessor.process();
        assertTrue(task.targetCoords.returnDistance(m.mapCoords) <= 1);
        assertTrue(task.progressPoints.value > 0);
    }

    @Test
    public void aFacilityIsBuiltOnlyOnItsGroundAndCostsMinerals() {
        state.processClickedMarker(button(state, "Mine"), game);
        Facility placed = state.placementFacility;
        placed.mapCoords.x = 10;
        placed.mapCoords.y = 2;
        state.processClickedMarker(tile(state, 10, 2), game);
        assertTrue(tile(state, 10, 2).landmarks.isEmpty());

        Tile floor = tile(state, 14, 9);
        placed.mapCoords.x = 14;
        placed.mapCoords.y = 9;
        state.processClickedMarker(floor, game);
        assertSame(placed, floor.landmarks.get(0));
        assertTrue(state.map.landmarks.contains(placed));
        assertSame(Terrain.terrains.get(Binding.readBinding(1, "space_shadow")), floor.terrain);
        assertEquals(50, Base.base.minerals.value);
        assertNull(state.placementFacility);
    }

    @Test
    public void theTutorialStartsOnEntryAndTurnsAPageOnATileClick() throws Exception {
        state.enter(gc, game);
        String firstPage = state.storyAgent.textBox.elements.get(0).textCapsule.text;
        assertTrue(firstPage.contains("Welcome"));
        state.clickedAnywhere = true;
        state.processClickedMarker(tile(state, 20, 15), game);
        assertNotEquals(firstPage, state.storyAgent.textBox.elements.get(0).textCapsule.text);
    }

    @Test
    public void theAITickRunsFacilityActionsOnTheirCooldownAndCapsMinerals() {
        mine().currentAction = Action.getActionByCode("extract");
        state.AIProcessor.process();
        assertEquals(105, Base.base.minerals.value);
        assertEquals(25, mine().cooldown.value);
        state.AIProcessor.process();
        assertEquals(24, mine().cooldown.value);
        assertEquals(105, Base.base.minerals.value);

        Base.base.minerals.value = 200000;
        state.AIProcessor.process();
        assertEquals(100000, Base.base.minerals.value);
    }
}
