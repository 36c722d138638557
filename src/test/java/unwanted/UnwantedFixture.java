// Loads the shipped data/unwanted catalogues and map into an Unwanted map state, without a display.
package unwanted;

import java.nio.file.Files;
import java.nio.file.Paths;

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
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import unwanted.states.UnwantedTiledMapState;

public class UnwantedFixture {

    public static Headless.Container gc = new Headless.Container();
    public static Unwanted game;
    /** times a focus sound was played */
    public static int focusSoundsPlayed;

    /**
     * Clears the catalogues and bindings, loads data/unwanted as UnwantedLoadingState does (fonts,
     * images and sounds as stand-ins) and returns the map state on the first map.
     */
    public static UnwantedTiledMapState load() throws Exception {
        for (int i = 0; i < Binding.bindedObjectTypes; i++) Binding.bindingCodes[i].clear();
        Detonator d = Detonator.INSTANCE;
        d.vars.clear(); d.localVars.clear(); d.strings.clear(); d.triggers.clear(); d.localTriggers.clear();
        Fonts.fonts.clear(); Images.imageList.clear(); Terrain.terrains.clear(); Landmarks.landmarks.clear();
        Action.actions.clear(); Creatures.creatures.clear(); Sounds.sounds.clear();
        Maps.mapCatalogue.clear(); Maps.maps.clear(); Maps.currentMap = null;
        d.SwitchStateDetonator = -1;

        Headless.fontCatalogue();
        Headless.defaultFontsAndImages();

        game = new Unwanted();
        d.currentGame = game;
        d.currentModule = new Module();
        d.currentModule.dirName = "data/unwanted/";
        d.gameDataDir = d.currentModule.dirName;
        d.tileMovementCalculator = new AbstractTileMovementCalculator();
        d.unitMovementProcessor = new UnitControl();
        d.screenCoordsCalculator = new ScreenCoordsCalculator();
        ButtonEffect.sbg = game;

        // every image of images.dat as a 32x32 stand-in
        for (String row : Files.readAllLines(Paths.get("data/unwanted/images.dat")))
            if (row.startsWith("image ")) {
                Images i = new Images();
                i.LName.value = row.substring(6);
                i.ID = Binding.getBinding(Binding.imageBinding, i.LName.value);
                i.image = Headless.image(32, 32);
                Images.imageList.add(i);
            }
        Tex.runInit();

        SoundStore.get().disable();
        Sounds.loadSounds();
        Sound counting = new Sound("data/unwanted/sounds/beep.wav") {
            @Override
            public void play() {
                focusSoundsPlayed++;
            }
        };
        for (Sounds s : Sounds.sounds) s.sound = counting;
        focusSoundsPlayed = 0;
        Action.loadAllActions();
        Terrain.loadTerrain();
        Landmarks.loadLandmarks();
        Creatures.loadCreatures();
        Maps.loadAllMaps();

        d.texProcessor = new UnwantedTexProcessor();
        UnwantedTiledMapState state = new UnwantedTiledMapState(gc, 6);
        game.addState(state);
        d.creatureFactory = new UnwantedCreatureFactory();
        ((AbstractCreatureFactory) d.creatureFactory).state = state;
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        state.init(gc, game);
        d.tileMovementCalculator.map = Maps.currentMap;
        return state;
    }
}
