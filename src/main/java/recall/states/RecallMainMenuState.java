/*
 * Main menu with five state buttons and the title, drawn over a 16 by 12 grid of 64-pixel black
 * squares that fade out and back in. A square holds -256 while idle. update sometimes starts an
 * idle square at -255 and raises each active square by 3, and render uses the value's absolute
 * value as the square's black alpha, so a square goes from opaque to clear and back before
 * resetting. Entering the state plays the opening music and queues the story for the current
 * level.
 */
package recall.states;

import java.util.Random;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import recall.Recall;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.StoryPoint;

public class RecallMainMenuState extends GenericMainMenuState
{
	/**
	 * Values run from -256 (idle, drawn solid black) to 254; 255 or more resets to idle.
	 */
	private final int[][] blackoutSquares;
	private final Random random = new Random();
    
	public static final int COLUMNS = 16,
					 		SIZE = 64,
					 		SQUARE_LIKELINESS = 2;
	/**
	 * 12 rows by 16 columns of 64 pixels cover 1024 by 768.
	 */
	private static final int ROWS = 12;
	public Image gameTitle;
	public Marker titleMarker;

    public static ButtonGroup actionButtons;

    public RecallMainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        this.stateID = setStateID;

		blackoutSquares = new int[ROWS][];
		for (int y=0;y<ROWS;y++) {
			blackoutSquares[y] = new int[COLUMNS];
			for (int x=0;x<COLUMNS;x++) {
				blackoutSquares[y][x] = -256;
			}
		}
		infoFont = Fonts.Liberation_Sans_64_Outline;
        textFont = Fonts.Liberation_Sans_64_Outline;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);
        drawStorage.clear();
        hoverStorage.clear();
        // The button group comes from a shared registry and is held in a static field; this method
        // clears and refills it each time.
        actionButtons = (ButtonGroup)Detonator.INSTANCE.interfaceElements.get("mainmenubuttons");
        passGroup(actionButtons);
        actionButtons.buttonFont = Fonts.Liberation_Sans_64_Outline;
        actionButtons.colour = new Color(94, 89, 190);
        actionButtons.textHAlign = HorizontalAlign.center;
        actionButtons.textVAlign = VerticalAlign.top;
        actionButtons.restartFilling();
        actionButtons.clear(this);
        actionButtons.centerImage();
        actionButtons.addStateOption("New/Continue", Detonator.INSTANCE.currentGame.getNewGameStateID());
        // state ids of the tutorial, options and credits screens
        actionButtons.addStateOption("Tutorial", 8);
        actionButtons.addStateOption("Options", 7);
        actionButtons.addStateOption("Credits", 5);
        actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
        actionButtons.complete();
        actionButtons.complete();
        actionButtons.centerElements();
        gameTitle = Images.getImageByCode("gametitle");
        titleMarker = new Marker(gameTitle, Images.getCenteredX(gameTitle), actionButtons.screenCoords.getIntY()-300);
        
        // The buttons are taken out of drawStorage so drawAllActive skips them, and render draws
        // them itself after the squares so they stay on top.
        drawStorage.remove(RecallMainMenuState.actionButtons);
        for (Marker m : RecallMainMenuState.actionButtons.elements) {
            drawStorage.remove(m);
        }
       
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        this.drawAllActive();
		this.drawBlackoutSquares(gx);
		this.actionButtons.forceDrawElements();
		this.titleMarker.draw();
		
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
        spawnBlackoutSquares();
        updateBlackoutSquares();
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {}

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
        MusicTrack.play("opening");
        // Queues the story mapped to the current level state.
        StoryPoint.queueStory(Recall.stories.get(Recall.levelState));
    }

	@Override
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
		super.leave(container, game);
	}

    private void drawBlackoutSquares(Graphics graphics) {
		for (int i=0;i<blackoutSquares.length;i++) {
			for (int j=0;j<blackoutSquares[i].length;j++) {
                if (blackoutSquares[i][j] < -255) graphics.setColor(Color.black);
                else graphics.setColor(new Color(0, 0, 0, Math.abs(blackoutSquares[i][j])));
				graphics.fillRect(j*SIZE, i*SIZE, SIZE, SIZE);
			}
		}
	}

	private void spawnBlackoutSquares() {
		// With SQUARE_LIKELINESS 2, about one update in two tries to spawn, and only if the random
		// cell is idle; a busy cell means no square starts that update.
		if (random.nextInt(SQUARE_LIKELINESS) == 0) {
			int row = random.nextInt(ROWS);
			int column = random.nextInt(COLUMNS);
			if (blackoutSquares[row][column] == -256) blackoutSquares[row][column] = -255;
		}
	}

	private void updateBlackoutSquares() {
		for (int i=0; i<ROWS; i++) {
			for (int j=0; j<COLUMNS; j++) {
				// From -255, 85 steps reach 0 (clear) and 169 steps reach 252. Step 170 hits 255
				// and resets to -256 in the same pass, so one cycle lasts 170 updates.
				if (blackoutSquares[i][j] > -256) blackoutSquares[i][j] += 3;
                if (blackoutSquares[i][j] >= 255) blackoutSquares[i][j] = -256;
			}
		}
	}
}
