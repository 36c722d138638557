// Loads the shipped data/dalmelix catalogues and map into a Space Junk map state, without a display.
package dalmelix;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.newdawn.slick.Sound;
import org.newdawn.slick.openal.SoundStore;

import dalmelix.states.DalmelixTiledMapState;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.tex.StoryList;

public class DalmelixFixture {

    public static Headless.Container gc = new Headless.Container();
    public static DalmeLix game;
    /** times the minion's focus sound was played */
    public static int focusSoundsPlayed;

    /**
     * Clears the catalogues and bindings, loads data/dalmelix as DalmelixLoadingState does (images
     * and sounds as stand-ins) and returns the map state on the first map.
     */
    public static DalmelixTiledMapState load() throws Exception {
        for (int i = 0; i < Binding.bindedObjectTypes; i++) Binding.bindingCodes[i].clear();
        Detonator d = Detonator.INSTANCE;
        d.vars.clear(); d.localVars.clear(); d.strings.clear(); d.triggers.clear(); d.localTriggers.clear();
        Images.imageList.clear(); Terrain.terrains.clear(); Landmarks.landmarks.clear(); Action.actions.clear();
        Creatures.creatures.clear(); Effects.effects.clear(); Sounds.sounds.clear(); MusicTrack.tracks.clear();
        Maps.mapCatalogue.clear(); Maps.maps.clear(); Maps.currentMap = null;
        Minion.minions.clear(); Task.tasks.clear(); StoryList.globalStoryList.stories.clear();
        Landmarks.globalCostReqs.clear(); Landmarks.globalCostActs.clear();
        Base.gameIsOn.value = false; Base.base.minerals.value = 100; Base.base.energy.value = 100;
        d.introIsOn.value = true; d.tutorialIsOn.value = true; d.SwitchStateDetonator = -1;
        d.turnCounter.value = 0;

        Headless.defaultFontsAndImages();

        game = new DalmeLix();
        d.currentGame = game;
        d.currentModule = new Module();
        d.currentModule.dirName = "data/dalmelix/";
        d.gameDataDir = d.currentModule.dirName;
        d.tileMovementCalculator = new AbstractTileMovementCalculator();
        d.unitMovementProcessor = new UnitControl();
        d.screenCoordsCalculator = new ScreenCoordsCalculator();
        ButtonEffect.sbg = game;

        // every image of images.dat (and the UI button image) as a 48x48 stand-in
        image("button_200_45_01_gray");
        for (String row : Files.readAllLines(Paths.get("data/dalmelix/images.dat")))
            if (row.startsWith("image ")) image(row.substring(6));

        SoundStore.get().disable();
        Sounds.loadSounds();
        Sounds.getSoundByCode("select").sound = new Sound("data/dalmelix/sounds/beep.wav") {
            @Override
            public void play() {
                focusSoundsPlayed++;
            }
        };
        focusSoundsPlayed = 0;
        MusicTrack.loadMusic();
        Action.loadAllActions();
        Terrain.loadTerrain();
        Landmarks.loadLandmarks();
        Creatures.loadCreatures();
        Effects.loadEffects();
        Maps.loadAllMaps();
        Tex.loadTexts();

        DalmelixTiledMapState state = new DalmelixTiledMapState(gc, 6);
        game.addState(state);
        d.creatureFactory = new DalmelixCreatureFactory();
        ((AbstractCreatureFactory) d.creatureFactory).state = state;
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        d.currentMap = Maps.currentMap;
        d.tileMovementCalculator.map = d.currentMap;
        state.init(gc, game);
        Base.base.bindValues();
        return state;
    }

    static void image(String code) {
        Images i = new Images();
        i.LName.value = code;
        i.ID = Binding.getBinding(Binding.imageBinding, code);
        i.image = Headless.image(48, 48);
        Images.imageList.add(i);
    }

    /** the button of the given text among the state's markers */
    public static TextMarker button(DalmelixTiledMapState state, String text) {
        for (Marker m : state.drawStorage)
            if (m instanceof TextMarker && m.isDrawn && text.equals(((TextMarker) m).textCapsule.text))
                return (TextMarker) m;
        throw new AssertionError("no button " + text);
    }

    public static Tile tile(DalmelixTiledMapState state, int x, int y) {
        return state.map.tile[x][y];
    }
}
