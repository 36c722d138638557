/*
 * The intro of Lormevia (state 9): the story screen, playing the game's intro story on its first
 * entry (later entries, by "Resume game", go on where it was left); Escape leads back to the menu.
 */
package lormevia.states;

import lormevia.Lormevia;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryPoint;

public class LormeviaIntroState extends StoryState {

	boolean started = false;

	public LormeviaIntroState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
	}

	@Override
	public void processPhase() {
		if (started) return;
		started = true;
		StoryPoint.queueStory(Lormevia.lormevia.story);
		super.processPhase();
	}

	@Override
	public void processPressedKey(Input in, StateBasedGame game) {
		super.processPressedKey(in, game);
		if (pressedKey(Input.KEY_ESCAPE)) Detonator.INSTANCE.SwitchStateDetonator = 1;
	}
}
