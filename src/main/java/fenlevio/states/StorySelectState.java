/*
 * Lists every story in StoryList.globalStoryList as a button and starts the chosen one. The
 * buttons are rebuilt on each enter, so stories loaded after this state was constructed still
 * appear. A click on one of them queues the story by the marker's ID and switches to state 3, and
 * every click then goes to checkClickEffect.
 */
package fenlevio.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class StorySelectState extends SlickStateTemplate {
	
	public final int upCoord=500, leftCoord=400;;
	
	public StorySelectState (GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;
        
        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_20_Outline;

        // Created empty here; enter fills it, and processClickedMarker uses membership in this
        // group to tell story buttons from other markers.
        actionButtons = addGroup (810, 100); 
        infoWindow = addInfoGroup (300, 50);
    }
    
    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }
    
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        drawCoords(600, 30);
    }
    
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }
    
	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		if (clickedMarker.inGroup == actionButtons) {
			// The marker ID is the story ID that enter passed to addOption.
			StoryPoint.queueStory(clickedMarker.ID);
			
			Game.enterState(3);
		}
		 
		checkClickEffect(clickedMarker);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		// the list is filled here: the stories of tex/ are read after the states are built
		actionButtons.restartFilling();
		for (Story s:StoryList.globalStoryList.stories) {
			actionButtons.addOption(s.LName, s.ID);
		}
		actionButtons.complete();
	}
}
