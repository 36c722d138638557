/*
 * Starts the "Broken mirror" game. main registers the game with Detonator, runs Tex global init,
 * wraps the game in a 1024x768 windowed container and starts it. initStatesList sets the module ID
 * and log name, starts Initializer, then adds and enters only loading state 2, which attaches the
 * remaining states itself.
 */
package bravotec;

import bravotec.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class BravoTec extends SlickGame {

    public static final int width = 1024;
    public static final int height = 768;

    public BravoTec(){
        super("Broken mirror");
    }
    
    @Override
    public int getNewGameStateID() {
        // Returns 3, the ID the bravotec loading state gives to VisualNovelState.
        return 3;
    }

    @Override
    public void initStatesList(GameContainer gc) throws SlickException {
        // Set before the loading state is added, because that state later looks up the current
        // module through this ID.
        Detonator.INSTANCE.currentModuleID = "bravotec";
        Initializer.logName = "game.log";
        Initializer.start();
        
        this.addState(new LoadingState(gc, 2));
        
        this.enterState(2);
        
    }
    
    public static void main(String[] args) throws SlickException{
        Detonator.INSTANCE.currentGame = new BravoTec();
        Tex.runGlobalInit();
        SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
        // Marker gets the same screen height that is passed to setDisplayMode below.
        Marker.ScreenHeight = height;
        app.setDisplayMode(width, height, false);
        app.start();
    }
    
}
