/*
 * Loads Transient once through FenlevioGame.load: a headless start, then a click on the
 * "Transient" module with its log captured. Tests then drive the main menu, stories, map and map
 * editor. Each test starts with no switch request. clickAt sends a real mouse press through the
 * story state's update, while other clicks call processClickedMarker directly. The editor test
 * saves into a temporary folder and reads the map back. It then restores the data directory and
 * reloads the first catalogued map, so later tests see the shipped map again.
 */
package fenlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.newdawn.slick.Input;

import fenlevio.states.MainMenuState;
import fenlevio.states.MapEditorState;
import fenviren.Games;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapInfo;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryPoint;

//Transient loaded by a click on its module, then its menu, stories, map and map editor, without a display
public class FenlevioTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void load() throws Exception {
        FenlevioGame.load();
    }

    @Before
    public void noSwitch() {
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    static StoryState story() {
        return (StoryState) FenlevioGame.state(3);
    }

    /** A left click at a point of the screen, seen by the story state's next update */
    static void clickAt(int x, int y) throws Exception {
        // The pointer is placed, then Slick's private mousePressed flag for the left button is
        // set, and an update with delta 0 lets the story state handle the press at that point.
        fenviren.NoGL.pointAt(x, y);
        Games.press(story().input, "mousePressed", Input.MOUSE_LEFT_BUTTON);
        story().update(FenlevioGame.gc, FenlevioGame.game, 0);
    }

    @Test
    public void clickingTransientInTheModuleListLoadsIt() throws Exception {
        assertEquals("data/fenlevio/", Detonator.INSTANCE.gameDataDir);
        assertEquals("Transient", Detonator.INSTANCE.currentModule.name());
        assertNotNull(Maps.currentMap);
        assertTrue(FenlevioGame.state(1) instanceof MainMenuState);
        // the states are initialised up to the map editor (ID 11), and the loading state not again
        assertTrue(FenlevioGame.loadLog.contains("now init: 10"));
        assertTrue(FenlevioGame.loadLog.contains("now init: 11"));
        assertFalse(FenlevioGame.loadLog.contains("first init!"));
    }

    @Test
    public void mainMenuStartsIntroSelectsStoriesAndQuits() throws Exception {
        SlickStateTemplate menu = FenlevioGame.state(1);
        // New game asks for the story state and makes the point bound as "intro" in binding table
        // 3 the current one.
        assertEquals(3, Games.mouseClick(menu, Games.option(menu.actionButtons, "New game")));
        assertEquals(Binding.readBinding(3, "intro"), StoryPoint.currentPoint.ID);
        assertEquals(10, Games.mouseClick(menu, Games.option(menu.actionButtons, "Select story")));
        assertEquals(4, Games.mouseClick(menu, Games.option(menu.actionButtons, "Quit")));
    }

    @Test
    public void clicksRevealAndTurnTheIntrosPagesAndItsChoiceLeadsToTheMap() throws Exception {
        // The intro is queued before entering, so the state opens on it. The two clicks at an
        // arbitrary point reveal the page and then turn it.
        StoryPoint.queueStory("intro");
        story().enter(FenlevioGame.gc, FenlevioGame.game);
        clickAt(900, 400);
        clickAt(900, 400);
        TextMarker walk = Games.option(story().actionButtons, "Walk the ruins (the map)");
        // The click lands 2 pixels inside the button's corner. Slick's private nextState, read by
        // nextStateID, should then be the map (6).
        clickAt(walk.screenCoords.getIntX() + 2, walk.screenCoords.getIntY() + 2);
        assertEquals(6, Games.nextStateID());
    }

    @Test
    public void storySelectListsTheStoriesOfTexAndPlaysTheOneClicked() throws Exception {
        SlickStateTemplate select = FenlevioGame.state(10);
        select.enter(FenlevioGame.gc, FenlevioGame.game);
        assertEquals("[intro, phase_1]", Games.texts(select.actionButtons).toString());
        Games.mouseClick(select, Games.option(select.actionButtons, "phase_1"));
        assertEquals(Binding.readBinding(3, "phase_1"), StoryPoint.currentPoint.ID);
        assertEquals(3, Games.nextStateID());
    }

    @Test
    public void mapRunsPhaseOneOnEntry() throws Exception {
        SlickStateTemplate map = FenlevioGame.state(6);
        assertTrue(map.drawStorage.contains(Maps.currentMap));
        // The "phase" value is read before entering so the test can check that entry raises it by
        // one.
        int phase = Detonator.INSTANCE.getBindedValue("phase").value;
        map.enter(FenlevioGame.gc, FenlevioGame.game);
        assertEquals(phase + 1, Detonator.INSTANCE.getBindedValue("phase").value);
    }

    static Marker icon(MapEditorState editor, Object type) {
        // An icon is matched by identity to the type object it places. Null comes back when none
        // matches, which makes the following mouseClick fail.
        for (Marker m : editor.hoverStorage) {
            if (m.relatedNode == type) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void editorScrollsPlacesPaintsAndSavesMapsThatReadBack() throws Exception {
        MapEditorState editor = (MapEditorState) FenlevioGame.state(11);
        editor.enter(FenlevioGame.gc, FenlevioGame.game);
        Map map = Maps.currentMap;

        double eyeX = map.eyePosition.x;
        Games.press(editor.input, "pressed", Input.KEY_RIGHT);
        editor.processPressedKey(editor.input, FenlevioGame.game);
        // In the editor one right press moves the eye by 0.5. The tolerance allows for rounding in
        // the double.
        assertEquals(eyeX + 0.5, map.eyePosition.x, 0.001);
        Games.press(editor.input, "pressed", Input.KEY_LEFT);
        editor.processPressedKey(editor.input, FenlevioGame.game);

        // Clicking an icon and then a tile places that creature, landmark or terrain on the tile.
        Games.mouseClick(editor, icon(editor, Creatures.creatures.get(0)));
        Games.mouseClick(editor, map.tile[11][6]);
        assertEquals(1, map.tile[11][6].units.size());
        Games.mouseClick(editor, icon(editor, Landmarks.landmarks.get(0)));
        Games.mouseClick(editor, map.tile[7][3]); // a wall below
        assertEquals(1, map.tile[7][3].landmarks.size());
        Games.mouseClick(editor, map.tile[3][3]); // floor below
        assertEquals(0, map.tile[3][3].landmarks.size());
        Terrain wall = Terrain.terrains.get(Binding.readBinding(1, "wall"));
        Games.mouseClick(editor, icon(editor, wall));
        Games.mouseClick(editor, map.tile[11][2]);
        assertEquals(wall, map.tile[11][2].terrain);

        // The "maps" folder has to exist under the new data directory before saving into
        // maps/map.map.
        tmp.newFolder("maps");
        Path dir = tmp.getRoot().toPath();
        String dataDir = Detonator.INSTANCE.gameDataDir;
        // The trailing slash keeps the same form as "data/fenlevio/", since paths are appended to
        // it.
        Detonator.INSTANCE.gameDataDir = dir + "/";
        try {
            Games.mouseClick(editor, editor.saveButton);
            Games.mouseClick(editor, editor.saveButton2);
            assertTrue(dir.resolve("maps/map.map").toFile().exists());
            // catalogueMap appends its entry, so the new entry sits at the old size.
            int entries = Maps.mapCatalogue.size();
            Maps.catalogueMap("maps/out.map");
            MapInfo saved = Maps.mapCatalogue.get(entries);
            assertEquals("ruins", saved.StringID);
            Maps.loadMap("maps/out.map");
            assertTrue(Maps.maps.contains(Maps.currentMap));
            assertEquals(wall, Maps.currentMap.tile[11][2].terrain);
            // The reloaded map holds 2 units and 2 landmarks, while only one unit and one landmark
            // were placed here.
            assertEquals(2, Maps.currentMap.units.size());
            assertEquals(2, Maps.currentMap.landmarks.size());
        } finally {
            Detonator.INSTANCE.gameDataDir = dataDir;
            Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        }
    }

    @Test
    public void aLandmarkClickOnTheBottomRowPlacesNothing() throws Exception {
        MapEditorState editor = (MapEditorState) FenlevioGame.state(11);
        editor.enter(FenlevioGame.gc, FenlevioGame.game);
        Map map = Maps.currentMap;
        // Index sizeY is the map's bottom row. That tile can be walked on, yet a landmark click
        // there places nothing.
        Tile bottom = map.tile[5][map.sizeY];
        assertTrue(bottom.isMoveable());
        Games.mouseClick(editor, icon(editor, Landmarks.landmarks.get(0)));
        Games.mouseClick(editor, bottom);
        assertTrue(bottom.landmarks.isEmpty());
    }

    @Test
    public void enteringTheEditorAgainAddsNothing() throws Exception {
        MapEditorState editor = (MapEditorState) FenlevioGame.state(11);
        editor.enter(FenlevioGame.gc, FenlevioGame.game);
        // Entering a second time must not add markers again, so both storages keep their size.
        int drawn = editor.drawStorage.size(), hovered = editor.hoverStorage.size();
        editor.enter(FenlevioGame.gc, FenlevioGame.game);
        assertEquals(drawn, editor.drawStorage.size());
        assertEquals(hovered, editor.hoverStorage.size());
    }
}
