/*
 * Runs the main map screen. init builds the UI panels, binds the state to Maps.currentMap and
 * hands an AI processor to the turn agent. Each update moves a pending facility onto the hovered
 * tile, clears the selection on right-click, ticks both agents and shows the doom counter. Tile
 * clicks either queue dig tasks or place the pending facility. Unit and landmark clicks focus one
 * entity and switch panels, and action buttons either set the focused facility's current action or
 * run the action at once.
 */
package omega.states;

import omega.Facility;
import omega.Minion;
import omega.Omega;
import omega.OmegaAIProcessor;
import omega.Task;
import omega.WorldSimulator;
import omega.ui.BasePanel;
import omega.ui.DetailsPanel;
import omega.ui.MapPanel;
import omega.ui.ResearchPanel;
import omega.ui.SurfacePanel;
import omega.ui.WeatherPanel;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Tech;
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
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericTiledMapState;

public class OmegaTiledMapState extends GenericTiledMapState
{
    public Image markedTile;
    public TextInfo timer;

    public Map map;
    /**
     * While non-null, update drags this facility over the hovered tile and render draws it. A
     * valid tile click places it, and deselectMarker removes it as a marker.
     */
    public Facility placementFacility = null;

    /**
     * Its processor is the AI processor assigned in init, and update calls checkProcessor on it
     * every frame.
     */
    public InternalTimeGuard turnAgent;
    public RealTimeGuard clickAgent;

    /**
     * The click handlers keep at most one of focusedFacility and focusedMinion set; render
     * outlines whichever is non-null in red.
     */
    public Facility focusedFacility = null;
    public Minion focusedMinion = null;
    public DetailsPanel detailsPanel;
    public MapPanel mapPanel;
    public BasePanel basePanel;
    public SurfacePanel surfacePanel = null;
    public ResearchPanel researchPanel = null;
    public WeatherPanel weatherPanel = null;

    public WorldSimulator openWorld = new WorldSimulator();

    public StoryAgent storyAgent;

    public boolean tutorial = true;
    public boolean tutorialStarted = false;

    public OmegaAIProcessor AIProcessor;

    /**
     * Step passed to keyboard scrolling in processPressedKey.
     */
    public final Int eyeStep = new Int(2);

    public OmegaTiledMapState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        stateID = setStateID;
        markedTile = Images.getImageByCode("tile_borders48x48");

        // clickAgent gets its own processor here, but turnAgent's processor must wait for init,
        // because it needs the map.
        turnAgent = new InternalTimeGuard(1);
        clickAgent = new RealTimeGuard(25);
        clickAgent.processor = new InternalTimeAgent();
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

//        Countdown display for the collision.
        timer = addInfo(720 + 80, 710, "Time till collision: ");

        // These offsets belong to the Tile class, so zeroing them affects every tile drawn, not
        // just this state's.
        Tile.effectXOffset = 0;
        Tile.effectYOffset = 0;

        actionButtons = addGroup(820, 95);

        infoWindow = addInfoGroup(300, 50);
        // The offset is changed before complete(), so the button layout uses the shifted value.
        actionButtons.buttonYOffset -= 10;
        actionButtons.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);
        // Every panel is created and initialised here rather than in the constructor. render and
        // deselectMarker use these panels, so init must run before either.
        basePanel = new BasePanel();
        surfacePanel = new SurfacePanel();
        basePanel.init(this);
        surfacePanel.init(this);
        researchPanel = new ResearchPanel();
        detailsPanel = new DetailsPanel();
        mapPanel = new MapPanel();
        mapPanel.init(this);
        researchPanel.init(this);
        detailsPanel.init(this);
        weatherPanel = new WeatherPanel();
        weatherPanel.init(this);

        mapLink = Maps.currentMap;
        // The view size in tiles is the screen size divided by the tile size, with the remainder
        // dropped. For example, a width of 1000 with 48-pixel tiles gives 20 columns.
        mapLink.eyeSizeX = Omega.width / Terrain.tileWidth;
        mapLink.eyeSizeY = Omega.height / Terrain.tileHeight;
        map = Maps.currentMap;
        AIProcessor = new OmegaAIProcessor(map);
        // Linking the processor here is what lets update's turnAgent.checkProcessor drive the AI.
        // update also reads AIProcessor.doomAgent, so it depends on this line having run.
        turnAgent.processor = AIProcessor;

//        Making all things inside work.
        openWorld.process();
        storyAgent = new StoryAgent(this);

