/*
 * The intro of Lormevia (state 9): the story screen, playing the game's intro story on entry.
 */
package lormevia.states;

import lormevia.Lormevia;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryPoint;

public class LormeviaIntroState extends StoryState {

	public LormeviaIntroState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		StoryPoint.queueStory(Lormevia.lormevia.story);
		super.enter(container, game);
	}
}
