/*
 * Entry point and state setup: main makes a PriroRa the shared current game, initializes textures,
 * and starts a 1024x768 windowed container at a 100 fps target with the FPS display hidden. When
 * the container asks for states, logging starts to game.log, and the loading state, ID 2, is added
 * and entered.
 */
package prirora;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import prirora.states.LazersLoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class PriroRa extends SlickGame {

    public static final int width = 1024;
    public static final int height = 768;
    public static final int CityStateID = 9;


    public static void main(String[] args) throws SlickException {
        // Assigned first, since the container and later code read the game from
        // Detonator.INSTANCE.currentGame.
        Detonator.INSTANCE.currentGame = new PriroRa();
        Tex.runGlobalInit();
        SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
        Marker.ScreenHeight = height;
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.setShowFPS(false);
        app.start();
    }

    public PriroRa() {
        super("Space Lazers");
        Detonator.INSTANCE.currentModuleID = "prirora";
    }

    @Override
    public void initStatesList(GameContainer gameContainer) throws SlickException {
        Initializer.logName = "game.log";
        Initializer.start();

        addState(new LazersLoadingState(gameContainer, 2));
        Log.info("enter loading state");
        enterState(2);
    }
}
