// The jobs of Unwanted through the game's own loading on the shipped data, its states and panels.
package unwanted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Tex;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.Marker;
import fenviren.tex.ActList;
import fenviren.tex.StringAnalyst;
import unwanted.states.UnwantedLoadingState;
import unwanted.states.UnwantedTiledMapState;

public class UnwantedTest {

    /**
     * The game and its map screen (state 6) are set up once and shared by every test.
     */
    static Unwanted game;
    static UnwantedTiledMapState state;
    /** times a focus sound was played */
    static int focusSoundsPlayed;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new Unwanted();
        Games.load(game, Unwanted.height, UnwantedLoadingState::new);
        state = (UnwantedTiledMapState) game.getState(6);
        // A Sound that counts its plays instead of playing them. Every entry of Sounds.sounds is
        // given it, so any focus sound adds to focusSoundsPlayed.
        Sound counting = new Sound("data/unwanted/sounds/beep.wav") {
            @Override
            public void play() {
                focusSoundsPlayed++;
            }
        };
        for (Sounds s : Sounds.sounds) s.sound = counting;
    }

    @Before
    public void silence() {
        focusSoundsPlayed = 0;
    }

    Tile tile(int x, int y) {
        return state.map.tile[x][y];
    }

    @Test
    public void arrowKeysScrollTheMapAndDeselectClearsTheFocus() {
        // This input reports only the down arrow as pressed, so one call to processPressedKey
        // scrolls the view once.
        state.input = new Input(768) {
            @Override
            public boolean isKeyPressed(int key) {
                return key == Input.KEY_DOWN;
            }
        };
        double eyeY = state.mapLink.eyePosition.y;
        state.processPressedKey(state.input, game);
        // One scroll step moves the eye down by 2 map units.
        assertEquals(eyeY + 2, state.mapLink.eyePosition.y, 0);

        // Clicking the first orphan and then deselecting must clear the focus and disable the
        // details panel.
        state.processClickedMarker(state.map.units.get(0), game);
        state.deselectMarker();
        assertNull(state.focusedMinion);
        assertFalse(state.detailsPanel.isEnabled);
    }

    @Test
    public void aClickedIconIsFocusedAndItsFacilityIsPlacedOnTheClickedTile() {
        // Clicking the second icon in the landmark list focuses it and starts placing a facility
        // of the second landmark.
        Marker icon = state.mapPanel.landmarkList.markers.get(1);
        state.processClickedMarker(icon, game);
        assertSame(icon, state.mapPanel.focusedLandmarkMarker);
        Facility placed = state.placementFacility;
        assertSame(Landmarks.landmarks.get(1), placed.landmark);

        // The facility's coordinates are set to the target tile before the click; the click then
        // leaves it as that tile's first landmark, adds it to the map's landmarks and ends
        // placement.
        placed.mapCoords.x = 12;
        placed.mapCoords.y = 10;
        state.processClickedMarker(tile(12, 10), game);
        assertNull(state.placementFacility);
        assertSame(placed, tile(12, 10).landmarks.get(0));
        assertTrue(state.map.landmarks.contains(placed));
    }

    @Test
    public void clickingAnOrphanShowsItsDescriptionAndPlaysItsFocusSound() {
        Unit orphan = state.map.units.get(0);
        state.processClickedMarker(orphan, game);
        assertSame(orphan, state.focusedMinion);
        // Focusing an orphan draws the details panel with its description and plays one focus
        // sound.
        assertTrue(state.detailsPanel.back.isDrawn);
        assertEquals("A lonely child.", state.detailsPanel.fBuild.textCapsule.text);
        assertEquals(1, focusSoundsPlayed);
    }

    @Test
    public void clickingAFacilityShowsItsActionsOrTheWeathersTask() {
        // Tile (20,4) holds the kitchen. Clicking it focuses its first landmark, which sits at the
        // same screen x as the tile, and lists one action.
        Tile kitchen = tile(20, 4);
        state.processClickedMarker(kitchen, game);
        assertSame(kitchen.landmarks.get(0), state.focusedFacility);
        assertEquals(kitchen.screenCoords.x, state.focusedFacility.screenCoords.x, 0);
        assertEquals("Kitchen Facility", state.detailsPanel.fBuild.textCapsule.text);
        assertEquals(1, state.actionButtons.setOptionsCount);
        assertEquals("Cook porridge", state.actionButtons.elements.get(0).textCapsule.text);
        assertEquals(1, focusSoundsPlayed);

        // Clicking tile (28,6) shows the weather's current task in the name field while the
        // details panel stays disabled.
        state.processClickedMarker(tile(28, 6), game);
        assertEquals("Current Task: Rain", state.detailsPanel.fName.textCapsule.text);
        assertFalse(state.detailsPanel.isEnabled);
    }

    @Test
    public void theAITickWalksTheOrphansTowardsTheCorner() {
        Unit orphan = state.map.units.get(0);
        Coords corner = new Coords(2, 2);
        double before = orphan.mapCoords.returnDistance(corner);
        // Thirty AI ticks must bring the first orphan closer to map cell (2,2).
        for (int i = 0; i < 30; i++)
            state.turnAgent.processor.process();
        assertTrue(orphan.mapCoords.returnDistance(corner) < before);
    }

    @Test
    public void aGameCommandInTheDataDoesNotStopTheGame() {
        ActList acts = new ActList();
        // The new list is set as lastActList, and the size check shows that the parsed "game" row
        // ends up in it as a single act.
        ActList.lastActList = acts;
        StringAnalyst row = new StringAnalyst();
        row.openFile(new StringReader("game ring bell"));
        row.readRow();
        Tex.analyzeStringForTex(row);
        assertEquals(1, acts.size());
        // The test passes as long as processing the act returns without throwing.
        acts.process();
    }
}
