/*
 * Loads the Dragon game once without a display and keeps its map state (6), city state (9) and the
 * map's main panel. Tests click and read that panel while other states are active as well. Before
 * each test, the realm is reset to 100 gold, 50 souls, 30 army and 0 rebellion, every city's
 * chosen action and costs are cleared, and any switch request is dropped. Clicks go through
 * Games.click, which returns the state the click asked for, so the realm's resources can be traced
 * click by click.
 */
package dragon;

import static fenviren.Games.click;
import static fenviren.Games.option;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dragon.states.CityState;
import dragon.states.DragonLoadingState;
import dragon.states.DragonTiledMapState;
import dragon.ui.MainPanel;
import fenviren.Games;
import fenviren.NoGL;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.Headless;

// The dragon game loaded as its main does it, from the shipped data, without a display
public class DragonTest {

    static Headless.Container gc;
    static Dragon game;
    static DragonTiledMapState map;
    static CityState cityState;
    /**
     * The map's main panel is the one top bar that the tests click and read, even while the city
     * state is the one being driven.
     */
    static MainPanel topBar;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new Dragon();
        gc = Games.load(game, 768, DragonLoadingState::new);
        map = (DragonTiledMapState) game.getState(6);
        cityState = (CityState) game.getState(9);
        topBar = map.mainPanel;
    }

    @Before
    public void newRealm() {
        EvilRealm.evilRealm.gold.value = 100;
        EvilRealm.evilRealm.souls.value = 50;
        EvilRealm.evilRealm.army.value = 30;
        EvilRealm.evilRealm.rebelStr.value = 0;
        // Cities are a static list shared by all tests, so a selection or cost left by one test
        // would change the payments in the next.
        for (City c : DragonTiledMapState.cities) {
            c.selectedAction = null;
            c.resetCosts();
        }
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    static String realm() {
        EvilRealm r = EvilRealm.evilRealm;
        // The realm's values are joined as gold, souls, army and rebellion, so the starting realm
        // reads "100 50 30 0".
        return r.gold + " " + r.souls + " " + r.army + " " + r.rebelStr;
    }

    @Test
    public void theTopBarLeadsToEachScreenAndShowsTheRealm() throws Exception {
        assertEquals(1, click(map, topBar.menu));
        assertEquals(6, click(map, topBar.map));
        assertEquals(11, click(map, topBar.advisors));
        assertEquals(10, click(map, topBar.lair));
        // Entering the advisors state (11) is what the test relies on to refresh the top bar. Each
        // of its markers shows a label, a line break and the value.
        EvilRealm.evilRealm.rebelStr.value = 3;
        game.getState(11).enter(gc, game);
        assertEquals("GOLD\n100", topBar.goldMarker.textCapsule.text);
        assertEquals("SOULS\n50", topBar.soulsMarker.textCapsule.text);
        assertEquals("ARMY \n30", topBar.armyMarker.textCapsule.text);
        assertEquals("REBELLION\n3", topBar.rebel_strMarker.textCapsule.text);
    }

    @Test
    public void aCityTakesAnActionPaidOnSelectionRefundedOnDeselectionAndCarriedOutAtTurnEnd() throws Exception {
        City city = DragonTiledMapState.cities.get(1);
        // A city click only requests state 9, so the city state is entered by hand to build its
        // windows.
        assertEquals(9, click(map, city));
        cityState.enter(gc, game);
        assertSame(city, cityState.city);
        assertEquals("City 2", texts(cityState.infoWindow).get(0));
        assertEquals("[Demand tribute, Take sacrifices, Raise troops, Hold a feast]", texts(cityState.actionButtons).toString());

        // The hover window is emptied before filling it. The cost line is then its third text.
        cityState.hoverInfo.restartFilling();
        option(cityState.actionButtons, "Raise troops").fillInfo(cityState.hoverInfo);
        assertEquals("Costs: gold 20, souls 5, army 0", texts(cityState.hoverInfo).get(2));

        // Choosing Raise troops pays its cost at once: gold goes from 100 to 80 and souls from 50
        // to 45.
        click(cityState, option(cityState.actionButtons, "Raise troops"));
        assertEquals("80 45 30 0", realm());
        assertEquals("GOLD\n80", topBar.goldMarker.textCapsule.text);
        assertTrue(texts(cityState.infoWindow).contains("Selected action: Raise troops"));
        // Clicking the chosen action again drops it and refunds the cost, bringing the realm back
        // to "100 50 30 0".
        click(cityState, option(cityState.actionButtons, "Raise troops"));
        assertEquals("100 50 30 0", realm());
        assertNull(city.selectedAction);

        click(cityState, option(cityState.actionButtons, "Demand tribute"));
        assertEquals("100 50 25 0", realm());
        // The lair button asks for state 10 and carries out the chosen action. Tribute costs 5
        // army up front (30 to 25) and then yields 30 gold (100 to 130) and 1 rebellion. It lowers
        // the city's loyalty to -1, clears the choice and resets its army cost to 0.
        assertEquals(10, click(cityState, topBar.lair));
        assertEquals("130 50 25 1", realm());
        assertEquals(-1, city.loyalty.value);
        assertNull(city.selectedAction);
        assertEquals(0, city.armyCost.value);
    }

    @Test
    public void hoveringACityOrAVillageShowsItsInformation() throws Exception {
        // The map has 3 cities among its 9 landmarks.
        assertEquals("3 9", DragonTiledMapState.cities.size() + " " + map.mapLink.landmarks.size());
        map.enter(gc, game);
        City city = DragonTiledMapState.cities.get(2);
        // The pointer is put on the city image's middle, and an update with delta 0 rebuilds the
        // hover window from it.
        NoGL.pointAt(city.getImageMiddleX(), city.getImageMiddleY());
        map.update(gc, game, 0);
        assertEquals("[City 3]", texts(map.hoverInfo).toString());

        // The sixth landmark is expected to be a village belonging to City 2.
        Landmark village = map.mapLink.landmarks.get(5);
        NoGL.pointAt(village.getImageMiddleX(), village.getImageMiddleY());
        map.update(gc, game, 0);
        assertEquals("[village, Belongs to City 2]", texts(map.hoverInfo).toString());
    }
}
