/*
 * Builds the main menu's buttons from shared flags and rebuilds them each time the state is
 * entered and after each click, so labels and targets follow the current values. While no game is
 * running it offers a new game that leads to the map state (6) and carries an effect on
 * Base.gameIsOn. Once a game is on, that button becomes a resume button. Tutorial and intro get
 * on/off toggles, followed by credits and quit.
 */
package dalmelix.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dalmelix.Base;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class DalmelixMainMenuState extends GenericMainMenuState{
	
	
	public DalmelixMainMenuState(GameContainer gc, int setStateID) throws SlickException 
	{	
		super(gc, setStateID);
	}

	public void refillButtons()
	{	
		// restartFilling and the complete call at the end bracket the rebuild; options in between
		// are laid out in the order added.
		actionButtons.restartFilling();
		
		if (Base.gameIsOn.value == false)
		{
			if (Detonator.INSTANCE.introIsOn.value == true)
			{
				actionButtons.addStateOption("New full game", 6).addPayload(new ButtonEffect(Base.gameIsOn));
			} else
			{
				actionButtons.addStateOption("New full game", 6).addPayload(new ButtonEffect(Base.gameIsOn));
			}
		}
		else
		{	
			// The resume target comes from the current game, not a fixed ID.
			actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.
					getNewGameStateID());	
		};
		
		
		if (Detonator.INSTANCE.tutorialIsOn.value == true)
			actionButtons.addOption("Turn tutorial off", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
		else
			actionButtons.addOption("Turn tutorial on", new ButtonEffect(Detonator.INSTANCE.
					tutorialIsOn)); 
		
		if (Detonator.INSTANCE.introIsOn.value == true)
			actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn));
		else
			actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));
		
		
		actionButtons.addStateOption("About team", 5);
		actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
		actionButtons.complete();		
	};
	
	@Override
	public void enter (GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container, game);
		refillButtons();
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
	{
		super.processClickedMarker(clickedMarker, Game);
		// Rebuilding after the base class handles the click lets the labels show whatever flag
		// values the click left.
		refillButtons();	
	}
}
