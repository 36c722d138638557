/*
 * The advisors (state 11): each city's advisor with his portrait, under the MainPanel top bar,
 * which leads away.
 */
package dragon.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dragon.City;
import dragon.ui.MainPanel;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.SlickStateTemplate;

public class DragonAdvisorState extends SlickStateTemplate {

	public MainPanel mainPanel;

	public DragonAdvisorState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		// Uses the map state's shared top bar, so the map state's init must already have created
		// its MainPanel or this is null.
		mainPanel = ((DragonTiledMapState) Detonator.INSTANCE.currentGame.getTiledMapState()).mainPanel;
		mainPanel.bindToState(this);
		// The labels are built from the cities listed when init runs, one row per city, each 80
		// pixels below the last; e.g. the third city (i = 2) gets its label at y 290.
		for (int i = 0; i < DragonTiledMapState.cities.size(); i++) {
			City c = DragonTiledMapState.cities.get(i);
			addInfo(120, 130 + 80 * i, c.advisorName.value + ", advisor in " + c.LName.value);
		}
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		// Refreshes the top bar's counters on every entry, since other screens and the turn change
		// them.
		mainPanel.updateInfo();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		// Each portrait goes at x 40, y 110 + 80·i, 20 pixels above the matching label, so both
		// lists must keep the same city order.
		for (int i = 0; i < DragonTiledMapState.cities.size(); i++) {
			DragonTiledMapState.cities.get(i).advisorPic.draw(40, 110 + 80 * i);
		}
		drawAllActive();
	}
}
