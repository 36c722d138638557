/*
 * Starts the game. main creates the game object, registers it as the engine's current game,
 * initializes logging and textures, then opens a 1024 by 768 windowed container at a target of 100
 * frames per second. initStatesList registers only the loading state, under ID 2, and enters it.
 * getNewGameStateID picks the state that new and resumed games go to, based on the sandbox flag.
 */
package dalmelix;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import dalmelix.states.DalmelixLoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class DalmeLix extends SlickGame {
    public static final int width = 1024;
    public static final int height = 768;
    public static final int CityStateID = 9;
    public static final int CombatStateID = 10;
    public static final int EcosystemStateID = 11;
    public static final int ResearchStateID = 12;
    public static final int WorkshopStateID = 13;
    public static DalmeLix dalmeLix;
    public String story = "intro";

    public static void main(String[] args) throws SlickException {
        dalmeLix = new DalmeLix();        
        // This must be set before the container is built, because the container is constructed
        // from Detonator's current game rather than from the local variable.
        Detonator.INSTANCE.currentGame = dalmeLix;
        Initializer.logName = "game.log";
        Initializer.start();
        Tex.runGlobalInit();
        SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
        Marker.ScreenHeight = height;
        Detonator.INSTANCE.ScreenSizeX = width;
        Detonator.INSTANCE.ScreenSizeY = height;
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.setShowFPS(true);
        app.start();
    }

    public DalmeLix() {
        super("Space Junk: Redemption");
        Detonator.INSTANCE.currentModuleID = "dalmelix";
    }

    @Override
    public int getNewGameStateID() {
        // Reads the shared sandbox flag in Base: normal games get 6, sandbox games get 11, which
        // equals EcosystemStateID.
        if (!Base.isSandbox.value)
            return 6; else return 11;
    }

    @Override
    public void keyPressed(int key, char c) {
        super.keyPressed(key, c);
    }

    public void initStatesList(GameContainer gameContainer) throws SlickException {
        addState(new DalmelixLoadingState(gameContainer, 2));

        Log.info("enter loading state");

        enterState(2);
    }
}
