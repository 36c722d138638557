/*
 * Starts the School game. main registers the game on Detonator and runs global texture setup. It
 * then stores the screen height for Marker and opens a 1024 by 768 windowed container at 100
 * frames per second. Logging is started in initStatesList rather than in main. Slick then adds the
 * loading state with ID 2 and enters it.
 */
package school;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import school.states.SchoolLoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class School extends SlickGame {
	
	public static final int width = 1024; //default setup
	public static final int height = 768; //default setup

    /**
     * New games start in this overview state, which SchoolLoadingState registers under ID 7.
     */
    public static final int OverviewStateID = 7;
    
	@Override
	public int getNewGameStateID() {
		return OverviewStateID;
	}

    public static void main(String[] args) throws SlickException {
    	Detonator.INSTANCE.currentGame = new School();
    	Tex.runGlobalInit();

    	SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
    	
    	Marker.ScreenHeight = height;

        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        
        app.start();
    }

    public School() {
        super("Game Title");
    	Detonator.INSTANCE.currentModuleID = "school";
    }

    @Override
    public void initStatesList(GameContainer gameContainer) throws
            SlickException {
    	Initializer.logName ="game.log";
    	Initializer.start();
 	
    	addState(new SchoolLoadingState(gameContainer, 2));

    	org.newdawn.slick.util.Log.info("enter loading state");
    	// Must match the ID given to the loading state on the line above.
    	enterState(2);
    }
}
