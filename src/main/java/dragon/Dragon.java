/*
 * Entry point of the dragon game: registers the game and its module, starts the log and the global
 * text setup, and opens a 1024x768 window whose only registered state, the loading state, is entered
 * at once.
 */
package dragon;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import dragon.states.DragonLoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Dragon extends SlickGame {
	public static final int width = 1024;
	public static final int height = 768;

	public static void main(String[] args) throws SlickException {
		Detonator.INSTANCE.currentGame = new Dragon();
		Initializer.logName = "dragon.log";
		Initializer.start();
		Tex.runGlobalInit();
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		Detonator.INSTANCE.ScreenSizeX = width;
		Detonator.INSTANCE.ScreenSizeY = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.setShowFPS(false);
		app.start();
	}

	public Dragon() {
		super("Dragon");
		Detonator.INSTANCE.currentModuleID = "dragon";
	}

	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		addState(new DragonLoadingState(gameContainer, 2));
		Log.info("enter loading state");
		enterState(2);
	}
}
