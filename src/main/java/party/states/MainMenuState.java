/*
 * Builds the title screen once, in the constructor: a tagline and a centred title, a menu panel,
 * then a Start button leading to IntroStateID and an Exit button leading to QuitStateID. At run
 * time render only draws the active objects, and each marker click is handed to checkClickEffect.
 */
package party.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class MainMenuState extends SlickStateTemplate {

    	public MainMenuState(GameContainer gc, int setStateID) throws SlickException
        {
		super(gc, setStateID);
            infoFont = Fonts.Droid_Sans_20_Outline;
            textFont = Fonts.Droid_Sans_20_Outline;

		// title information
		addInfo(300,130,"Fun like hell.");
		// Called after the tagline and before the title, so moving it changes which addInfo calls
		// come after it.
		setColour(Color.lightGray);
		addInfo(HorizontalAlign.center, 100, "Party Overlord");


		// Each load call comes before the add call that follows it: the menu image before addMenu,
		// the button images before addButton.
		loadMenu(Images.Menu1_Sandy_400_300);
		addMenu(HorizontalAlign.center, VerticalAlign.center, Fonts.Djvu_16_Bold_Outline);

		loadButton(Images.Button1_Blue,Images.Button1_Black);

		// The state change is attached through the returned button's acts.
		addButton(HorizontalAlign.center,VerticalAlign.top,"Start",-1).acts
				.addStateTransition(Party.IntroStateID);

		// This call passes no alignment arguments, unlike Start.
		addButton("Exit",-1).acts.addStateTransition(Party.QuitStateID);
          }





        @Override
        public void init(GameContainer gc, StateBasedGame sbg) throws SlickException 
        {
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
		public void processClickedMarker(Marker ClickedMarker, StateBasedGame Game)
		{
			// Every click goes through, so the transitions attached to Start and Exit are reached
			// here.
			checkClickEffect(ClickedMarker);
		}
	}
