/*
 * Exercises Recall's menu, options, tutorial, story and level states on the game that RecallGame
 * starts once, through mouse clicks, key releases and direct calls on RecallMap, its guards and
 * its player. Before each test, reset clears the requested state switch, the level counter and
 * every phone's triggered flag, because the level tests read and change them. Story effects are
 * read without showing anything: storyLeadsTo runs the current story silently and returns the
 * state it asks for. Level tests call init on their map before moving pieces. One test writes a
 * small level file into a temporary folder to check how waypoints are read.
 */
package recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;
import recall.states.MapState;
import recall.states.RecallMainMenuState;

//Recall's menu screens, stories and stealth levels, played on the shipped data without a display
public class RecallTest {

    /**
     * A fresh temporary folder for each test holds the generated level, and JUnit removes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void load() throws Exception {
        // RecallGame.load returns early once the game exists, so the game is built only once for
        // all tests.
        RecallGame.load();
    }

    @Before
    public void reset() {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        // levelState selects the current level; tests that need a different one set it themselves.
        Recall.levelState = 0;
        // Phone triggers are cleared so that each test sees every phone ring for the first time.
        for (Phone p : Phone.phones) {
            p.wasTriggered = false;
        }
    }

    static int storyID() {
        return StoryPoint.currentPoint.ID;
    }

    /** Runs the current story's acts as its last page would, returning the state it asks for */
    static int storyLeadsTo() {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        StoryList.globalStoryList.returnStory(storyID()).processSilently();
        return Detonator.INSTANCE.SwitchStateDetonator;
    }

    static void settle(RecallMap map) {
        // Updates the map until no animation is running, so each move is complete before the
        // position is read.
        while (map.stillAnimating()) {
            map.update();
        }
    }

    /**
     * Only the grid coordinates change; no movement method runs.
     */
    static void put(MapCreature c, int x, int y) {
        c.x = x;
        c.y = y;
    }

