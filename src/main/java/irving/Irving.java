/*
 * Entry point of the Irving module. main creates the single Irving game, registers it with
 * Detonator, starts logging to game.log and runs the global texture setup. It then builds a
 * container around the game at 1024 by 768, capped at 100 frames per second with the FPS counter
 * shown. initStatesList adds only the loading state (ID 2) and enters it; that state attaches the
 * remaining states.
 */
package irving;

import irving.states.IrvingLoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Irving extends SlickGame {
	public static final int width = 1024;
	public static final int height = 768;
	public static Irving irving;
	public String story = "intro";
	
	public static void main(String[] argv) throws SlickException {
		irving = new Irving();
		Detonator.INSTANCE.currentGame = irving;
		Initializer.logName = "game.log";
		Initializer.start();
		Tex.runGlobalInit();
		// The container is built from Detonator's currentGame, so that field must be set before
		// this line.
		SlickGameContainer appgc = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		Detonator.INSTANCE.ScreenSizeX = width;
		Detonator.INSTANCE.ScreenSizeY = height;
		appgc.setDisplayMode(width, height, false);
		appgc.setTargetFrameRate(100);
		appgc.setShowFPS(true);
		appgc.start();
	}

	public static final int CityStateID = 9;
	public static final int PlanningStateID = 10;
	public static final int InterrogationStateID = 11;

    /**
     * New game leads to the planning state, ID 10.
     */
    @Override
	public int getNewGameStateID() { return PlanningStateID; }
	
	public Irving() {
		super("Ages of Irving");
        Detonator.INSTANCE.currentModuleID = "irving";
	}
	
	@Override
	public void keyPressed(int key, char c) {
		super.keyPressed(key, c);
	}

	public void initStatesList(GameContainer gc) throws SlickException {
		addState(new IrvingLoadingState(gc, 2));		
		Log.info("enter loading state");
		this.enterState(2);
	}
}
