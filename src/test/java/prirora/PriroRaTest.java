// Headless tests of the Space Lazers jobs on the shipped data of module "prirora": the menu and the
// loading, selecting your ship, an action's hover text and ending the turn.
package prirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Sound;
import org.newdawn.slick.openal.SoundStore;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.tex.StoryList;
import prirora.states.LazersLoadingState;
import prirora.states.LazersTiledMapState;

public class PriroRaTest {

    Headless.Container gc = new Headless.Container();
    PriroRa game;
    LazersTiledMapState map;
    int sayings;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < Binding.bindedObjectTypes; i++)
            Binding.bindingCodes[i].clear();
        Detonator d = Detonator.INSTANCE;
        d.vars.clear();
        Images.imageList.clear();
        Terrain.terrains.clear();
        Landmarks.landmarks.clear();
        Action.actions.clear();
        Creatures.creatures.clear();
        Sounds.sounds.clear();
        Fonts.fonts.clear();
        Module.modules.clear();
        Maps.mapCatalogue.clear();
        Maps.maps.clear();
        Maps.currentMap = null;
        StoryList.globalStoryList.stories.clear();
        Ship.yourSide.value = 0;
        Ship.enemySide.value = 0;
        d.SwitchStateDetonator = -1;
        Headless.defaultFontsAndImages();

        game = new PriroRa();
        d.currentGame = game;
        new LazersLoadingState(gc, 2); // binds "you" and "enemy" to the ship sides

        // as GenericLoadingState.update loads the module, with stand-in fonts, images and sounds
        Headless.fontCatalogue();
        Module.loadModules();
        d.currentModule = Module.modules.get(Binding.readBinding(25, d.currentModuleID));
        d.gameDataDir = d.currentModule.dirName;
        for (String row : Files.readAllLines(Paths.get("data/prirora/images.dat")))
            if (row.startsWith("image ")) {
                Images i = new Images();
                i.ID = Binding.getBinding(Binding.imageBinding, row.substring(6));
                i.image = Headless.image(32, 32);
                Images.imageList.add(i);
            }
        Tex.runInit();
        d.tileMovementCalculator = new AbstractTileMovementCalculator();
        d.unitMovementProcessor = new UnitControl();
        d.screenCoordsCalculator = new ScreenCoordsCalculator();
        SoundStore.get().disable();
        Sounds.loadSounds();
        for (Sounds s : Sounds.sounds)
            s.sound = new Sound("data/prirora/sounds/say.wav") {
                @Override
                public void play() {
                    sayings++;
                }
            };
        Action.loadAllActions();
        Terrain.loadTerrain();
        Creatures.loadCreatures();
        Maps.loadAllMaps();
        Tex.loadTexts();

        // as LazersLoadingState.update goes on
        d.creatureFactory = new LazersCreatureFactory();
        d.hoverInfoProcessor = new LazersHoverInfoProcessor();
        map = new LazersTiledMapState(gc, 6);
        game.addState(map);
        map.init(gc, game);
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        PrepareMission.generateMission();
    }

    private Ship ship(String creatureCode) {
        for (Unit u : Maps.currentMap.units)
            if (u.ofType == Binding.readBinding(Binding.creatureBinding, creatureCode))
                return (Ship) u;
        return null;
    }

    @Test
    public void menuLeadsToTheMapAndLoadingPlacesBothSides() throws Exception {
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        int[] expected = {6, 5, 4};
        for (int i = 0; i < expected.length; i++) {
            menu.processClickedMarker(menu.actionButtons.elements.get(i), game);
            assertEquals(expected[i], Detonator.INSTANCE.SwitchStateDetonator);
        }

        assertNotEquals(Ship.yourSide.value, Ship.enemySide.value);
        assertEquals(Ship.yourSide.value, ship("fighter").side.value);
        assertEquals(Ship.enemySide.value, ship("raider").side.value);
        assertEquals(2, Detonator.INSTANCE.getBindedValue("lazerdamage").value); // set by story mission1
    }

    @Test
    public void clickingYourShipFocusesItOthersDoNot() {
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
        TextMarker fire = null;
        for (Marker m : map.actionButtons.elements)
            if (m.relatedNode == Action.getActionByCode("fire"))
                fire = (TextMarker) m;
        map.hoveredMarker = fire;
        map.updateHoverInfo();

        StringBuilder shown = new StringBuilder();
        for (Marker m : map.hoverInfo.elements)
            if (m.isDrawn)
                shown.append(((TextMarker) m).textCapsule.text);
        assertEquals("Fire the lazers at a ship in range: 2 damage.", shown.toString());
    }

    @Test
    public void theEndTurnButtonAdvancesTheTurn() {
        long turn = LazersTiledMapState.turnCounter.value;
        map.processClickedMarker(map.endTurnButton, game);
        assertEquals(turn + 1, LazersTiledMapState.turnCounter.value);
    }

    @Test
    public void theFirstLandmarkOfTheCatalogueCanBePlaced() {
        Landmarks first = new Landmarks();
        first.ID = Binding.getBinding(Binding.landmarkBinding, "beacon");
        first.image = Headless.image(32, 32);
        Landmarks.landmarks.add(first);

        Landmark placed = Detonator.INSTANCE.creatureFactory.produceLandmark(0, 5, 5, Maps.currentMap);
        assertSame(first, placed.landmark);
        assertTrue(Maps.currentMap.tile[5][5].landmarks.contains(placed));
    }
}
