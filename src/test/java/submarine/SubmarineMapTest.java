/*
 * These tests drive the Submarine map screen, state 6, loaded once through SubmarineGame.load, by
 * calling its handlers directly (selectSailor, processClickedTile, processClickedMarker,
 * processEndTurnButton) or by calling ProcessTurn.processNextTurn, then reading GameData counters,
 * sailor jobs and tile effects. Everything is static and shared, so calmSea runs before each test
 * to zero the hazard rolls, turn events off, reset the story point, clear every sailor's job and
 * select sailor 0. Positions, stores and the turn counter are not reset and carry over from one
 * test to the next.
 */
package submarine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fenviren.Games;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.Marker;
import fenviren.tex.StoryPoint;
import submarine.states.TiledMapState;

//The map screen: choosing sailors, moving them, giving jobs and playing turns on the shipped map
public class SubmarineMapTest {

    /**
     * The map screen, fetched once by its state id 6 and cast so that its map-specific handlers
     * can be called.
     */
    static TiledMapState map;

    @BeforeClass
    public static void load() throws Exception {
        SubmarineGame.load();
        map = (TiledMapState) SubmarineGame.game.getState(6);
    }

    @Before
    public void calmSea() {
        // no new fires, leaks, damage or events unless a test asks for them
        GameData.newFireRoll.value = 0;
        GameData.newLeakRoll.value = 0;
        GameData.newDamageRoll.value = 0;
        GameData.eventsEnabled.value = false;
        // -1 marks that no story point has been reached, so the ending checks can only see a point
        // set by a turn of that test.
        StoryPoint.currentPoint.ID = -1;
        // The cast picks the Action overload of assignJob; passing null leaves every sailor
        // without a job, so checks on currentAction start from null.
        for (Crew c : GameData.sailorTeam) c.assignJob((Action) null);
        // Makes sailor 0 the activeSailor that most of the tests act on.
        map.selectSailor(0);
    }

    static Tile tile(int x, int y) {
        return Maps.currentMap.tile[x][y];
    }

    /**
     * Returns the right-hand neighbour if it can be walked on, and otherwise the left-hand one
     * without testing it, so the sailor's row must have a free tile on one side.
     */
    static Tile freeFloorNextTo(Crew sailor) {
        Tile here = sailor.currentTile();
        Tile next = tile(here.getX() + 1, here.getY());
        return next.isMoveable() ? next : tile(here.getX() - 1, here.getY());
    }

    @Test
    public void aSailorIsChosenByKeyPortraitOrClick() {
        // The three ways tried in turn are by index, by a portrait marker in crewMembers, and by a
        // click on the sailor's own tile.
        map.selectSailor(2);
        assertSame(GameData.sailorTeam.get(2), TiledMapState.activeSailor);
        map.processClickedMarker(map.crewMembers.elements.get(1), SubmarineGame.game);
        assertSame(GameData.sailorTeam.get(1), TiledMapState.activeSailor);
        Crew third = GameData.sailorTeam.get(3);
        Games.click(map, third.currentTile());
        assertSame(third, TiledMapState.activeSailor);

        // Clicking a free neighbour plans a path; clicking the sailor's own tile again clears both
        // the path and the job.
        Games.click(map, freeFloorNextTo(third));
        assertNotNull(third.pathfinder.path);
        Games.click(map, third.currentTile());
        assertNull(third.pathfinder.path);
        assertNull(third.currentAction);
    }

    @Test
    public void aClickedTileIsRefusedOrWalkedToOverTurns() {
        Crew sailor = TiledMapState.activeSailor;
        // Tile (1,1) cannot be walked on, so the click is refused and the first logged message
        // says so.
        map.processClickedTile(tile(1, 1));
        assertEquals("Unpassable", Games.texts(TiledMapState.messageLog).get(0));

        Tile goal = tile(14, 4);
        map.processClickedTile(goal);
        // Binding.getBindCode with table 21 turns the job's ID into its code, which here shows
        // that a move job was given.
        assertEquals("move", Binding.getBindCode(21, sailor.currentAction.ID));
        // Manhattan distance to the goal. With movementSpeed 2 and a distance of 6 before the
        // turn, any distance from 3 to 5 after it passes the check below.
        int before = Math.abs(sailor.currentTile().getX() - 14) + Math.abs(sailor.currentTile().getY() - 4);
        map.processEndTurnButton();
        int after = Math.abs(sailor.currentTile().getX() - 14) + Math.abs(sailor.currentTile().getY() - 4);
        assertTrue(before - after >= 1 && before - after <= GameData.movementSpeed.value + 1);
        // Gives the walk up to ten more turns and stops as soon as the sailor stands on the goal.
        for (int turn = 0; turn < 10 && sailor.currentTile() != goal; turn++) map.processEndTurnButton();
        assertSame(goal, sailor.currentTile());
        assertNull(sailor.pathfinder.path);
    }

