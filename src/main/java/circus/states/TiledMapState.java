/*
 * Runs a side-scrolling tile-map screen where the player picks an enemy, trap or terrain button
 * and then clicks map tiles to place that entity, and a start button spawns a player-controlled
 * NPC. The constructor builds the timed agents, the layered background and map renderer, and one
 * row of buttons per entity kind. Each update runs the agents in a fixed order and then moves the
 * camera by however far the NPC travelled. Clicks go through processClickedMarker, which first
 * uses the current selection to place on a tile and then lets button clicks change that selection
 * for the next tile click.
 */
package circus.states;

import circus.FunAgent;
import circus.NPC;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.AIAgent;
import fenviren.preui.agents.BulletAgent;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.InternalTimeAgent;
import fenviren.preui.agents.InternalTimeGuard;
import fenviren.preui.agents.PhysicsAgent;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.agents.UniversalDrawAgent;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.rendering.ImageLayer;
import fenviren.preui.rendering.MapLayer;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

/**
 * Placement selection lives in focusedMarker, selectionMode, selectedType and placementEntityID,
 * which only processClickedMarker changes.
 */
public class TiledMapState extends SlickStateTemplate {

	/**
	 * Initialization
	 */
	public final int upCoord = 500;
	public final int leftCoord = 400;
public ButtonGroup enemyButtons;
public ButtonGroup trapButtons;
public ButtonGroup terrainButtons;

	/**
	 * Each guard is run once per update call; the order in update decides which agent sees the
	 * others' changes first.
	 */
	public InternalTimeGuard turnAgent, physicsAgent, bulletAgent, funAgent;
	public FrameGuard drawAgent;
	/**
	 * Draws the layered scene: the two background images and then the tile map.
	 */
	FrameGuard universalDrawGuard;
	UniversalDrawAgent universalDrawAgent;
	MapLayer mapLayer;
	public RealTimeGuard clickAgent;

	/**
	 * Pointers
	 */
	//State value for reaction to clicking.
public Marker focusedMarker = null;
	//ID of the entity that will be placed on a clicked tile.
	public int placementEntityID;
	public TextMarker startButton ;

	/**
	 * Values for HUD
	 */
	public static IntBar healthBar, funBar;
	
	/**
	 * Graphics value
	 */
	//Scrolling background
	public Image scrollingBackground;
	public Image staticBackground;

	/**
	 * Loaded in the constructor but not read anywhere in this class.
	 */
	public Image addTilesBlock;
	/**
	 * Top-left of the button rows: enemies at y 280, traps at 320, terrain at 370.
	 */
	public final int interfaceX = 40;
	public final int interfaceY = 280;
	
	/**
	 * Which kind of entity a tile click places; set by the last button clicked.
	 */
	public enum selectionTypes{placeEnemy, placeTrap, placeTerrain};
	selectionTypes selectedType;
	/**
	 * True only while a button is focused; tile clicks place nothing while it is false.
	 */
	public boolean selectionMode = false;