//        Making all maximally visible.
        timer.maximizeCompositionPriority(drawStorage);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        // The map panel is drawn first so everything after it lies on top. The pending facility
        // and the red borders come last.
        mapPanel.render(gx);
        drawAllActive();

        basePanel.render(gx);
        surfacePanel.render(gx);

        if (placementFacility != null)
            placementFacility.draw();

        if (focusedFacility != null)
            focusedFacility.drawBorders(gx, Color.red);

        if (focusedMinion != null)
            focusedMinion.drawBorders(gx, Color.red);

    }

    /**
     * Clears every kind of selection. The pending facility is removed as a marker before its
     * reference is dropped, and the name labels are set to a single space.
     */
    public void deselectMarker()
    {
        researchPanel.disable();
        basePanel.fName.setText(" ");
        surfacePanel.fName.setText(" ");
        detailsPanel.disable();
        weatherPanel.disable();

        if (placementFacility != null)
        {
            removeMarker(placementFacility);
            placementFacility = null;
        }
        basePanel.focusedLandmark = null;
        basePanel.focusedLandmarkMarker = null;

        surfacePanel.focusedLandmark = null;
        surfacePanel.focusedLandmarkMarker = null;

        focusedFacility = null;
        focusedMinion = null;
    }

    public void placeLandmark(Facility f)
    {
        // Costs are re-evaluated first so the check uses current values. If the cost is not met,
        // nothing on the map changes.
        f.landmark.reEvaluate();
        if (f.landmark.costReqs.isFulfilled())
        {
//            Switch the terrain under the landmark to its shadowed variant.
            Tile t = map.tile[f.mapCoords.getIntX()][f.mapCoords.getIntY()];
            // Only "inside" and "outside" terrains have a shadowed variant; any other terrain is
            // left unchanged.
            switch (t.terrain.LName.value)
            {
                case "inside":
                    t.changeTerrain("space_shadow");
                    break;
                case "outside":
                    t.changeTerrain("outside_shadow");
                    break;
            }
           
            // Visible tiles are recounted after the terrain swap and before placement. The cost
            // actions run last, so the cost is paid only once the facility is on the map.
            map.recountOnScreenTiles();
            map.placeLandmark(f);
            f.landmark.costActs.process();
        }
    }

    public void placeMarker(Marker m)
    {

    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
        super.update(gc, sbg, delta);

        processClickScrolling();

        // The pending facility follows the cursor only while a tile marker is hovered. Hovering
        // anything else leaves it at its last tile.
        if (placementFacility != null)
            if (hoveredMarker != null && hoveredMarker.markerID() == Marker.MarkerType.TileMarker)
            {
                Tile tile = (Tile) hoveredMarker;
                placementFacility.mapCoords.x = tile.mapCoords.x;
                placementFacility.mapCoords.y = tile.mapCoords.y;
                placementFacility.calcImagePosition();
            }

        if (input.isMousePressed(Input.MOUSE_RIGHT_BUTTON))
            deselectMarker();

        turnAgent.checkProcessor();
        clickAgent.checkProcessor();
        timer.setText("Time till collision: " + AIProcessor.doomAgent.counter);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game)
    {

        // The tech lookup runs only after NUMPAD1 is pressed, because && stops at the first false
        // test.
        if (pressedKey(Input.KEY_NUMPAD1) && Tech.getTechByCode("harmonicariffs").isResearched)
            Sounds.play("harmonice");

        if (pressedKey(Input.KEY_E))
            enterState(Omega.EcosystemStateID);

        if (pressedKey(Input.KEY_W))
            enterState(Omega.WorkshopStateID);

        if (pressedKey(Input.KEY_N))
        {
        }
        processKeyboardScrolling(eyeStep);
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        super.processClickedMarker(clickedMarker, Game);

    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException
    {
        super.enter(container, game);
        // A false tutorial flag on Detonator turns the tutorial off for good. tutorialStarted
        // makes sure the story is queued at most once, however often the state is entered.
        if (!Detonator.INSTANCE.tutorialIsOn.value)
            tutorial = false;

        if (tutorial && !tutorialStarted)
        {
            storyAgent.queueStory("tutorial");
            tutorialStarted = true;
        }

        // The main track starts on every entry.
        MusicTrack.play("main");
    }

    /**
     * Returns the first minion in list order that has no task, or null when all are busy or the
     * list is empty.
     */
    public Minion findFreeMinion()
    {
        for (Minion m : Minion.minions)
            if (m.assignedTask == null)
                return m;

        return null;
    }

    /**
     * Sets both sides of the link so the minion and the task each refer to the other.
     */
    public void assignMinion(Minion m, Task t)
    {
        m.assignedTask = t;
        t.assignedMinion = m;
    }

    public void addTask(Coords setCoords, Task.TaskType setType)
    {
        // The task is registered even when no minion is free, and it then stays unassigned. Only
        // tunnel tasks get the "dig" action.
        Task newTask = new Task(setCoords, setType, map.getTile(setCoords.getIntX(), setCoords.getIntY()));
        Task.tasks.add(newTask);
        if (setType == Task.TaskType.tunnel)
            newTask.action = Action.getActionByCode("dig");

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
        // Each click while the tutorial is running advances the story. Reaching the end of the
        // current branch ends the tutorial.
        if (tutorialStarted && clickedAnywhere())
        {
            storyAgent.processClickAnywhere();
            if (storyAgent.nowStory.branches.currentBranch.atBranchEnd)
                tutorial = false;
        }

        if (placementFacility == null)
        {
            if (mapPanel.toggleDigsite.isFocused)
            {
                // The "marked" effect stops repeat clicks on the same tile from queueing duplicate
                // tunnel tasks.
                if (clickedTile.terrain.hasTag("tunnellable") && !clickedTile.hasEffectByCode("marked"))
                {
                    addTask(clickedTile.mapCoords, Task.TaskType.tunnel);
                    clickedTile.addEffectByCode("marked");
                }
                if (clickedTile.terrain.hasTag("tunnellable") && clickedTile.hasEffectByCode("marked"))
                {
//                    Task team
                }
            }
        } else
        {
//            Place structure.
            if (placementFacility != null && (("base".equals(((Landmarks) placementFacility.landmark).group) &&
                    clickedTile.terrain.hasTag("buildable") && clickedTile.landmarks.isEmpty()) ||
                    ("surface".equals(((Landmarks) placementFacility.landmark).group) &&
                            clickedTile.terrain.hasTag("surfacebuildable") && clickedTile.landmarks.isEmpty())))
            {
                placeLandmark(placementFacility);
                // The reference is cleared before deselectMarker runs, so that method does not
                // remove the just-placed facility via removeMarker.
                placementFacility = null;
                deselectMarker();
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

        // The cast assumes every clicked unit is a Minion. The facility focus is cleared so only
        // the minion is outlined, and the details panel shows the creature's description.
        Minion m = (Minion) clickedUnit;
//        TODO Draw where the options are from the underlying entity.
        focusedMinion = m;
        focusedFacility = null;
//        TODO Add close details
        basePanel.disable();
        researchPanel.disable();
        detailsPanel.disable();
        detailsPanel.enable();
        focusedMinion.creature.playFocusSound();
        detailsPanel.fBuild.setText(m.creature.desc + "");
    }

    @Override
    public void processClickedLandmark(Landmark clickedLandmark)
    {
        Facility f = (Facility) clickedLandmark;
//        TODO Draw where the options are from the underlying Facility.

        focusedFacility = f;
        focusedMinion = null;
//        TODO Add close details
        basePanel.disable();
        researchPanel.disable();
        detailsPanel.disable();
        weatherPanel.disable();
        // Facilities tagged "weather" open the weather panel instead of the details panel, with no
        // focus sound. The current-task label on the details panel is updated in both cases.
        if (!focusedFacility.landmark.hasTag("weather"))
        {
            detailsPanel.enable();
            focusedFacility.playFocusSound();
            detailsPanel.fBuild.setText(focusedFacility.landmark.LName.value + " Facility");
        } else
            weatherPanel.enable();
        if (focusedFacility.currentAction != null)
            detailsPanel.fName.setText("Current Task: " + focusedFacility.currentAction.LName);
        else
            detailsPanel.fName.setText(" ");
    }

    @Override
    public void processClickedActionButton(TextMarker clickedButton)
    {
//          TODO Clicked action button is for the Facility/Creature.
        Action tehAction = clickedButton.relatedAction();

        // This needs a focused facility. A non-instant action becomes that facility's current
        // action. An instant one runs at once, after Detonator's activeLandmark is set so the
        // action has its target.
        if (!tehAction.hasTag("instant"))
        {
            focusedFacility.currentAction = tehAction;
            detailsPanel.fName.setText(focusedFacility.currentAction.LName);
        } else
        {
//            Supply action with target.
            Detonator.INSTANCE.activeLandmark = focusedFacility;
            tehAction.fullProcessing();
        }
    }
}
