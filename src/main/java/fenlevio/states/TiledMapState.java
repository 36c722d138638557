/*
 * Shows the current tiled map with a separate "Next turn" button and runs the opening phase story
 * on entry. The map is wired in once, in the constructor, and only if Maps.currentMap is already
 * set at that point. Its eye size is set to the full map size before its marker and tiles are
 * passed to the template. Each enter queues the story "phase_1" and, if the resulting story point
 * ID is not -1, processes that story silently.
 */
package fenlevio.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class TiledMapState extends SlickStateTemplate {
	
	public final int upCoord=500, leftCoord=400;

	ButtonGroup gameButtons;
	/**
	 * Holds the "Next turn" marker so that clicks can be matched to it by identity.
	 */
	TextMarker endTurnButton;

	public TiledMapState (GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;
        
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;
        
        actionButtons = addGroup (810, 100);
        infoWindow = addInfoGroup (300, 50);
		

		// A map loaded after construction is not picked up here, because this block runs only
		// once.
		if (Maps.currentMap != null) { 
			Maps.currentMap.eyeSizeX = Maps.currentMap.sizeX;
			Maps.currentMap.eyeSizeY = Maps.currentMap.sizeY;
			
			passMarkerNoHover (Maps.currentMap);
			passMapTiles (Maps.currentMap);
		}

        // Completed with no options added; the turn button lives in its own gameButtons group.
        actionButtons.complete();
        
        gameButtons = addGroup (660, 670);
        gameButtons.addOption("Next turn");
        // The button just added is kept so that processClickedMarker can compare clicked markers
        // against it.
        endTurnButton = gameButtons.returnLastButton();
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
		// nothing for now
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		checkClickEffect(clickedMarker);
		
		if (clickedMarker == endTurnButton) 
		{
		}
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		
		Log.info ("Time to setup the phase!");
		
		StoryPoint.queueStory("phase_1");
		// An ID of -1 is treated as no story to run; otherwise the story with that ID is looked up
		// and processed silently.
		int storyID = StoryPoint.currentPoint.ID;
		if (storyID != -1) {
			Story nowStory = StoryList.globalStoryList.returnStory(storyID);
			nowStory.processSilently();
		}
		
	}
}
