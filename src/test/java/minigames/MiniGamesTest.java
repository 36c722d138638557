// Headless tests of the MiniGames jobs on the shipped data/minigames/ catalogues; images are size-only stand-ins.
package minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.BulletAgent;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.GridFixture;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Unit;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import minigames.states.TiledMapState;

public class MiniGamesTest {

    Headless.Keys keys = new Headless.Keys(768);
    Headless.Container gc = new Headless.Container() {
        {
            input = keys;
        }
    };
    MiniGames game;
    TiledMapState state;

    /** What GenericLoadingState and the game's LoadingState do with the module, minus fonts and images. */
    @Before
    public void loadTheGame() throws Exception {
        Headless.defaultFontsAndImages();
        for (int type : new int[]{1, 10, 11, 21, 27, 37})
            Binding.bindingCodes[type].clear();
        Images.imageList.clear();
        Terrain.terrains.clear();
        Creatures.creatures.clear();
        Missiles.missiles.clear();
        Action.actions.clear();
        Maps.mapCatalogue.clear();
        Maps.maps.clear();
        Maps.currentMap = null;
        MapObject.killList.clear();
        Detonator.INSTANCE.SwitchStateDetonator = -1;

        Module module = new Module();
        module.dirName = "data/minigames/";
        Detonator.INSTANCE.currentModule = module;
        Detonator.INSTANCE.gameDataDir = module.dirName;
        for (String row : Files.readAllLines(Paths.get(module.dirName + "images.dat"))) {
            if (row.startsWith("image ")) {
                Images.imageList.add(new Images());
                Images.imageList.get(Binding.getBinding(27, row.substring(6).trim())).ID = Images.imageList.size() - 1;
            }
            if (row.startsWith("file ")) { // a stand-in of the PNG's size (IHDR width and height)
                DataInputStream png = new DataInputStream(new FileInputStream(module.dirName + "images/" + row.substring(5).trim()));
                png.skipBytes(16);
                Images.imageList.get(Images.imageList.size() - 1).image = Headless.image(png.readInt(), png.readInt());
                png.close();
            }
        }
        Detonator.INSTANCE.tileMovementCalculator = new AbstractTileMovementCalculator();
        Detonator.INSTANCE.unitMovementProcessor = new UnitControl();
        Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
        Action.loadAllActions();
        Terrain.loadTerrain();
        Creatures.loadCreatures();
        Missiles.loadMissiles();
        Maps.loadAllMaps();

        game = new MiniGames();
        Detonator.INSTANCE.currentGame = game;
        Detonator.INSTANCE.creatureFactory = new CreatureFactory();
        state = new TiledMapState(gc, 6);
        game.addState(state);
        assertEquals(1, Maps.mapCatalogue.size());
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        Detonator.INSTANCE.creatureFactory.produceUnit("pc", 2, 2, Maps.currentMap);
    }

    void press(int key) {
        keys.pressed = key;
        state.processPressedKey(keys, game);
    }

    TextMarker button(String text) {
        for (TextMarker m : state.actionButtons.elements)
            if (m.textCapsule.text.equals(text)) return m;
        throw new AssertionError("no button " + text);
    }

    @Test
    public void mainMenuLeadsToTheMapCreditsAndQuit() throws Exception {
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        int[] expected = {6, 5, 4};
        for (int i = 0; i < expected.length; i++) {
            menu.processClickedMarker(menu.actionButtons.elements.get(i), game);
            assertEquals(expected[i], Detonator.INSTANCE.SwitchStateDetonator);
        }
    }

    @Test
    public void anArrowKeyMovesThePlayerAndEndsTheTurnSoTheNpcClosesIn() {
        Unit npc = Detonator.INSTANCE.creatureFactory.produceUnit("npc", 7, 2, Maps.currentMap);
        press(Input.KEY_RIGHT);
        assertEquals("3:2", TiledMapState.player.mapCoords.getIntX() + ":" + TiledMapState.player.mapCoords.getIntY());
        assertEquals(2, TiledMapState.turnCounter.value);
        assertEquals("6:2", npc.mapCoords.getIntX() + ":" + npc.mapCoords.getIntY());
        press(Input.KEY_UP); // a wall: no move, no turn
        assertEquals(2, TiledMapState.turnCounter.value);
    }

    @Test
    public void spaceShootsABulletThatFliesAndKillsTheNpcInItsWay() {
        Unit npc = Detonator.INSTANCE.creatureFactory.produceUnit("npc", 5, 2, Maps.currentMap);
        press(Input.KEY_SPACE);
        assertEquals(1, Maps.currentMap.missiles.size());
        assertEquals(2, TiledMapState.turnCounter.value);
        BulletAgent bullets = new BulletAgent();
        for (int i = 0; i < 20; i++)
            bullets.process();
        assertFalse(Maps.currentMap.units.contains(npc));
        assertTrue(Maps.currentMap.missiles.isEmpty());
    }

    @Test
    public void newMapButtonMakesAWalledRandomMapWithThePlayerInTheCentre() {
        Map old = Maps.currentMap;
        state.processClickedMarker(button("Button 3:new map"), game);
        Map map = Maps.currentMap;
        assertNotSame(old, map);
        assertSame(map, TiledMapState.player.onMap);
        assertEquals(map.sizeX / 2, TiledMapState.player.mapCoords.getIntX());
        assertEquals(map.sizeY / 2, TiledMapState.player.mapCoords.getIntY());
        assertTrue(map.tile[TiledMapState.player.mapCoords.getIntX()][TiledMapState.player.mapCoords.getIntY()].units
                .contains(TiledMapState.player));
        for (int x = 1; x <= map.sizeX; x++) {
            assertEquals('#', map.tile[x][1].terrain.charCode);
            assertEquals('#', map.tile[x][map.sizeY].terrain.charCode);
        }
    }

    @Test
    public void clickingAFreeTileSpawnsAChaserAndAWallNone() {
        int units = Maps.currentMap.units.size();
        state.processClickedMarker(Maps.currentMap.tile[1][1], game);
        assertEquals(units, Maps.currentMap.units.size());
        state.processClickedMarker(Maps.currentMap.tile[6][3], game);
        Unit npc = Maps.currentMap.tile[6][3].units.get(0);
        assertTrue(npc instanceof NPCChar);
        assertTrue(npc.AIBrain instanceof WoeAIBrain);
        assertEquals(units + 1, Maps.currentMap.units.size());
    }

    @Test
    public void backButtonGoesToTheMenu() {
        state.processClickedMarker(button("Button Back"), game);
        assertEquals(1, Detonator.INSTANCE.SwitchStateDetonator);
    }

    @Test
    public void button1FiresTheShootActionAndEndsTheTurn() {
        state.processClickedMarker(button("Button 1"), game);
        assertEquals(1, Maps.currentMap.missiles.size());
        assertEquals(2, TiledMapState.turnCounter.value);
    }

    @Test
    public void aChaserWithNoRouteToThePlayerStaysPut() {
        Map map = GridFixture.map(
                "...#.",
                "####.");
        PlayerChar.createNew(1, GridFixture.creature(10), 5, 2, map);
        NPCChar npc = NPCChar.createNew(0, GridFixture.creature(1), 1, 1, map);
        new WoeAIBrain(npc).process();
        assertEquals("1:1", npc.mapCoords.getIntX() + ":" + npc.mapCoords.getIntY());
    }
}
