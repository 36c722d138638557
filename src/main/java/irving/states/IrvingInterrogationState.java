/*
 * The interrogation screen of Ages of Irving (state 11): a plain state that draws its markers;
 * nothing in the game enters it yet.
 */
package irving.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.states.SlickStateTemplate;

public class IrvingInterrogationState extends SlickStateTemplate {

	public IrvingInterrogationState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
	}

	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
		drawAllActive();
	}

}
