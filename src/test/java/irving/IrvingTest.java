// Headless tests of Ages of Irving on the shipped data: the main menu and the ride on the road screen.
package irving;

import static fenviren.Games.click;
import static fenviren.Games.press;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.ParallaxMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import irving.states.IrvingLoadingState;
import irving.states.IrvingPlanningState;
import irving.ui.IrvingRoadScreen;

/**
 * The tests share one game and container, held in static fields and loaded once. State a test
 * changes, such as the intro toggle or the current state, carries over to whichever test JUnit
 * runs next.
 */
public class IrvingTest {

    static Headless.Container gc;
    static Irving game;

    @BeforeClass
    public static void load() throws Exception {
        // NoGL.install runs first, before the game object is built or loaded.
        NoGL.install();
        game = new Irving();
        // Games.load builds the game with the 768 argument and the Irving loading state factory,
        // and returns the headless container the tests pass into state calls.
        gc = Games.load(game, 768, IrvingLoadingState::new);
    }

    @Test
    public void menuStartsAndResumesTheRideTogglesTheIntroAndLeadsToCreditsAndQuit() throws Exception {
        SlickStateTemplate menu = game.getState(1);
        menu.enter(gc, game);
        assertEquals("title_screen", MusicTrack.lastTrack.LName.value);
        assertEquals("[New game, Turn intro off, About team, Quit]", texts(menu.actionButtons).toString());

        // click returns -1 for a button that switches no state. Here the toggle only relabels
        // itself in place, so the list keeps its order and index 1 now reads "Turn intro on".
        assertEquals(-1, click(menu, "Turn intro off"));
        assertEquals("Turn intro on", texts(menu.actionButtons).get(1));
        assertEquals(5, click(menu, "About team"));
        assertEquals(4, click(menu, "Quit"));
        // The other buttons return the ID of the state they request: 5 for the credits, 4 for quit
        // and 10 for a new game.
        assertEquals(10, click(menu, "New game"));
        SlickStateTemplate planning = game.getState(Irving.PlanningStateID);
        // press stores Escape as the input's pressed key, and processPressedKey then reads it
        // back. Together they make the planning state ask for state 1, the menu, which then offers
        // "Resume game" in place of "New game".
        press(planning.input, "pressed", Input.KEY_ESCAPE);
        planning.processPressedKey(planning.input, game);
        assertEquals(1, Detonator.INSTANCE.SwitchStateDetonator);
        assertEquals(10, click(menu, "Resume game"));
    }

    @Test
    public void theBikeRidesToTheLastWaypointOverScrollingLayers() throws Exception {
        IrvingPlanningState planning = (IrvingPlanningState) game.getState(Irving.PlanningStateID);
        IrvingRoadScreen road = planning.roadScreen;
        // The guards' click delays are zeroed so that one update with delta 0 already moves the
        // bike and the layers, as the step assertions expect.
        road.bikeNavigator.guard.clickDelay = 0;
        ParallaxMarker[] layers = {road.sky, road.skyline, road.skyline2, road.road};
        // These are the expected x shifts per update, in the order of layers. For example, the
        // road starts at x and is at x - 10 after one update.
        int[] steps = {-1, -2, -1, -10};
        int[] before = new int[4];
        for (int i = 0; i < 4; i++) {
            layers[i].guard.clickDelay = 0;
            before[i] = layers[i].screenCoords.getIntX();
            assertTrue(planning.drawStorage.contains(layers[i]));
        }
        planning.update(gc, game, 0);
        for (int i = 0; i < 4; i++) assertEquals(before[i] + steps[i], layers[i].screenCoords.getIntX());

        Coords last = road.bikeNavigator.waypoints.get(3);
        // A thousand updates are enough to pass the waypoint at index 3. currentWaypoint then
        // reads 4, and the bike sits exactly on that last waypoint.
        for (int i = 0; i < 1000; i++) planning.update(gc, game, 0);
        assertEquals(4, road.bikeNavigator.currentWaypoint);
        assertEquals(last.getIntX(), road.bike.screenCoords.getIntX());
        assertEquals(last.getIntY(), road.bike.screenCoords.getIntY());
        // The road has scrolled less than one full image width to the left.
        assertTrue(road.road.screenCoords.getIntX() > -road.road.getImage().getWidth());
    }
}
