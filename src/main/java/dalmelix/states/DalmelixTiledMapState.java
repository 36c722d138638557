/*
 * Runs play on the map. A tools column offers Dig plus one button per "base" or "surface"
 * landmark. Tile clicks either queue tunnel tasks in dig mode or try to place the pending
 * facility. Unit and landmark clicks set the focus, and the right-hand buttons act on the focused
 * facility. Each update moves the placement preview under the hovered tile, clears selection on
 * right click, and ticks the turn guard, which drives the AI processor, and the click guard. init
 * reads Maps.currentMap, so it must run after a map is loaded.
 */
package dalmelix.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import dalmelix.Facility;
import dalmelix.Minion;
import dalmelix.DalmelixAIProcessor;
import dalmelix.Task;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.InternalTimeAgent;
import fenviren.preui.agents.InternalTimeGuard;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.agents.StoryAgent;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericTiledMapState;

public class DalmelixTiledMapState extends GenericTiledMapState{
	
	public Image markedTile;
	
	public TextInfo timer;
	
	public boolean diggingMode = false;
	
	public Map map;
	
	/**
	 * Facility being previewed for placement; while it is non-null, tile clicks try to place it
	 * instead of digging.
	 */
	public Facility placementFacility = null;
	
	public InternalTimeGuard turnAgent;
	public RealTimeGuard clickAgent;
	public Facility focusedFacility = null;
	public Minion focusedMinion = null;
	
	public StoryAgent storyAgent;
	public boolean tutorial = true;
	public boolean tutorialStarted = false;
	
	public DalmelixAIProcessor AIProcessor;
	
	/**
	 * Step handed to keyboard scrolling on each key check.
	 */
	public final Int eyeStep = new Int(2);
	
