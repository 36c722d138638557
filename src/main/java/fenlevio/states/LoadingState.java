/*
 * Lets the player choose a module, then loads that module into the game. On entry, a single module
 * is picked automatically. With several, each module becomes an option in moduleList, and
 * processClickedMarker carries on when one is clicked. Both paths set Detonator's current module
 * and data folder, then call addStates, loadModuleData and finalizeStates in that order. Together
 * they create the states, read the module's data, and initialise the states before the main menu
 * (ID 1) is entered.
 */
package fenlevio.states;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenlevio.CreatureFactory;
import fenlevio.Golem;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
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
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.preui.utils.layout.VerticalAlign;

public class LoadingState extends SlickStateTemplate {

    private Image loadingScreen = null;
    public String loadingScreenPath = "splash128x128.png";
    private int HorizontalMid = 0;
    private int VerticalMid = 0;

    public GameContainer gContainer;
    public ButtonGroup moduleList;

    public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
        super(gameContainer, setStateID);

        this.loadingScreen = new Image(loadingScreenPath);
        // The stored corner is the screen centre less 64 on each axis. For an 800x600 container
        // that gives x 336 and y 236.
        HorizontalMid = gameContainer.getWidth() / 2 - 64;
        VerticalMid = gameContainer.getHeight() / 2 - 64;
        // enter fills moduleList with module options, and processClickedMarker compares each
        // click's group with it to recognise a module choice.
        moduleList = this.addGroup(100, 100);
        moduleList.highlightedColour = Color.lightGray;
        moduleList.textHAlign = HorizontalAlign.left;
        moduleList.textVAlign = VerticalAlign.top;
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        this.drawAllActive();
    }

    /**
     * Loads the images and runs Tex.runInit before any state is built, because the constructors
     * below read them, for example the menu's button images and the editor's tile border. If any
     * constructor throws SlickException, it is logged and the states listed after it are not
     * added.
     */
    public void addStates(GameContainer gameContainer, StateBasedGame game) {
        Images.loadUIImages();
        Images.loadImages();

        Tex.runInit();

        Log.info("adding states");
        try {
            // state IDs: 1 main menu, 3 story, 4 quit, 5 credits, 6 tiled map
            game.addState(new MainMenuState(gameContainer, 1));
            game.addState(new StoryState(gameContainer, 3));
            game.addState(new StorySelectState(gameContainer, Golem.StorySelectStateID));
            game.addState(new QuitState(gameContainer, 4));
            game.addState(new CreditsState(gameContainer, 5));
            game.addState(new TiledMapState(gameContainer, 6));

            game.addState(new MapEditorState(gameContainer, Golem.MapEditorStateID));
        } catch (SlickException ex) {
            Logger.getLogger(LoadingState.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void finalizeStates(GameContainer gameContainer, StateBasedGame game) {
        // These IDs match the ones given to MainMenuState and TiledMapState in addStates.
        Detonator.INSTANCE.StoredMainMenuStateID = 1;
        Detonator.INSTANCE.StoredTiledMapStateID = 6;
        // the state codes the stories switch to with "state map" and "state mapeditor"
        Binding.bindingCodes[Binding.stateBinding].put("map", 6);
        Binding.bindingCodes[Binding.stateBinding].put("mapeditor", Golem.MapEditorStateID);
        // getState looks states up by ID, which are not contiguous: n counts this loading state and
        // each state initialised, so every other registered state (IDs 1 to 11 here) is
        // initialised once. IDs with no state return null and are skipped, and a failed init is
        // logged while the loop continues.
        for (int x = 1, n = 1; n < game.getStateCount(); x++) {
            GameState s = game.getState(x);
            try {
                Log.info("now init: " + x);
                if (s != null && s != this) {
                    n++;
                    s.init(gameContainer, game);
                }
            } catch (SlickException ex) {
                Logger.getLogger(LoadingState.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The switch to state 1 happens only after every init above has run.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());
        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
        super.update(gameContainer, game, delta);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        Log.info("Entered Golem Load State");
        gContainer = container;
        // With exactly one module there is nothing to choose, so loading runs at once.
        // ButtonEffect receives the game before any state is built.
        if (Module.modules.size() == 1) {
            Detonator.INSTANCE.currentModule = Module.modules.get(0);
            Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
            ButtonEffect.sbg = game;
            Log.info("Add states.");
            this.addStates(gContainer, game);
            Log.info("Load module data");
            this.loadModuleData();
            this.finalizeStates(gContainer, game);
        } else {
            // Otherwise the list is refilled from scratch on every entry, and each option keeps
            // its Module in relatedNode so processClickedMarker can cast it back. With zero
            // modules the list stays empty and nothing is loaded.
            moduleList.restartFilling();
            for (Module m : Module.modules) {
                moduleList.addOption(m.name());
                moduleList.lastLine.relatedNode = m;
            }
            moduleList.complete();
        }
    }
    public void loadModuleData(){
        // The factory is installed before anything else, so every unit produced from now on goes
        // through CreatureFactory, including units placed in the map editor.
        Detonator.INSTANCE.creatureFactory = new CreatureFactory();
            Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
            // Map objects are drawn with a vertical screen offset of 60 and no horizontal offset.
            MapObject.screenOffsetX = 0;
            MapObject.screenOffsetY = 60;

            Skill.loadSkills();
            Perk.loadPerks();
            Stat.loadStats();
            Looks.loadLooks();
            Nation.loadNations();
            PersonalName.loadNames();
            Job.loadJobs();
            Tech.loadTech();
            Animations.loadAnimations();
            Action.loadAllActions();
            Terrain.loadTerrain();
            Landmarks.loadLandmarks();
            Creatures.loadCreatures();
            Items.loadItems();
            MusicTrack.loadMusic();
            Sounds.loadSounds();
            Effects.loadEffects();
            // Maps are loaded after all the catalogues above, and texts are loaded after the maps.
            Log.info("load all maps");
            Maps.loadAllMaps();
            Tex.loadTexts();
            Log.info("Have maps: " + Maps.mapCatalogue.size());
            // Only the first catalogue entry is loaded here. An empty catalogue loads no map.
            if (Maps.mapCatalogue.size() > 0) {
                Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
            }
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // Only clicks on module options do anything. They run the same steps as the single-module
        // path in enter, in the same order.
        if (clickedMarker.inGroup == moduleList) {
            Detonator.INSTANCE.currentModule = (Module) clickedMarker.relatedNode;
            Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
            ButtonEffect.sbg = game;
            this.addStates(gContainer, game);
            this.loadModuleData();
            this.finalizeStates(gContainer, game);
        }
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        Log.info("first init!");
    }
}
