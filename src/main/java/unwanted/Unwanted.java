/*
 * Entry point of the game. main registers the game with the shared Detonator, starts logging and
 * textures, then opens a 1024 by 768 windowed container that targets 100 frames per second and
 * shows its frame rate. When states are listed, only the loading state (ID 2) is added and
 * entered, and that state registers the others.
 */
package unwanted;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

import unwanted.states.UnwantedLoadingState;

public class Unwanted extends SlickGame {
	
	public static final int width = 1024;
	public static final int height = 768;
	
	static public final int CityStateID = 9;
	static public final int CombatStateID = 10;

	public static void main(String[] args) throws SlickException {
		
		// Set before the container is built, because the container is created from this field.
		Detonator.INSTANCE.currentGame = new Unwanted();
		
		Initializer.logName = "game.log";
		Initializer.start();
		Tex.runGlobalInit();
		
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.setShowFPS(true);
		app.start();
	}

	public Unwanted() {
		super("Unwanted");
		Detonator.INSTANCE.currentModuleID = "unwanted";
	}

	@Override
	public int getNewGameStateID() {
		// Matches the ID that the loading state gives the tiled map state.
		return 6;
	}

	public void initStatesList(GameContainer gameContainer) throws SlickException {
		this.addState(new UnwantedLoadingState(gameContainer, 2));

		Log.info("enter loading state");
		this.enterState(2);
	}


}
