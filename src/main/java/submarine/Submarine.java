/*
 * Entry point and top-level Slick game. main registers the game with Detonator first, then starts
 * logging and global text setup, and opens a 1024×768 window at a target of 100 frames per second.
 * The game's only registered state is the loading state, which is entered at once.
 */
package submarine;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import submarine.states.LoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Submarine extends SlickGame {
	public static final String version = " (v. 1.1.0.0)";
	
	public static void main (String[] args) throws SlickException {
		// Assigned first, because the container below is built from
		// Detonator.INSTANCE.currentGame.
		Detonator.INSTANCE.currentGame = new Submarine();
		Initializer.logName = "submarine.log";
		Initializer.start();
		
		Tex.runGlobalInit();
		
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
			
		// Matches the 768-pixel display height set next.
		Marker.ScreenHeight = height;
		
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.start();
		}

	//Standard dimensions
	public static final int width = 1024;
	public static final int height = 768;

	//ID of loss screen
	public static final int LossStateID = 9;
	
	public Submarine() {
		super("Red Submarine");
		// The module ID is set when the game object is created, before any state is loaded.
		Detonator.INSTANCE.currentModuleID = "submarine";
		}

	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		// The loading state is registered under ID 2, the same ID entered next.
		addState(new LoadingState(gameContainer, 2));

		Log.info("Enter loading state");
		enterState(2);
		}

}
