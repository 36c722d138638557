/*
 * Finishes School start-up after the generic loading step. It installs the school motivation
 * calculator and registers the menu, credits, story, quit and overview states. It then creates a
 * random current student and evaluates its priorities. Finally it initialises every other
 * registered state and fades into the main menu. The student is created before the init loop, so
 * states initialised there can already read Student.student.
 */
package school.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;

import school.School;
import school.SchoolMotivationCalculator;
import school.Student;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class SchoolLoadingState extends GenericLoadingState {
	
	public SchoolLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}
	
	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		//Load motivation calculator
		Detonator.INSTANCE.motivationCalculator = new SchoolMotivationCalculator();
		
		//Add specific game states
	    game.addState(new GenericMainMenuState(gameContainer, 1));
	    game.addState(new CreditsState(gameContainer, 5));
	    game.addState(new StoryState(gameContainer, 3));
	    game.addState(new QuitState(gameContainer, 4));
	    game.addState(new SchoolOverviewState(gameContainer, School.OverviewStateID));

	    Student.student = new Student();
	    Student.student.generateRandom();
	    Student.student.reEvaluate();
	    
	    //Init other states, by ID; n counts this loading state and each state initialised
	    for (int x=1, n=1; n < game.getStateCount(); x++) {
	        GameState s = game.getState(x);
	        if (s != null && s != this) {
	            n++;
	            s.init(gameContainer, game);
	        }
	    }
	    
		// go to the main menu state
		game.enterState(1, new FadeInTransition(), new EmptyTransition());

	    org.newdawn.slick.util.Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
	}
}
