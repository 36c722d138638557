/*
 * Starts the Lormevia game. main builds the game object, starts logging and global texture setup,
 * and stores the screen size in the shared Detonator and Marker statics. It then opens a 1024 by
 * 768 windowed container. Slick then calls initStatesList, which adds the loading state with ID 2
 * and enters it.
 */
package lormevia;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import lormevia.states.LormeviaLoadingState;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Lormevia  extends SlickGame {
	
	public static final int width = 1024; //default setup
	public static final int height = 768; //default setup

    /**
     * IDs for Lormevia-specific states; none of these states is added in this class.
     */
    public static final int CityStateID = 9;
    public static final int CombatStateID = 10;
    public static final int EcosystemStateID = 11;
    public static final int ResearchStateID = 12;
    public static final int WorkshopStateID = 13;
    
    /**
     * Static handle to the running game, set first in main so the same object is also stored as
     * Detonator's current game.
     */
    public static Lormevia lormevia;
	public String story = "intro";
	
	public static void main(String[] args) throws SlickException {
		lormevia = new Lormevia();
    	// The container below is built from this shared field, so it must be set before the
    	// SlickGameContainer is created.
    	Detonator.INSTANCE.currentGame = lormevia;

    	Initializer.logName ="game.log";
    	Initializer.start();
    	
    	Tex.runGlobalInit();
    	SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
    	
    	// Screen size is copied into the Marker and Detonator statics before start, so code that
    	// reads them during state init sees 1024 by 768.
    	Marker.ScreenHeight = height;
    	Detonator.INSTANCE.ScreenSizeX = width;
    	Detonator.INSTANCE.ScreenSizeY = height;

        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.setShowFPS(true);
        
        app.start();
    }

    public Lormevia() {
        super("Lormevia");
    	Detonator.INSTANCE.currentModuleID = "lormevia";
    }

	@Override
	public int getNewGameStateID() {
		return IntroStateID;
	}
	
    @Override
    public void keyPressed(int key, char c) {
        super.keyPressed(key, c);
    }
    
    @Override
    public void initStatesList(GameContainer gameContainer) throws
            SlickException {

    	addState(new LormeviaLoadingState(gameContainer, 2));

    	org.newdawn.slick.util.Log.info("enter loading state");
    	// Must match the ID given to the loading state on the line above.
    	enterState(2);
    }

}
