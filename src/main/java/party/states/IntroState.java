/*
 * Shows intro text one page at a time in a single text box. Each click that does not land on a
 * marker moves to the next page, and after the last page the game fades to the generation state.
 * The constructor adds one page, so the first such click leaves.
 */
package party.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class IntroState extends SlickStateTemplate
{

	/**
	 * Index into introText of the page on screen; starts at 0 to match the text given to the box.
	 */
	int introStep = 0;
	ArrayList<String> introText = new ArrayList<String>(0);
	TextBox introBox;


    public IntroState(GameContainer gc, int setStateID) throws SlickException
	{
		super(gc, setStateID);
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		introText.add("You have been diagnosed with the terminal illnesses. Approximately in one hundred days you die.");

		// Called before addTextBox.
		noTextImage();
		introBox = addTextBox(HorizontalAlign.left,VerticalAlign.center,500,200,introText.get(0));
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
	{
		super.init(gc, sbg);

	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
	{
		drawAllActive();
		// The box is drawn by itself after drawAllActive.
		introBox.draw();

	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
	{
		if (clickedNotMarker())
		{
			// With one page: introStep goes from 0 to 1, and 1 < 1 is false, so the state change
			// runs instead of a text update.
			introStep++;
			if (introStep < introText.size())
			{
				introBox.setText(introText.get(introStep));
			}
				else sbg.enterState(Party.GenerationStateID,new FadeOutTransition(), new EmptyTransition());

		}



		// Called after the click check.
		super.update(gc, sbg, delta);
	}


	/**
	 * Marker clicks do nothing on this screen; only clicks off markers advance it, in update.
	 */
	@Override
	public void processClickedMarker(Marker ClickedMarker, StateBasedGame Game)
	{

	}
}
