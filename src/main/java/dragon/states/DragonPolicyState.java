/*
 * The lair (state 10), which the top bar's lair button opens as it ends the turn: the dragon's
 * portrait and the realm's counters after the turn, under the MainPanel top bar, which leads away.
 */
package dragon.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dragon.ui.MainPanel;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.SlickStateTemplate;

public class DragonPolicyState extends SlickStateTemplate {

	public MainPanel mainPanel;
	public Image dragonPic;

	public DragonPolicyState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		addInfo(40, 110, "Lair. The turn is over.");
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		mainPanel = ((DragonTiledMapState) Detonator.INSTANCE.currentGame.getTiledMapState()).mainPanel;
		mainPanel.bindToState(this);
		dragonPic = getImage("dragon_portrait");
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		mainPanel.updateInfo();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		dragonPic.draw(40, 150);
		drawAllActive();
	}
}
