/*
 * Main play state on the loaded map. Each update scrolls the view, moves a pending placement
 * facility onto the hovered tile, clears the selection on right click and polls the turn and click
 * agents. A click either places the pending facility or focuses one minion or facility and fills
 * the details panel. render draws the map, the panel, the pending facility and red borders around
 * the focused object.
 */
package unwanted.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.InternalTimeAgent;
import fenviren.preui.agents.InternalTimeGuard;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;

import unwanted.Facility;
import unwanted.Minion;
import unwanted.UnwantedAIProcessor;
import unwanted.ui.MapPanel;
import unwanted.ui.UnwantedDetailsPanel;

public class UnwantedTiledMapState extends GenericTiledMapState{

	
	/**
	 * Set in init from Maps.currentMap, the same map as mapLink; null until then.
	 */
	public Map map;
	
	/** Objects to act on hover */
	public Facility placementFacility = null;
	/**
	 * Its processor is set in init, because UnwantedAIProcessor needs the map.
	 */
	public InternalTimeGuard turnAgent;
	public RealTimeGuard clickAgent;
	public MapPanel mapPanel;
	
	/**
	 * At most one of focusedFacility and focusedMinion is set: each click handler clears the
	 * other, and deselectMarker clears both.
	 */
	public Facility focusedFacility = null;
	public Minion focusedMinion = null;
	public UnwantedDetailsPanel detailsPanel;
		
	/** Values */
	public final Int eyeStep = new Int(2);
	
	/** Constructor **/
	public UnwantedTiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		
		this.stateID = setStateID;
		
		turnAgent = new InternalTimeGuard(1);
		clickAgent = new RealTimeGuard(25);
		clickAgent.processor = new InternalTimeAgent();
		
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		
		actionButtons  = this.addGroup(810, 100);
		infoWindow = this.addInfoGroup(300, 50);
		
		actionButtons.complete();
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		
		/** Prepare MapPanel Object */
		mapPanel = new MapPanel();
		// The panels are built here, not in the constructor, so deselectMarker and the click
		// handlers need init to have run first.
		mapPanel.init(this);
		
		/** Prepare DetailsPanel Object */
		detailsPanel = new UnwantedDetailsPanel();
		detailsPanel.init(this);
		
		/** Setup map for game **/
		mapLink = Maps.currentMap;
		mapLink.eyeSizeX = 31; mapLink.eyeSizeY = 16;
		map = Maps.currentMap;
		turnAgent.processor = new UnwantedAIProcessor(map);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		// The map is drawn first, so the panel and overlays drawn after it appear on top.
		drawAllActive();
		
		mapPanel.render(gx);
		if (placementFacility != null) {
			placementFacility.draw();
			systemFont.drawString(600, 80, "PF: " + placementFacility.mapCoords.getIntX() + "/" + placementFacility.mapCoords.getIntY());
		}	
		if (focusedFacility != null) {
			focusedFacility.drawBorders(gx, Color.red);
		}
		if (focusedMinion != null) {
			focusedMinion.drawBorders(gx, Color.red);
		}
		drawCoords(600, 30);
	}

	public void deselectMarker() {
		if (placementFacility != null) {
			removeMarker(placementFacility);
			placementFacility = null;
		}
		// With nothing selected, this still disables the panel and clears the panel's focus and
		// both focus fields.
		detailsPanel.disable();
		mapPanel.focusedLandmark = null;
		mapPanel.focusedLandmarkMarker = null;
		
		focusedFacility = null;
		focusedMinion = null;		
	}
	
	public void placeMarker(Marker m) {
		passMarker(m);
	}
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
				
		processClickScrolling();
		
		/** On hover update for facility marker */
		if (placementFacility != null && hoveredMarker != null && hoveredMarker.markerID() == Marker.MarkerType.TileMarker) {
			Log.info("move it");
			Tile t = (Tile) hoveredMarker;
			placementFacility.mapCoords.x = t.mapCoords.x;
			placementFacility.mapCoords.y = t.mapCoords.y;
			placementFacility.calcImagePosition();
		}
		
		if (input.isMousePressed(Input.MOUSE_RIGHT_BUTTON)) {
			this.deselectMarker();
		}
		
		// Both agents are polled every frame, after input has been handled.
		turnAgent.checkProcessor();
		clickAgent.checkProcessor();
	
	}
	
	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		// Keys only scroll the view, passing eyeStep, which holds 2.
		processKeyboardScrolling(eyeStep);
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		super.processClickedMarker(clickedMarker, Game);
		Log.info("Marker: " + clickedMarker.markerID());
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		
	}


	@Override
	public void processClickedTile(Tile clickedTile) {
		// Acts only while a facility is pending. The field is cleared before deselectMarker, so
		// the placed facility is not removed as a marker.
		if (placementFacility != null) {
			map.placeLandmark(placementFacility);
			placementFacility = null; 
			Log.info("Got placed!");
			this.deselectMarker();
			
		}
	}

	@Override
	public void processClickedUnit(Unit clickedUnit) {
	
			Log.info("MINION");
			
			// The clicked unit must be a Minion or the cast throws. Appending an empty string
			// turns the description into text, with null giving "null".
			Minion m = (Minion) clickedUnit;
			focusedMinion = m;
			focusedFacility = null;
			detailsPanel.enable();
			focusedMinion.creature.playFocusSound();
			
			detailsPanel.fBuild.setText(m.creature.desc + "");
		
		
	}

	@Override
	public void processClickedLandmark(Landmark clickedTile) {
	
		Facility f = (Facility) clickedTile;
			
		focusedFacility = f;
		focusedMinion = null;
		// The panel starts disabled and is enabled again only for facilities without the weather
		// tag; for example, a landmark named Mill shows "Mill Facility".
		detailsPanel.disable();
		if (!focusedFacility.landmark.hasTag("weather")) {
			detailsPanel.enable();
			focusedFacility.playFocusSound();
			

			detailsPanel.fBuild.setText(focusedFacility.landmark.LName.value + " Facility");
		}
		else {
			// Weather facilities keep the panel disabled but still set the name field to their
			// current task, or to a single space when they have none.
			if (focusedFacility.currentAction != null) {
				detailsPanel.fName.setText("Current Task: " + focusedFacility.currentAction.LName);
			}
			else {
				detailsPanel.fName.setText(" ");
			}
		}
	
	}

	@Override
	public void fillTileHoverInfo(Tile fromTile) {
		super.fillTileHoverInfo(fromTile);
	}
}