	public DalmelixTiledMapState(GameContainer gc, int setStateID) throws SlickException 
	{	
		super(gc, setStateID);
		stateID = setStateID;
			
		markedTile = Images.getImageByCode("tile_borders48x48");
		
		// The turn guard gets its processor in init, once the map needed by the AI processor
		// exists.
		turnAgent = new InternalTimeGuard(1);
		clickAgent = new RealTimeGuard(25);
		clickAgent.processor = new InternalTimeAgent();
		
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		
		timer = addInfo(800, 710, "Time till collision: ");
		
		Tile.effectXOffset = 0;
		Tile.effectYOffset = 0;
		
		actionButtons = addGroup(820, 95);
		infoWindow = addInfoGroup(300, 50);
		
		// Adjusted before complete so the layout uses the new offset.
		actionButtons.buttonYOffset -= 10;
		actionButtons.complete();		
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
	{
		super.init(gc, sbg);
		
		mapLink = Maps.currentMap;
		
		// visible area in tiles for a 1024x768 screen
		mapLink.eyeSizeX = 1024 / Terrain.tileWidth;
		// Integer division drops partial tiles; with 32-pixel tiles, for example, 1024 / 32 gives
		// 32 columns.
		mapLink.eyeSizeY = 768 / Terrain.tileHeight;
		
		map = Maps.currentMap;
		
		AIProcessor = new DalmelixAIProcessor(map);
		turnAgent.processor = AIProcessor;
		storyAgent = new StoryAgent(this);
		
		// the player's controls: dig mode and one button per facility that can be built
		ButtonGroup tools = addGroup(20, 95);
		TextMarker digButton = tools.addOption("Dig");
		digButton.setFocusedImage(Images.getImageByCode("button_200_45_01_gray"));
		digButton.addPayload(new DigButton(this, digButton));
		// Only landmarks in the "base" or "surface" groups get a button, labelled with their name
		// and bound to their ID.
		for (Landmarks l : Landmarks.landmarks)
			if ("base".equals(l.group) || "surface".equals(l.group))
				tools.addOption(l.LName.value, new PlaceButton(this, l.ID));
		tools.complete();
		
		timer.maximizeCompositionPriority(drawStorage);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException 
	{	
		drawAllActive();
	
		// Preview and red focus borders are drawn after everything else so they sit on top.
		if (placementFacility != null)
			placementFacility.draw();
		
		if (focusedFacility != null)
			focusedFacility.drawBorders(gx, Color.red);
		
		if (focusedMinion != null)
			focusedMinion.drawBorders(gx, Color.red);
	}
	
	public void deselectMarker()
	{
		if (placementFacility != null)
		{
			// The preview is a marker in the state, so it must be removed, not just forgotten.
			removeMarker(placementFacility);
			
			placementFacility = null;
		}

		
		focusedFacility = null;
		focusedMinion = null;
	}
	
	public void placeLandmark(Facility f)
	{
		
		// Requirements are re-evaluated first so the check uses current values; if unmet, nothing
		// changes and the caller keeps the preview.
		f.landmark.reEvaluate();
		if (f.landmark.costReqs.isFulfilled())
		{
			Tile t = map.tile[f.mapCoords.getIntX()][f.mapCoords.getIntY()];
			
			// Inside tiles become "space_shadow" and outside tiles "outside_shadow"; other
			// terrains are left as they are.
			switch (t.terrain.LName.value)
			{
				case "inside":
					t.changeTerrain("space_shadow");
					break;
					
				case "outside":
					t.changeTerrain("outside_shadow");
					break;
			};
			
			map.recountOnScreenTiles();
			
			map.placeLandmark(f);
			
			// Costs are charged only after the landmark is on the map.
			f.landmark.costActs.process();
		
			
		};
	}
	
	public void placeMarker(Marker m)
	{
		
	}
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException 
	{
		super.update(gc, sbg, delta);
		
		processClickScrolling();
		
		if (placementFacility != null)
		{
			// The preview only follows hovered markers that are tiles; over other markers it stays
			// where it was.
			if (hoveredMarker != null)
			{
				if (hoveredMarker.markerID() == Marker.MarkerType.TileMarker)
				{
					Tile tile = (Tile)hoveredMarker;
					placementFacility.mapCoords.x = tile.mapCoords.x;
					placementFacility.mapCoords.y = tile.mapCoords.y;
					
					placementFacility.calcImagePosition();
				}	
			
			}
		}
		
		if (input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
			deselectMarker();
		
		turnAgent.checkProcessor();
		clickAgent.checkProcessor();
		
	};
	
	@Override
	public void processPressedKey(Input input, StateBasedGame game)
	{
		// 1 is the main menu's state ID.
		if (pressedKey(Input.KEY_ESCAPE))
			Detonator.INSTANCE.SwitchStateDetonator = 1;
		processKeyboardScrolling(eyeStep);
	};
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
	{
		super.processClickedMarker(clickedMarker, Game);
	}
	
	@Override
	public void enter (GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container, game);
		
		// Once turned off here, tutorial is not turned back on by this class, and tutorialStarted
		// makes the story queue only on the first entry.
		if (Detonator.INSTANCE.tutorialIsOn.value == false) tutorial = false;
		
		if (tutorial)
		{
			if (!tutorialStarted)
			{
				storyAgent.queueStory("tutorial");
				tutorialStarted = true;
			}
				
		}
		
		MusicTrack.play("main");
	}
	
	/**
	 * Returns the first minion without a task, or null when every minion is busy.
	 */
	public Minion findFreeMinion()
	{
		for (Minion m: Minion.minions)
			if (m.assignedTask == null)
				return m;
		
		return null;
	}
	
	/**
	 * Links both ways so either side can find the other.
	 */
	public void assignMinion(Minion m, Task t)
	{
		m.assignedTask = t;
		t.assignedMinion = m;
	}
	
	public void addTask(Coords setCoords, Task.TaskType setType)
	{
		Task newTask = new Task(setCoords, setType, map.getTile(setCoords.getIntX(), setCoords.getIntY()));
		Task.tasks.add(newTask);
		
		// Only tunnel tasks get an action, the "dig" one.
		if (setType == Task.TaskType.tunnel)
			newTask.action = Action.getActionByCode("dig");
		
		
		
		// With no free minion, the task stays in Task.tasks unassigned.
		Minion assignedMinion = findFreeMinion();
		if (assignedMinion != null)
		{
			assignMinion(assignedMinion, newTask);
			newTask.calculateMovementCoords(assignedMinion.mapCoords);
		}
	}
	
	@Override
	public void processClickedTile(Tile clickedTile)
	{
		if ((tutorialStarted) && (clickedAnywhere()))
		{
			storyAgent.processClickAnywhere();
			// The tutorial counts as over once the current story branch reaches its end.
			if (storyAgent.nowStory.branches.currentBranch.atBranchEnd)
				tutorial = false;
		}
		if (placementFacility == null)
		{
			if (diggingMode)
			{
				// The "marked" effect keeps a tile from getting a second tunnel task.
				if ((clickedTile.terrain.hasTag("tunnellable")) && (!clickedTile.hasEffectByCode("marked")))
				{
					addTask(clickedTile.mapCoords, Task.TaskType.tunnel);
					clickedTile.addEffectByCode("marked");
				};
					
				if ((clickedTile.terrain.hasTag("tunnellable")) && (clickedTile.hasEffectByCode("marked")))
				{
				};
			}
		} else
		{
			if (placementFacility != null)
			{
				// && binds tighter than ||, so this reads as base-and-buildable-and-empty or
				// surface-and-surfacebuildable-and-empty.
				if (("base".equals(((Landmarks)placementFacility.landmark).group)) && (clickedTile.terrain.hasTag("buildable")) &&
						(clickedTile.landmarks.isEmpty()) || ("surface".equals(((Landmarks)placementFacility.landmark).group)) && (clickedTile.terrain.hasTag("surfacebuildable")) &&
						(clickedTile.landmarks.isEmpty()))
				{
					placeLandmark(placementFacility);
					
					// Placement can fail on unmet costs, so the preview is dropped only if the
					// facility actually reached the map.
					if (map.landmarks.contains(placementFacility))
					{
						placementFacility = null;
					
						deselectMarker();
					}
				}
			}

		}
	}
	
	@Override
	public void fillTileHoverInfo(Tile fromTile)
	{
		super.fillTileHoverInfo(fromTile);
	}
	
	@Override
	public void processClickedUnit(Unit clickedUnit)
	{
		Minion m = (Minion)clickedUnit;
		focusedMinion = m;
		// Focusing a minion drops any focused facility.
		focusedFacility = null;
		
		focusedMinion.creature.playFocusSound();
	}
	
	@Override
	public void processClickedLandmark(Landmark clickedTile)
	{
		Facility f = (Facility)clickedTile;
		focusedFacility = f;
		focusedMinion = null;
		
		actionButtons.restartFilling();
		// The action buttons show the actions in the group named by the facility's first tag, so
		// the landmark needs at least one tag.
		actionButtons.collectAllActionsInGroup(f.landmark.tags.get(0));
		actionButtons.complete();
	}
	
	@Override
	public void processClickedActionButton(TextMarker clickedButton)
	{
		Action tehAction = clickedButton.relatedAction();
		
		// Non-instant actions are stored on the focused facility and skipped if none is focused;
		// instant ones run at once with that facility as Detonator's active landmark.
		if (!tehAction.hasTag("instant"))
		{
			if (focusedFacility != null)
				focusedFacility.currentAction = tehAction;
		}
		else
		{
			Detonator.INSTANCE.activeLandmark = focusedFacility;
			tehAction.fullProcessing();
		};
	}
}