    @Test
    public void menuOffersOnlyRecallsButtonsAndContinuesTheCurrentLevel() throws Exception {
        SlickStateTemplate menu = RecallGame.state(1);
        // With levelState 2, New/Continue queues the level_3 story, which leads to state 11.
        Recall.levelState = 2;
        menu.enter(RecallGame.gc, RecallGame.game);
        assertEquals("opening", MusicTrack.lastTrack.LName.value);

        List<String> clickable = new ArrayList<>();
        // Only hover markers that are both drawn and clickable are counted, and they must be
        // exactly Recall's five buttons.
        for (Marker m : menu.hoverStorage) {
            if (m.isClickable() && m.isDrawn) {
                clickable.add(((TextMarker) m).textCapsule.text.trim());
            }
        }
        List<String> buttons = Arrays.asList("New/Continue", "Tutorial", "Options", "Credits", "Quit");
        assertEquals(buttons.size(), clickable.size());
        assertTrue(clickable.containsAll(buttons));

        // The target states in button order: New/Continue 3, Tutorial 8, Options 7, Credits 5,
        // Quit 4.
        int[] states = {3, 8, 7, 5, 4};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], Games.mouseClick(menu, Games.option(RecallMainMenuState.actionButtons, buttons.get(i))));
        }
        assertEquals(Binding.readBinding(3, "level_3"), storyID());
        assertEquals(11, storyLeadsTo());
    }

    @Test
    public void optionsToggleTheMusicAndGoBack() throws Exception {
        SlickStateTemplate options = RecallGame.state(7);
        ButtonGroup buttons = options.actionButtons;
        // Music is on and main_theme is playing, so the test can check that turning music back on
        // resumes that track.
        MusicTrack.musicEnabled.value = true;
        MusicTrack.play("main_theme");

        // The first option toggles the music, and its label then names what the next click would
        // do.
        Games.mouseClick(options, buttons.elements.get(0));
        assertFalse(MusicTrack.musicEnabled.value);
        assertEquals("Turn music on", Games.texts(buttons).get(0));
        Games.mouseClick(options, buttons.elements.get(0));
        assertTrue(MusicTrack.musicEnabled.value);
        assertEquals("Turn music off", Games.texts(buttons).get(0));
        assertEquals("main_theme", MusicTrack.lastTrack.LName.value);
        assertEquals(1, Games.mouseClick(options, Games.option(buttons, "Back")));
    }

    @Test
    public void tutorialLoadsItsScreenAndGoesBackToTheMenu() throws Exception {
        SlickStateTemplate tutorial = RecallGame.state(8);
        tutorial.enter(RecallGame.gc, RecallGame.game);
        // The back button is looked up by its interface element key; the background is loaded but
        // must not be in hover storage.
        Marker back = Detonator.INSTANCE.interfaceElements.get("element_textmarker_2");
        assertTrue(tutorial.hoverStorage.contains(back));
        assertFalse(tutorial.hoverStorage.contains(Detonator.INSTANCE.interfaceElements.get("backgr")));
        assertEquals(1, Games.mouseClick(tutorial, back));
    }

    @Test
    public void keysMoveThePlayerOneTileAndHeSeesWhatWallsLetThrough() throws Exception {
        // Each of the level states 10 to 13 has a player once loaded.
        for (int id = 10; id <= 13; id++) {
            assertNotNull(RecallGame.map(id).player);
        }
        MapState state = (MapState) RecallGame.game.getState(9);
        RecallMap map = state.getMap();
        // init comes before enter, so the player starts at the level start, (2,4).
        map.init();
        state.enter(RecallGame.gc, RecallGame.game);
        assertEquals("main_theme", MusicTrack.lastTrack.LName.value);
        assertEquals(2, map.player.x);
        assertEquals(4, map.player.y);

        // Each entry gives a key, the expected x and the expected y. WASD and the arrows move one
        // tile and SPACE does not move. The second A, pressed at (1,4), is blocked, so x stays 1.
        int[][] moves = {{Input.KEY_D, 3, 4}, {Input.KEY_DOWN, 3, 5}, {Input.KEY_A, 2, 5}, {Input.KEY_UP, 2, 4},
                         {Input.KEY_SPACE, 2, 4}, {Input.KEY_LEFT, 1, 4}, {Input.KEY_A, 1, 4}, {Input.KEY_W, 1, 3},
                         {Input.KEY_S, 1, 4}, {Input.KEY_RIGHT, 2, 4}};
        for (int[] move : moves) {
            // The player moves on key release, and settle finishes the animation before the
            // position is checked.
            state.keyReleased(move[0], ' ');
            settle(map);
            assertEquals(move[1], map.player.x);
            assertEquals(move[2], map.player.y);
        }
        // canSee is indexed by row, then column: from row 4, column 8 is visible but column 12 is
        // not.
        assertTrue(map.canSee.get(4).get(8));
        assertFalse(map.canSee.get(4).get(12)); // behind the wall at x=10
    }

    @Test
    public void guardsPatrolTheirWaypointsAndChaseAPlayerTheySee() throws Exception {
        RecallMap map = RecallGame.map(9);
        map.init();
        // Guard 1 patrols between (13,4) and (19,4), and guard 2 between (26,2) and (26,6), as
        // read from the map.
        Guard first = map.guards.get(0);
        assertEquals(Arrays.asList("13/4", "19/4"), points(first));
        assertEquals(Arrays.asList("26/2", "26/6"), points(map.guards.get(1)));

        // The Manhattan distance to the first waypoint; one moveGuards call must shorten it by
        // exactly 1.
        int before = Math.abs(first.x - 13) + Math.abs(first.y - 4);
        map.moveGuards();
        assertEquals(before - 1, Math.abs(first.x - 13) + Math.abs(first.y - 4));

        // Facing north from (16,6), the guard sees the player at (16,3) and moves two tiles in one
        // call, to (16,4).
        put(first, 16, 6);
        first.facing = Rotation.NORTH;
        put(map.player, 16, 3);
        map.moveGuards();
        assertEquals(16, first.x);
        assertEquals(4, first.y); // two steps towards the player
    }

    /**
     * Formats each waypoint as x/y so whole lists can be compared.
     */
    static List<String> points(Guard g) {
        List<String> result = new ArrayList<>();
        for (fenviren.preui.grid.Point2I p : g.waypoints) {
            result.add(p.x + "/" + p.y);
        }
        return result;
    }

    @Test
    public void keyOpensTheDoorPhonesRingOnceAndTheExitLeadsToTheNextLevel() throws Exception {
        Recall.levelState = 1;
        RecallMap map = RecallGame.map(10);
        map.init();
        Player player = map.player;

        // From (14,3), a step east is refused while the door is shut.
        put(player, 14, 3);
        player.moveDelta(1, 0);
        assertEquals(14, player.x); // the door is shut

        // Stepping from (9,3) to (10,3) rings phone3, whose story leads to state 10. After the
        // story is cleared, stepping off and back on must not ring the phone again.
        put(player, 9, 3);
        player.moveDelta(1, 0);
        assertEquals(Binding.readBinding(3, "phone3"), storyID());
        assertEquals(10, storyLeadsTo());
        StoryPoint.queueStory(-1);
        player.moveDelta(-1, 0);
        player.moveDelta(1, 0);
        assertEquals(-1, storyID());

        // The step to (3,6) picks up the key without queuing a story; with the key, the door lets
        // the player through to (15,3).
        put(player, 3, 5);
        player.moveDelta(0, 1);
        assertTrue(player.hasKey);
        assertEquals(-1, storyID());
        put(player, 14, 3);
        player.moveDelta(1, 0);
        assertEquals(15, player.x);

        // The exit east of (17,3) advances levelState to 2 and queues level_3, which leads to
        // state 11.
        put(player, 17, 3);
        player.moveDelta(1, 0);
        assertEquals(2, Recall.levelState);
        assertEquals(Binding.readBinding(3, "level_3"), storyID());
        assertEquals(11, storyLeadsTo());

        // On level 4's map, the step to (5,5) queues the key story, leading to 12; on level 5, the
        // step to (14,1) queues the ending, leading to state 1.
        Recall.levelState = 3;
        RecallMap fourth = RecallGame.map(12);
        fourth.init();
        put(fourth.player, 5, 4);
        fourth.player.moveDelta(0, 1);
        assertEquals(Binding.readBinding(3, "key"), storyID());
        assertEquals(12, storyLeadsTo());

        Recall.levelState = 4;
        RecallMap fifth = RecallGame.map(13);
        fifth.init();
        put(fifth.player, 13, 1);
        fifth.player.moveDelta(1, 0);
        assertEquals(Binding.readBinding(3, "ending"), storyID());
        assertEquals(1, storyLeadsTo());
    }

    @Test
    public void caughtThreeTimesPlaysCaughtAndReloadsTheLevel() throws Exception {
        Recall.levelState = 2;
        RecallMap map = RecallGame.map(11);
        map.init();
        // After each catch, health and the guard count both equal the loop value, 2 and then 1, so
        // each catch costs one health and removes the catching guard.
        for (int health = 2; health >= 1; health--) {
            put(map.guards.get(0), map.player.x, map.player.y);
            map.update();
            assertEquals(health, map.player.health);
            assertEquals(health, map.guards.size());
        }
        // The third catch queues caught, which leads to state 1, and reloads the level: health is
        // back to 3, the player back at x 1, and three guards return.
        put(map.player, 5, 2);
        put(map.guards.get(0), 5, 2);
        map.update();
        assertEquals(Binding.readBinding(3, "caught"), storyID());
        assertEquals(1, storyLeadsTo());
        assertEquals(3, map.player.health);
        assertEquals(1, map.player.x);
        assertEquals(3, map.guards.size());
    }

    @Test
    public void aPacingGuardKeepsGoingTheWayHeFaces() throws Exception {
        RecallMap map = RecallGame.map(12);
        map.init();
        Guard guard = map.guards.get(0);
        assertEquals(7, guard.x);
        // This guard keeps stepping the way he faces, 7 -> 8 -> 9 while facing east.
        guard.facing = Rotation.EAST;
        map.moveGuards();
        assertEquals(8, guard.x);
        map.moveGuards();
        assertEquals(9, guard.x);
    }

    @Test
    public void waypointsOnTheFirstRowAndColumnMakeAGuardPatrol() throws Exception {
        // a 5x3 floor with the player at (4,2) and the waypoints of guard 1 at (3,0) and (0,1)
        int[] waypoints = new int[15];
        // Indexes are y*5+x, so index 3 is (3,0) and index 5 is (0,1).
        waypoints[3] = 10;
        waypoints[5] = 10;
        int[] player = new int[15];
        // Index 14 is (4,2), the player's tile.
        player[14] = 7;
        int[] floor = new int[15];
        Arrays.fill(floor, 1);
        Path dir = tmp.getRoot().toPath();
        // The tileset is copied next to the new level, whose header is taken from level_3.
        Files.copy(Paths.get("data/recall/tiles.png"), dir.resolve("tiles.png"), StandardCopyOption.REPLACE_EXISTING);
        String level = new String(Files.readAllBytes(Paths.get("data/recall/level_3.tmx")), "UTF-8");
        // Keeps level_3's text up to its first layer and shrinks the 16x9 size to 5x3; the
        // replacement takes effect only if that exact attribute text is present.
        StringBuilder tmx = new StringBuilder(level.substring(0, level.indexOf(" <layer")).replaceFirst("width=\"16\" height=\"9\"", "width=\"5\" height=\"3\""));
        tmx.append(layer("terrain", floor)).append(layer("furniture", new int[15])).append(layer("player", player))
           .append(layer("waypoints", waypoints)).append("</map>\n");
        File file = dir.resolve("way.tmx").toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(tmx.toString().getBytes("UTF-8"));
        }
        // RecallMap is given the name without .tmx, as a path relative to data/recall.
        String ref = Paths.get("data/recall").toAbsolutePath().relativize(dir.resolve("way").toAbsolutePath()).toString();

        // The single guard gets ID 1 and starts on the first waypoint, at x 3.
        RecallMap map = new RecallMap(ref);
        assertEquals(1, map.guards.size());
        Guard guard = map.guards.get(0);
        assertEquals(1, guard.ID);
        assertEquals(3, guard.x);
        assertEquals(Arrays.asList("3/0", "0/1"), points(guard));
    }

    /**
     * Encodes a 5x3 TMX layer: each tile ID is written as a 4-byte little-endian integer, the
     * bytes are gzipped, and the result is base64-encoded.
     */
    static String layer(String name, int[] tiles) throws Exception {
        ByteBuffer raw = ByteBuffer.allocate(tiles.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int t : tiles) {
            raw.putInt(t);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(raw.array());
        }
        return " <layer name=\"" + name + "\" width=\"5\" height=\"3\"><data encoding=\"base64\" compression=\"gzip\">"
                + Base64.getEncoder().encodeToString(zipped.toByteArray()) + "</data></layer>\n";
    }

    @Test
    public void aStoryAfterAnActOnlyPageShowsItsText() throws Exception {
        SlickStateTemplate story = RecallGame.state(3);
        InfoGroup page = null;
        // The last InfoGroup in the story UI is taken as the page.
        for (Marker m : Recall.storyState.storyUI) {
            if (m instanceof InfoGroup) {
                page = (InfoGroup) m;
            }
        }
        // The intro is shown on enter, and its iteration asks for state 9.
        StoryPoint.queueStory("intro");
        story.enter(RecallGame.gc, RecallGame.game);
        assertTrue(page.elements.get(0).isDrawn);
        StoryList.globalStoryList.returnStory(storyID()).processIteration(story.actionButtons, page);
        assertEquals(9, Detonator.INSTANCE.SwitchStateDetonator);

        // Entering with phone1 queued draws the phone's ring text on the page's first element.
        StoryPoint.queueStory("phone1");
        story.enter(RecallGame.gc, RecallGame.game);
        assertTrue(page.elements.get(0).textCapsule.text.contains("The phone rings"));
        assertTrue(page.elements.get(0).isDrawn);
    }
}
