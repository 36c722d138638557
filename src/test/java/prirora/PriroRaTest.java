// Headless tests of the Space Lazers jobs through the game's own loading on the shipped data of module
// "prirora": the loading, selecting your ship, an action's hover text and ending the turn.
package prirora;

import static fenviren.Games.option;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Sound;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import prirora.states.LazersLoadingState;
import prirora.states.LazersTiledMapState;

/**
 * One loaded game and map state are shared by every test. The counting sound installed in load
 * replaces every sound, so sayings totals the plays across the whole class.
 */
public class PriroRaTest {

    static PriroRa game;
    static LazersTiledMapState map;
    static int sayings;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new PriroRa();
        // The game is loaded through LazersLoadingState at PriroRa's height, and the map is then
        // read back as state 6.
        Games.load(game, PriroRa.height, LazersLoadingState::new);
        map = (LazersTiledMapState) game.getState(6);
        // A single shared Sound whose play only increments sayings, so no audio plays; the
        // constructor still loads say.wav.
        Sound counting = new Sound("data/prirora/sounds/say.wav") {
            @Override
            public void play() {
                sayings++;
            }
        };
        for (Sounds s : Sounds.sounds)
            s.sound = counting;
    }

    /**
     * Returns the first unit on the current map whose type is bound to creatureCode, cast to Ship,
     * or null if there is none.
     */
    private Ship ship(String creatureCode) {
        for (Unit u : Maps.currentMap.units)
            if (u.ofType == Binding.readBinding(Binding.creatureBinding, creatureCode))
                return (Ship) u;
        return null;
    }

    @Test
    public void loadingPlacesBothSides() {
        assertNotEquals(Ship.yourSide.value, Ship.enemySide.value);
        assertEquals(Ship.yourSide.value, ship("fighter").side.value);
        assertEquals(Ship.enemySide.value, ship("raider").side.value);
        assertEquals(2, Detonator.INSTANCE.getBindedValue("lazerdamage").value); // set by story mission1
    }

    @Test
    public void clickingYourShipFocusesItOthersDoNot() {
        // Clicking an enemy ship focuses nothing and plays no sound. Clicking your own fighter
        // focuses it, plays one sound and leaves the music volume at 0.05.
        map.processClickedMarker(ship("raider"), game);
        assertNull(map.focusedShip);
        assertEquals(0, sayings);

        map.processClickedMarker(ship("fighter"), game);
        assertSame(ship("fighter"), map.focusedShip);
        assertEquals(1, sayings);
        assertEquals(0.05f, MusicTrack.volume, 1e-6);
    }

    @Test
    public void hoveringAnActionShowsItsDescriptionWithValues() {
        // Setting hoveredMarker and calling updateHoverInfo stands in for a mouse hover. The text
        // carries 2 damage, the same value as lazerdamage.
        map.hoveredMarker = option(map.actionButtons, "Fire lazers");
        map.updateHoverInfo();
        assertEquals("[Fire the lazers at a ship in range: 2 damage.]", texts(map.hoverInfo).toString());
    }

    @Test
    public void theEndTurnButtonAdvancesTheTurn() {
        // turnCounter is static, so it is read first and must be exactly one higher after the
        // click.
        long turn = LazersTiledMapState.turnCounter.value;
        map.processClickedMarker(map.endTurnButton, game);
        assertEquals(turn + 1, LazersTiledMapState.turnCounter.value);
    }

    @Test
    public void theFirstLandmarkOfTheCatalogueCanBePlaced() {
        // A new beacon entry is added to the Landmarks catalogue. produceLandmark with index 0
        // must return a landmark of this entry and add it to tile (5,5).
        Landmarks first = new Landmarks();
        first.ID = Binding.getBinding(Binding.landmarkBinding, "beacon");
        // The entry borrows the first loaded image so it has one to draw.
        first.image = Images.imageList.get(0).image;
        Landmarks.landmarks.add(first);

        Landmark placed = Detonator.INSTANCE.creatureFactory.produceLandmark(0, 5, 5, Maps.currentMap);
        assertSame(first, placed.landmark);
        assertTrue(Maps.currentMap.tile[5][5].landmarks.contains(placed));
    }
}
