/*
 * The game's entry point and state setup. main stores the game statically, sets a 1024x768 screen
 * and starts the Slick container at 60 fps. initStatesList then fills the story list, configures
 * the shared Detonator, binds state names to numeric IDs, loads resources, registers phones and
 * adds every state before entering the main menu. Level progress lives in the static levelState,
 * which indexes stories and is read by other classes through the static fields here.
 */
package recall;

import java.util.ArrayList;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import recall.states.MapState;
import recall.states.RecallMainMenuState;
import recall.states.RecallOptionsState;
import recall.states.RecallTutorialState;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.LOSMap;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;

public class Recall extends SlickGame {
    /**
     * The map states take IDs 9 to 13, after the fixed IDs 1, 3, 4, 5, 7 and 8 used below. The
     * bindings "map1" to "map5" point to these IDs.
     */
    public int Map1StateID = 9;
    public int Map2StateID = 10;
    public int Map3StateID = 11;
    public int Map4StateID = 12;
    public int Map5StateID = 13;
    public static StoryState storyState;
    public static SlickGame game;
    /**
     * Starts at 0, the first level. Player raises it at each exit and then queues
     * stories.get(levelState).
     */
    public static int levelState = 0;
    public static ArrayList<String> stories = new ArrayList<>();

    public Recall() {
        super("Recall");
    }

    @Override
    public int getNewGameStateID() {
        // 3 is the story state's ID, the same value given to storyState and bound as "story".
        return 3;
    }

    @Override
    public void initStatesList(GameContainer gc) throws SlickException {
        // The list's order is its meaning, because the entry at index i is the story queued on
        // reaching level i. For example, after the first exit levelState becomes 1, which queues
        // "level_2".
        stories.add("intro");
        stories.add("level_2");
        stories.add("level_3");
        stories.add("level_4");
        stories.add("level");
        stories.add("ending");
        Initializer.logName = "game.log";
        Initializer.start();
        Detonator.INSTANCE.currentModuleID = "recall";
        Detonator.INSTANCE.creatureFactory = new EntityFactory();
        Detonator.INSTANCE.StoredMainMenuStateID = 1;
        Detonator.INSTANCE.StoredTiledMapStateID = Map1StateID;
        Binding.bindingCodes[Binding.stateBinding].put("map1", Map1StateID);
        Binding.bindingCodes[Binding.stateBinding].put("map2", Map2StateID);
        Binding.bindingCodes[Binding.stateBinding].put("map3", Map3StateID);
        Binding.bindingCodes[Binding.stateBinding].put("map4", Map4StateID);
        Binding.bindingCodes[Binding.stateBinding].put("map5", Map5StateID);
        Binding.bindingCodes[Binding.stateBinding].put("story", 3);
        Binding.bindingCodes[Binding.stateBinding].put("mainmenu", 1);
        Binding.bindingCodes[Binding.stateBinding].put("credits", 5);
        Tex.runGlobalInit();
        Fonts.loadGlobalFonts();
        Module.loadModules();
        // Runs only after Module.loadModules has filled Module.modules. The module is found
        // through the binding for the "recall" ID set above, and its directory becomes gameDataDir
        // before the images and texts load.
        Detonator.INSTANCE.currentModule = Module.modules.get(Binding.readBinding(Binding.moduleBinding, Detonator.INSTANCE.currentModuleID));
        Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
        Images.loadUIImages();
        Images.loadImages();
        Tex.runInit();
        Tex.loadTexts();
        MusicTrack.loadMusic();
        Sounds.loadSounds();
        // Phones must be registered before any map state can query them.
        Phone.setupPhones();
        // Kept static so other classes can switch to it through storyState.stateID.
        storyState = new StoryState(gc, 3);
        try {
            /**
             * Creates each state with the given ID, and adds the states to the
             * game.
             */
            addState(new RecallMainMenuState(gc, 1));
            addState(storyState);
            addState(new CreditsState(gc, 5));
            addState(new RecallOptionsState(gc, 7));
            addState(new RecallTutorialState(gc, 8));
            addState(new MapState(gc, Map1StateID, "level_1", "main_theme"));
            addState(new MapState(gc, Map2StateID, "level_2", "main_theme"));
            addState(new MapState(gc, Map3StateID, "level_3", "main_theme"));
            addState(new MapState(gc, Map4StateID, "level_4", "chopper"));
            addState(new MapState(gc, Map5StateID, "level", "underground_ambience"));
            addState(new QuitState(gc, 4));
            // ID 1 is the main menu.
            enterState(1); //Starts the game on the main menu.
        } catch (LOSMap.LoadException e) {
            // A map load failure surfaces as the SlickException this method declares.
            throw new SlickException("could not load some game files");
        }
    }

    public static void main(String[] args) throws SlickException {
        // Stored before the container exists so other classes can change state through
        // Recall.game.
        game = new Recall();
        Detonator.INSTANCE.currentGame = game;
        Detonator.INSTANCE.ScreenSizeX = 1024;
        Detonator.INSTANCE.ScreenSizeY = 768;
        // Copies the height only after ScreenSizeY has been assigned.
        Marker.ScreenHeight = Detonator.INSTANCE.ScreenSizeY;
        AppGameContainer gameC = new AppGameContainer(game, Detonator.INSTANCE.ScreenSizeX, Detonator.INSTANCE.ScreenSizeY, false);
        gameC.setTargetFrameRate(60);
        gameC.setShowFPS(false);
        // start() runs the game loop, which calls initStatesList before the first frame.
        gameC.start();
    }
}
