/*
 * Entry point for the Island game. main registers a new Island as the current game, runs global
 * texture setup and starts an 800x600 windowed container that targets 100 frames per second. The
 * constructor sets the module id to "island". initStatesList starts logging, then adds and enters
 * only the loading state, id 2; that state registers the rest.
 */
package island;

import island.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Island extends SlickGame {
	public static final int width = 800;
	public static final int height = 600;

	public static void main(String[] args) throws SlickException {
		Detonator.INSTANCE.currentGame = new Island();
		Tex.runGlobalInit();
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.start();
	}

	public Island() {
		super("Island pre-alpha <svn build>");
		Detonator.INSTANCE.currentModuleID = "island";
	}

	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		Initializer.logName = "game.log";
		Initializer.start();
		addState(new LoadingState(gameContainer, 2));
		Log.info("enter loading state");
		enterState(2);
	}
}
