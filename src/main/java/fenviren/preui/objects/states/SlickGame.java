/*
 * Extends Slick2D's StateBasedGame with fixed IDs 1 to 9 for named states, and typed accessors
 * that cast registered states to SlickStateTemplate or StoryState. attachState registers a state,
 * then initializes it, logging any init failure instead of rethrowing it.
 */
package fenviren.preui.objects.states;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 *
 * Specialized Slick2D-s State-Based game extension with specific predefined names and function
 */

public abstract class SlickGame extends StateBasedGame {

    /**
     * Each ID must match the ID its state was registered under, since the accessors look states up
     * by these numbers.
     */
    public final int MainMenuStateID = 1;
    public final int LoadingStateID = 2;
    public final int StoryStateID = 3;
    public final int QuitStateID = 4;
    public final int CreditsStateID = 5;
    public final int TiledMapStateID = 6;
    public final int OptionsStateID = 7;
    public final int TutorialStateID = 8;
    public final int IntroStateID = 9;


    public StoryState getStoryState() {
        // Throws ClassCastException if the state under ID 3 is not a StoryState.
        return (StoryState) getState(StoryStateID);
    }

    public SlickStateTemplate getTiledMapState() {
        return getState(TiledMapStateID);
    }

    public void enterStoryState() {
        enterState(StoryStateID);
    }

    public void attachState(GameContainer gc, SlickStateTemplate state) {
        addState(state);
        try {
            // A failing init is only logged, so the state stays registered.
            state.init(gc, this);
        } catch (SlickException ex) {
            Logger.getLogger(SlickGame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    public int getQuitStateID() {
        return QuitStateID;
    }



    /**
     * A new game starts in the tiled map state, ID 6.
     */
    public int getNewGameStateID() {
        return TiledMapStateID;
    }

    

    @Override
    public SlickStateTemplate getState(int byCode) {
        // Any registered state that is not a SlickStateTemplate makes this cast fail.
        return (SlickStateTemplate) super.getState(byCode);
    }

    public SlickGame(String name) {
        super(name);
    }
}
