/*
 * Launches the game. main builds the single Golem instance and stores it as Detonator's current
 * game, runs the global text setup, and then sizes and starts a Slick container using the screen
 * size that Detonator reports. When Slick asks for the state list, initStatesList starts logging
 * to its file, loads fonts and modules, and registers only a loading state with ID 2. That loading
 * state adds every other state. The state ID constants are shared with other states, such as the
 * main menu's story-select button and the map editor.
 */
package fenlevio;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenlevio.states.LoadingState;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Golem extends SlickGame {

    public static int width = 1280;
    public static int height = 950;
    public static final int StorySelectStateID = 10;
    public static final int MapEditorStateID = 11;
    public static final int GUIEditorStateID = 12;
    public static final int TexEditorStateID = 13;
    public static final int ExploreStateID = 8;
    public static final int CombatStateID = 9;
    public static Golem TheGame;

    public static void main(String[] args) throws SlickException {
        Golem.TheGame = new Golem();
        Detonator.INSTANCE.currentGame = Golem.TheGame;

        Tex.runGlobalInit();
        
        SlickGameContainer app = new SlickGameContainer(Golem.TheGame);

        // The defaults of 1280 and 950 are replaced here by Detonator's screen size, and Marker
        // receives the same height, before the display mode uses these values.
        Golem.width = Detonator.INSTANCE.ScreenSizeX;
        Golem.height = Detonator.INSTANCE.ScreenSizeY;
        Marker.ScreenHeight = Golem.height;
        Log.info("Time to set display");
        app.setDisplayMode(Golem.width, Golem.height, false);
        app.setTargetFrameRate(100);
        app.start();
    }

    public Golem() {
        super("Transient");
    }

    @Override
    public void initStatesList(GameContainer gameContainer) throws SlickException {
        Initializer.logName = "transient.log";
        Initializer.start();
        Fonts.loadGlobalFonts();
        Module.loadModules();
        Log.info("Finished loading data. Initializing states.");

        // Only the loading state exists at this point, so entering ID 2 is the only state switch
        // possible here.
        this.addState(new LoadingState(gameContainer, 2));
        this.enterState(2);
    }
}
