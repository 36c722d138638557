/*
 * A city's screen (state 9, the "city" state code) for the city bound last, the one clicked on the
 * map: its name, values, tribute, advisor and overlord with their portraits, and the city actions
 * (action group "city"). Clicking an action selects it for the city, charging its costs to the realm;
 * clicking the selected one again deselects it and refunds them. The MainPanel top bar leads away.
 */
package dragon.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dragon.City;
import dragon.ui.MainPanel;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class CityState extends SlickStateTemplate {

	public City city;
	public MainPanel mainPanel;

	public CityState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		infoWindow = addInfoGroup(40, 110);
		actionButtons = addGroup(560, 110);
		actionButtons.complete();
		hoverInfo = addInfoGroup(560, 560);
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		mainPanel = ((DragonTiledMapState) Detonator.INSTANCE.currentGame.getTiledMapState()).mainPanel;
		mainPanel.bindToState(this);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		city = (City) Detonator.INSTANCE.activeLandmark;
		refill();
	}

	/** Shows the city's information and actions, and the realm's counters in the top bar */
	public void refill() {
		infoWindow.restartFilling();
		infoWindow.addOption(city.LName.value);
		infoWindow.addOption("Faith " + city.faith + ", reserve " + city.faith_reserved);
		infoWindow.addOption("Loyalty " + city.loyalty + ", reserve " + city.loyalty_reserved);
		infoWindow.addOption("Military " + city.military + ", reserve " + city.military_reserved);
		infoWindow.addOption("Tribute: " + city.tribute_type.value);
		infoWindow.addOption("Advisor: " + city.advisorName.value);
		infoWindow.addOption("Overlord: " + city.dragon_name.value);
		infoWindow.addOption("Selected action: " + (city.selectedAction == null ? "none" : city.selectedAction.name()));
		infoWindow.complete();
		infoWindow.setAll(true);

		actionButtons.restartFilling();
		actionButtons.collectAllActionsInGroup("city");
		actionButtons.complete();

		mainPanel.updateInfo();
	}

	@Override
	public void processClickedActionButton(TextMarker clickedActionButton) {
		Action action = (Action) clickedActionButton.relatedNode;
		if (action == city.selectedAction) {
			city.deselectAction();
		} else {
			city.selectAction(action);
		}
		refill();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		city.advisorPic.draw(40, 400);
		city.dragonPic.draw(140, 400);
		drawAllActive();
	}
}
