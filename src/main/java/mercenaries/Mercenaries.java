/*
 * Entry point for the Mercenaries game. main registers a new Mercenaries as the current game,
 * starts logging and texture setup, and runs a 1024x768 windowed container that targets 100 frames
 * per second with the FPS counter hidden. At first only the loading state, id 2, is added and
 * entered. getNewGameStateID sends a new game to the combat state, id 10; the city state uses id
 * 9.
 */
package mercenaries;

import mercenaries.states.MercenariesLoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Mercenaries extends SlickGame {

	public static final int width = 1024;
	public static final int height = 768;
	
	public static final int CityStateID = 9;
	public static final int CombatStateID = 10;

	public static void main(String[] args) throws SlickException {
		Detonator.INSTANCE.currentGame = new Mercenaries();
		// Logging starts here in main, before texture init, so setup messages are logged.
		Initializer.logName = "game.log";
		Initializer.start();
		Tex.runGlobalInit();
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.setShowFPS(false);
		app.start();
	}

	public Mercenaries() {
		super("Mercenaries!");
		Detonator.INSTANCE.currentModuleID = "necromancer";
	}

	public int getNewGameStateID() {
		return CombatStateID;
	}

	public void initStatesList(GameContainer gameContainer) throws SlickException {
		addState(new MercenariesLoadingState(gameContainer, 2));
		Log.info("enter loading state");
		enterState(2);
	}
}
