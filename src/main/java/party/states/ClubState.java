/*
 * Runs the club screen, which offers four newly made Girl objects as buttons and lets the player
 * pick one to approach. Clicking a girl button stores her in selectedGirl, copies her into
 * InteractionState's static activeGirl and fills girlInfo with her details. resetGirls has to run
 * before each visit (PreClubState calls it) so the list and buttons are rebuilt and the old choice
 * is cleared. A click on Approach is only passed on once a girl has been picked.
 */
package party.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import party.Girl;
import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class ClubState extends SlickStateTemplate
{
	public final int upCoord = 500;
	public final int leftCoord = 400;

	/**
	 * The list object lives as long as the state; generateGirls clears and refills it rather than
	 * replacing it.
	 */
	public final ArrayList<Girl> girlList = new ArrayList<Girl>();
	/**
	 * Stays null until a girl button is clicked, and resetGirls sets it back to null; the Approach
	 * check tests this value.
	 */
	public Girl selectedGirl;
	

	/**
	 * Kept so processClickedMarker can recognise the Approach option by identity.
	 */
	public TextMarker approachButton;
	
	public ButtonGroup navigationButtons;
	public ButtonGroup girlButtons;

	public InfoGroup girlInfo;

	public ClubState(GameContainer gc, int setStateID) throws SlickException
	{
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_20_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		loadButton(Images.Button1_Blue,Images.Button1_Black);


		navigationButtons = addGroup(700,500 );
		approachButton = addStateOption("Approach",Party.InteractionStateID);
		addStateOption("Leave", Party.OverviewStateID);

		girlButtons = addGroup(100, 100);
		girlInfo = addInfoGroup(400,100);

	}

	/**
	 * Regenerates before filling, so the buttons are built from the new four girls. Clearing the
	 * selection afterwards keeps Approach blocked until one of the new girls is clicked.
	 */
	public void resetGirls()
	{
		generateGirls();
		girlButtons.fillFromArrayList(girlList);
		selectedGirl = null;
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container,game);

	}

	/**
	 * Only empties and refills girlList and calls restartFilling on the buttons; the buttons are
	 * not filled from the list until resetGirls does it.
	 */
	public final void generateGirls()
	{
		girlList.clear();
		girlButtons.restartFilling();

		// Four girls per visit: x takes the values 0 to 3.
		for (int x=0;x<4;x++)
		{
			girlList.add(Girl.newGirl());
		}


	}


	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
	{
		super.update(gc,sbg,delta);
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {

	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
	{
		if (clickedMarker.inGroup == girlButtons)
		{
			// The cast holds because this group is filled from girlList, so each of its markers
			// relates to a Girl.
			selectedGirl = (Girl) clickedMarker.relatedNode;
			// Set here, before Approach is clicked, so InteractionState.enter finds this girl in
			// its static field.
			InteractionState.activeGirl = selectedGirl;
			girlButtons.selectButton((TextMarker)clickedMarker);
			selectedGirl.fillInfo(girlInfo);
		}

		// The approach button does nothing until a girl is selected.
		if ( (clickedMarker!=approachButton) || (selectedGirl != null) )
		{
			// Every other marker, including girl buttons and Leave, always goes through; for
			// example, Approach with selectedGirl still null is dropped here.
			checkClickEffect(clickedMarker);
		}

	}



}