	public TiledMapState(GameContainer gc, int setStateID) throws SlickException {

		super(gc, setStateID);
		//Initiate values
		stateID = setStateID;

		// These offsets are static on MapObject, so building this state resets them for all map
		// objects.
		MapObject.screenOffsetX = 0;
		MapObject.screenOffsetY = 0;

		turnAgent = new InternalTimeGuard (1);
		turnAgent.processor = new AIAgent();

		physicsAgent = new InternalTimeGuard (1);
		physicsAgent.processor = new PhysicsAgent();

		bulletAgent = new InternalTimeGuard (1);
		bulletAgent.processor = new BulletAgent();

		funAgent = new InternalTimeGuard (1);
		funAgent.processor = new FunAgent();

		clickAgent = new RealTimeGuard (25);
		clickAgent.processor = new InternalTimeAgent();

		drawAgent = new FrameGuard();
		drawAgent.processor = new PrehistoricDrawAgent();

				universalDrawGuard = new FrameGuard();
				universalDrawAgent = new UniversalDrawAgent();
				
				
				// The back layer gets translation factor 0 and the city layer 0.5.
				ImageLayer backLayer = new ImageLayer (Images.getImageByCode("nightsky"));
				backLayer.translationFactor = 0;
				universalDrawAgent.addLayer(backLayer);
				
				ImageLayer middleLayer = new ImageLayer (Images.getImageByCode("city"));
				middleLayer.translationFactor = 0.5f;
				universalDrawAgent.addLayer(middleLayer);
				
				//Image layers are added before the map layer
				
				mapLayer = new MapLayer();
				
				universalDrawAgent.addLayer(mapLayer);
				
				universalDrawGuard.processor = universalDrawAgent;
		
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		
		Images.tileBorder32 = Images.getImageByCode("tile_borders");

		// The three entity groups share the same position (855, 100).
		actionButtons = addGroup(810, 100);
		enemyButtons = addGroup(855, 100);	
		trapButtons = addGroup(855, 100);	
		terrainButtons = addGroup(855, 100);	
	infoWindow = addInfoGroup(300, 50);
		
	        staticBackground = Images.getImageByCode("nightsky");
        addTilesBlock = Images.getImageByCode("addtiles");
        scrollingBackground = Images.getImageByCode("city");
        int x = 0;
        int setX = interfaceX;
        int setY = interfaceY;
        // Buttons are spaced 35 pixels apart, so the third enemy button lands at x = 40 + 35 * 2 =
        // 110. The code reads Marker.lastMarker right after addMarker, so the two calls must stay
        // together.
        for (Creatures c : Creatures.creatures)
        {
        	if (c.group.equals("enemy")) {
        		addMarker (c.image,  c.image, setX + 35 * x,  setY);
        		Marker.lastMarker.relatedNode = c;
        		Marker.lastMarker.inGroup = enemyButtons;
        		x++;
        	}
        }
			x = 0;
			setY += 40;
			
        for (Landmarks l : Landmarks.landmarks)
        {
        	if (l.group.equals("trap")) {
        		addMarker (l.image,  l.image, setX + 35 * x,  setY);
        		Marker.lastMarker.relatedNode = l;
        		Marker.lastMarker.inGroup = trapButtons;
        		x++;
        	}
        }
        x = 0;
        setY += 50;
        for (Terrain t : Terrain.terrains)
        {
        	if (t.group.equals("canplace")) {
        		addMarker (t.image,  t.image, setX + 35 * x,  setY);
        		Marker.lastMarker.relatedNode = t;
        		Marker.lastMarker.inGroup = terrainButtons;
        		x++;
        	}
        }
        // complete is called only on actionButtons, not on the three entity groups.
        actionButtons.complete();
        setX = 800;
        setY += 50;
        
        // Sits at (800, 420): the terrain row's y of 370 plus 50.
        startButton = addTextMarker (textFont, lastButtonImage, lastHoveredButtonImage, "Start!",  setX,  setY, -1);

    	healthBar = new IntBar (100, 20, Images.getImageByCode("green_bar"));
        passMarkerNoHover(healthBar);
         
    	funBar = new IntBar (50, 450, Images.getImageByCode("fun_bar"));
        passMarkerNoHover(funBar);
        

        Binding.getBinding(Binding.globalValueBinding, "fun");
        Binding.getBinding(Binding.globalValueBinding, "maxfun");

        // The fun bar reads the shared "fun" and "maxfun" values through Detonator.
        funBar.nowValue =  Detonator.INSTANCE.getBindedValue("fun");
        funBar.maxValue =  Detonator.INSTANCE.getBindedValue("maxfun");

        // This writes into the shared bound value, so anything else reading "maxfun" sees 10000
        // too.
        funBar.maxValue.value = 10000;
        funBar.recalculate();

	}


	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}	

	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
	{

		// The background and map are drawn before the older draw agent runs.
		universalDrawGuard.checkProcessor();
		drawAgent.checkProcessor();




		drawCoords(600, 30);

		// The border is drawn last so it appears on top of the selected button.
		if (focusedMarker!=null)
		{
			Images.tileBorder32.draw (focusedMarker.screenCoords.getIntX(), focusedMarker.screenCoords.getIntY());
		}


	}

	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
	{
		super.update (gc, sbg, delta);
		// The NPC's x is saved before the agents run so the camera can move by the same amount
		// afterwards.
		double oldNpcX = 0;
		if (NPC.npc!=null) oldNpcX = NPC.npc.mapCoords.x;


		// Bullets run first, then physics, AI turns, fun and clicks.
		bulletAgent.checkProcessor();
		physicsAgent.checkProcessor();
		turnAgent.checkProcessor();
		funAgent.checkProcessor();
		clickAgent.checkProcessor();

		//Camera follows the NPC horizontally
		if (NPC.npc!=null){
			double npcX = NPC.npc.mapCoords.x;
			// Adds the NPC's change in x to the camera. For example, if the NPC moves from 5.0 to
			// 5.25, the eye moves 0.25 tiles right. The vertical eye position is not changed here.
			Maps.currentMap.eyePosition.x += npcX - oldNpcX;
			Maps.currentMap.recountOnScreenTiles();
		}

		funBar.recalculate();
		// Converts the eye position from tiles to pixels using 32-pixel tiles, so an eye x of 10
		// becomes 320.
		universalDrawAgent.camera.rect.setLocation((float) Maps.currentMap.eyePosition.x * 32.0f, (float)  Maps.currentMap.eyePosition.y * 32.0f);

		// Reassigned every frame so a change to Maps.currentMap reaches the renderer.
		mapLayer.map = Maps.currentMap;

	}



	public void processPressedKey (Input input, StateBasedGame game){
		// The movement keys do nothing until the start button has created the NPC.
		if (pressedKey (Input.KEY_D) && NPC.npc!=null)
		{
			NPC.npc.performAction ("moveright");
		}
		if (pressedKey (Input.KEY_A) && NPC.npc!=null)
		{
			NPC.npc.performAction ("moveleft");
		}
		if (pressedKey (Input.KEY_W) && NPC.npc!=null)
		{
			NPC.npc.performAction ("jump");
		}

		if (pressedKey (Input.KEY_RIGHT))
		{
			// The arrow keys pan the view by half a tile, and visible tiles are recounted after
			// each pan.
			Maps.currentMap.moveEye (0.5, 0);
			Maps.currentMap.recountOnScreenTiles();
		}
		if (pressedKey (Input.KEY_LEFT))
		{
			Maps.currentMap.moveEye (-0.5, 0);
			Maps.currentMap.recountOnScreenTiles();
		}


	}
	
	public void processClickedMarker (Marker clickedMarker, StateBasedGame Game)
	{
		// The tile branch runs before the button branches, so a tile click uses the selection left
		// by an earlier button click.
		if (selectionMode == true) if (clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
			Tile tryTile = (Tile)clickedMarker;
        	if (selectedType == selectionTypes.placeEnemy)
        	{
        		// Enemies are placed only on tiles that are moveable.
        		if (tryTile.isMoveable())
        		{
        			Detonator.INSTANCE.creatureFactory.produceUnit(placementEntityID, (int)tryTile.mapCoords.x, (int)tryTile.mapCoords.y, Maps.currentMap);
        		}
        		
        	}
        	if (selectedType == selectionTypes.placeTrap)
        	{
        		if (tryTile.isMoveable())
        		{
        			// A trap also needs the tile directly below to be standable: a click on (3, 4)
        			// checks (3, 5).
        			if (Maps.currentMap.tile[(int)tryTile.mapCoords.x][(int)tryTile.mapCoords.y + 1].terrain.canStandOn) Maps.currentMap.placeLandmark((int)tryTile.mapCoords.x, (int)tryTile.mapCoords.y, placementEntityID);
        		}
        	}
        	if (selectedType == selectionTypes.placeTerrain)
        	{
        		// Terrain can only replace a tile whose current terrain is in the "canplace"
        		// group.
        		if (tryTile.terrain.group.equals("canplace")){
        		
        			tryTile.changeTerrain(placementEntityID);
        		}
        	}
        } 
		// Clicking the focused button again turns selection off, and clicking any other button in
		// these groups focuses it. The ID and type are still updated when selection turns off, but
		// nothing is placed while selectionMode is false.
		if (clickedMarker.inGroup == enemyButtons) 
		{
			if (clickedMarker == focusedMarker) selectionMode = false;
				else selectionMode = true;
			
			if (selectionMode == true) focusedMarker = clickedMarker;
				else focusedMarker = null;

			placementEntityID = clickedMarker.relatedNode.ID;
        	selectedType = selectionTypes.placeEnemy;
		}
		if (clickedMarker.inGroup == trapButtons) 
		{
			if (clickedMarker == focusedMarker) selectionMode = false;
			else selectionMode = true;
			
			if (selectionMode == true) focusedMarker = clickedMarker;
			else focusedMarker = null;
			
			placementEntityID = clickedMarker.relatedNode.ID;
        	selectedType = selectionTypes.placeTrap;
		}
		if (clickedMarker.inGroup == terrainButtons) 
		{
			if (clickedMarker == focusedMarker) selectionMode = false;
			else selectionMode = true;
			
			if (selectionMode == true) focusedMarker = clickedMarker;
			else focusedMarker = null;
			
			placementEntityID = clickedMarker.relatedNode.ID;
        	selectedType = selectionTypes.placeTerrain;
		}
		
		// Every start click spawns another "npc" unit at tile (2, 2) and restarts the "main"
		// track.
		if (clickedMarker == startButton)
		{
		     //Place a test NPC
            Detonator.INSTANCE.creatureFactory.produceUnit("npc", 2, 2, Maps.currentMap);

			MusicTrack.stop();
			MusicTrack.play ("main");
		}
		
		// Runs for every clicked marker, whatever the branches above did.
		checkClickEffect (clickedMarker);
	}
	
	public void enter(GameContainer container, StateBasedGame game)
	    throws SlickException {
		super.enter(container, game);
		// The visible tiles are recounted before the map layer gets the map.
		Maps.currentMap.recountOnScreenTiles();
		mapLayer.setMap(Maps.currentMap);
		
		StoryPoint.queueStory("phase_1");
		
		// An ID of -1 means there is no story to run at this point.
		int storyID = StoryPoint.currentPoint.ID;
		if (storyID != -1)
		{
			Story nowStory = StoryList.globalStoryList.returnStory (storyID);
			nowStory.processSilently();
		}
		
	}


}
