/*
 * Loads the current module on update. loadModuleBase first sets up fonts, the chosen module and
 * its data directory, images, animations and text init, and installs the engine's default movement
 * and screen calculators. update then loads every data catalogue, the maps and the texts, and logs
 * the map count. loadingLite runs the same base and then only the texts. Nothing here changes
 * state, and Slick calls update every frame, so a subclass must move on after super.update or the
 * whole load repeats.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Group;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Stat;
import fenviren.bindedobjects.Tech;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;

/**
 * Loading state shared by the games (ID 2). Its update loads the current module (fonts, module
 * folder, images, gui, every catalogue, the map catalogue and the texts) and sets the engine
 * defaults. It adds no state, loads no map and enters no state: the game's subclass does that
 * after super.update. loadingLite loads only what a story game needs.
 */
public class GenericLoadingState extends SlickStateTemplate {

    public GenericLoadingState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        // Drawn after the markers so it sits on top, shifted 40 pixels left of the screen's
        // middle.
        gx.drawString("Loading...", gc.getWidth() / 2 - 40, gc.getHeight() / 2);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        // Runs first, so the current module and its data directory are set before any catalogue
        // loads.
        loadModuleBase(sbg);

        Skill.loadSkills();
        Perk.loadPerks();
        Stat.loadStats();
        Looks.loadLooks();
        Nation.loadNations();
        PersonalName.loadNames();
        Job.loadJobs();
        Tech.loadTech();
        MusicTrack.loadMusic();
        Sounds.loadSounds();
        Action.loadAllActions();
        Terrain.loadTerrain();
        Landmarks.loadLandmarks();
        Creatures.loadCreatures();
        Group.loadGroups();
        Items.loadItems();
        Effects.loadEffects();
        Missiles.loadMissiles();

        // Maps load after the catalogues, and the log line reports how many entries the map
        // catalogue holds.
        Maps.loadAllMaps();
        Tex.loadTexts();
        Log.info("Loaded module " + Detonator.INSTANCE.currentModuleID + ", maps: " + Maps.mapCatalogue.size());
    }

    /**
     * Fonts, module, images, gui, texts and the engine defaults, without the data catalogues and
     * maps.
     */
    public void loadingLite(StateBasedGame game) {
        loadModuleBase(game);
        Tex.loadTexts();
    }

    private void loadModuleBase(StateBasedGame game) {
        Fonts.loadGlobalFonts();
        Module.loadModules();
        // The module named by currentModuleID is looked up through the module binding, so
        // loadModules must run just before this line.
        Detonator.INSTANCE.currentModule = Module.modules.get(Binding.readBinding(Binding.moduleBinding, Detonator.INSTANCE.currentModuleID));
        Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;

        Images.loadUIImages();
        // When the regenerate flag is set, the image list file is rewritten before loadImages
        // runs.
        if (Detonator.INSTANCE.regenerateImageList.value) Images.regenerateImagesFile();
        Images.loadImages();
        Animations.loadAnimations();
        Tex.runInit();

        // New default calculators and a new movement processor replace any earlier ones on every
        // load, so a game that wants its own must set them after this.
        Detonator.INSTANCE.tileMovementCalculator = new AbstractTileMovementCalculator();
        Detonator.INSTANCE.unitMovementProcessor = new UnitControl();
        Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
        // The game is stored in ButtonEffect's static field on every load.
        ButtonEffect.sbg = game;
    }
}