    @Test
    public void aJobIsListedWhereItCanBeDoneAndCountsTheSailorAsWorking() {
        Crew sailor = TiledMapState.activeSailor;
        // A fire with 5 units is put on the sailor's own tile, and the jobs are then recalculated
        // so that the list offers a way to put it out.
        sailor.currentTile().addEffectByCode("fire");
        sailor.currentTile().returnEffectByCode("fire").unitsLeft.value = 5;
        sailor.recalculateActions(map.actionButtons, TiledMapState.locationInfo);
        assertEquals("[Stay and whistle, Extinguish the fire]", Games.texts(map.actionButtons).toString());

        map.processClickedMarker(Games.option(map.actionButtons, "Extinguish the fire"), SubmarineGame.game);
        assertEquals("extinguish", Binding.getBindCode(21, sailor.currentAction.ID));
        assertTrue(sailor.occupation > 0);

        // Putting the fire out takes 2 units a turn (5 becomes 3), and no new fire is rolled
        // because the roll is zeroed. A busy sailor also stops being the active one.
        ProcessTurn.processNextTurn();
        assertEquals(3, sailor.currentTile().returnEffectByCode("fire").unitsLeft.value);
        assertFalse(sailor == TiledMapState.activeSailor);
        ProcessTurn.processNextTurn();
        ProcessTurn.processNextTurn();
        // After three turns in total the fire is gone, and the sailor is left with no job and an
        // idle occupation.
        assertFalse(sailor.currentTile().hasEffectByCode("fire"));
        assertNull(sailor.currentAction);
        assertEquals(Crew.idleAction, sailor.occupation);
    }

    @Test
    public void aSailorSentToTheBunksRestsUpToMaxMorale() {
        map.selectSailor(3);
        // Sends sailor 3 to tile (9,7), the bunks in this test's name, and sets morale one point
        // below the bar's maximum.
        map.processClickedTile(tile(9, 7));
        GameData.morale.value = GameData.moraleBar.maxValue.value - 1;
        for (int turn = 0; turn < 3; turn++) ProcessTurn.processNextTurn();
        assertEquals("rest", Binding.getBindCode(21, GameData.sailorTeam.get(3).currentAction.ID));
        // Three turns of rest must bring morale up to the maximum and no higher.
        assertEquals(GameData.moraleBar.maxValue.value, GameData.morale.value);
    }

    @Test
    public void aTurnUsesUpTheStoresAndRollsHazards() {
        int turn = GameData.turnCounter, air = GameData.air.value, food = GameData.food.value;
        // The leak roll is set to the dice size, and the end turn button is clicked through state
        // 6, so the turn runs as it does for a player.
        GameData.newLeakRoll.value = GameData.diceSize.value;
        SubmarineGame.game.getState(6).processClickedMarker(map.endTurnButton, SubmarineGame.game);
        assertEquals(turn + 1, GameData.turnCounter);
        // Each sailor uses one air and one food a turn, and each fire uses one more air.
        assertEquals(air - GameData.sailors.value - GameData.fireCounter, GameData.air.value);
        assertEquals(food - GameData.sailors.value, GameData.food.value);
        // Math.min turns water into 0 or 1, so the check is that water has risen exactly when at
        // least one leak exists.
        assertEquals(GameData.leakCounter > 0 ? 1 : 0, Math.min(1, GameData.water.value));

        Tile engine = GameData.engine1Room.currentTile();
        // Breaks the first engine room's tile, then refills the hover panel from scratch for that
        // tile.
        engine.addEffectByCode("broken");
        map.hoverInfo.restartFilling();
        map.fillTileHoverInfo(engine);
        assertTrue(Games.texts(map.hoverInfo).toString().contains("damage points"));
    }

    @Test
    public void endingsAndEventsPlayTheirStories() {
        // A full water tank ends the game by drowning, and water is set back to 0 afterwards so
        // the later turns of this test do not drown again.
        GameData.water.value = GameData.maxWater.value;
        ProcessTurn.processNextTurn();
        assertEquals(Binding.readBinding(3, "drowned"), StoryPoint.currentPoint.ID);
        GameData.water.value = 0;

        GameData.eventsEnabled.value = true;
        // With events on, the turn that follows a counter of 14 plays the kraken story.
        GameData.turnCounter = 14;
        ProcessTurn.processNextTurn();
        assertEquals(Binding.readBinding(3, "kraken"), StoryPoint.currentPoint.ID);

        // A counter one below winTurn makes the next turn the winning one.
        GameData.turnCounter = GameData.winTurn.value - 1;
        ProcessTurn.processNextTurn();
        assertEquals(Binding.readBinding(3, "win"), StoryPoint.currentPoint.ID);
    }

    @Test
    public void theLoadedMapIsShownOnce() {
        int shown = 0;
        // Counts the entries that are the same object as tile (2,2). Exactly one shows that the
        // map's tiles were added for hovering only once.
        for (Marker m : map.minorHoverStorage) if (m == tile(2, 2)) shown++;
        assertEquals(1, shown);
    }
}
