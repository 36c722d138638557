/*
 * A pass-through state. On enter it regenerates the club's girls through
 * Party.clubState.resetGirls and at once enters ClubStateID, so "Go to a club" on the overview
 * always gives a fresh set of four girls with none selected. Its button group and info box are
 * created and completed empty, and clicks are ignored.
 */
package party.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class PreClubState extends SlickStateTemplate
{
	public final int upCoord = 500;
	public final int leftCoord = 400;

	ButtonGroup actionButtons;
	InfoGroup infoWindow;



	public PreClubState(GameContainer gc, int setStateID) throws SlickException
	{
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;



		// Both widgets are completed with nothing added, so this screen shows no options or text.
		actionButtons = addGroup(810,100 );
		infoWindow = addInfoGroup(300,50);
		actionButtons.complete();
		infoWindow.restartFilling();
		infoWindow.complete();


	}


	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container,game);

		// regenerate the club's girls, then go straight on to the club
		Log.info("Pre club");
		// Party.clubState must already be constructed, or this call throws a NullPointerException.
		Party.clubState.resetGirls();
		// Entered without transition objects, unlike IntroState's faded change.
		game.enterState(Party.ClubStateID);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {

	}

	/**
	 * Clicks are ignored, since the state leaves as soon as it is entered.
	 */
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
	{


	}


}
