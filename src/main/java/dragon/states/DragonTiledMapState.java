/*
 * The realm map (state 6): the tileless map of the module's first map file, its cities and villages
 * placed by the map's landmark rows, each village joined by a line to its city, under the MainPanel
 * top bar (built here from gui/mainpanel.gui and shared with the other screens). Hovering a landmark
 * shows its information; clicking a city binds it and opens its screen (state 9).
 */
package dragon.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dragon.City;
import dragon.DragonLandmark;
import dragon.ui.MainPanel;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.objects.states.GenericTiledMapState;

public class DragonTiledMapState extends GenericTiledMapState {

	public static ArrayList<City> cities = new ArrayList<City>();

	public MainPanel mainPanel;

	public DragonTiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		hoverInfo = addInfoGroup(780, 120);
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		mapLink = TilelessMap.map;
		mapLink.recenterEye(0, 0);
		mapLink.eyeSizeX = gc.getWidth();
		mapLink.eyeSizeY = gc.getHeight();

		mainPanel = new MainPanel();
		mainPanel.GUIFile = "mainpanel.gui";
		mainPanel.init(this);

		Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		mapLink.recountOnScreenTiles();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		for (Landmark l : mapLink.landmarks) {
			if (((DragonLandmark) l).isVillage()) ((DragonLandmark) l).drawConnection(gx);
		}
		mapLink.draw();
		drawAllActive();
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		mapLink.recountOnScreenTiles();
		mainPanel.updateInfo();
	}

	@Override
	public void processClickedLandmark(Landmark clickedLandmark) {
		if (clickedLandmark instanceof City) {
			((City) clickedLandmark).bindValues(null);
			Detonator.INSTANCE.SwitchStateDetonator = 9;
		}
	}
}
