/*
 * Runs the main turn-based submarine screen: the tile map, four crew portraits, resource bars,
 * action buttons and a message log. The constructor binds shared images and values, makes the
 * ProcessTurn instance and builds the GUI groups. init then loads the first phase, picks the
 * player's sailor, adds the portraits and records the rooms found on the map. Clicks on tiles,
 * landmarks, units and action buttons work through the static activeSailor, and its action buttons
 * and location info are rebuilt whenever the selection or its job changes. Pressing N hands the
 * turn to the ProcessTurn instance.
 */
package submarine.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import submarine.BindGlobalValues;
import submarine.Crew;
import submarine.GameData;
import submarine.ProcessTurn;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.TileEffect;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericTiledMapState;

public class TiledMapState extends GenericTiledMapState
{
    
    /**
     * This class serves as both a map state and an administrative state.
     */
    
    public InfoGroup unitInfo;
    /**
     * Static, so the log and location panel are shared by every instance and reachable without
     * one; every message written here first calls restartFilling, so the log shows only the latest
     * line.
     */
    public static InfoGroup messageLog;
    public static InfoGroup locationInfo;
    
    public ButtonGroup crewMembers, gameButtons;
    
    public boolean inSelectMode = false;
    public int activeAction;
    /**
     * The sailor that clicks, number keys and action buttons act on; it is null until init sets it
     * to Crew.pc.
     */
    public static Crew activeSailor;
    
    public Image portraitBorder;
    
    public Image busy_marker;
    
    /**
     * Rooms gathered by collectAllLandmarks; the list is static and only appended to here, so each
     * further call adds the same rooms again.
     */
    public static ArrayList<Landmark> allLandmarks = new ArrayList<Landmark>();
    
    public TiledMapState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        
        bindImages();
        BindGlobalValues.performBind();
        ProcessTurn.recalculateLevels();
        turnProcessor = new ProcessTurn();
        
        gameButtons = addGroup(660, 670);        
        gameButtons.addOption("Next turn");
        // The button just added as Next turn is kept as the end-turn button.
        endTurnButton = gameButtons.returnLastButton();
        
        unitInfo = addInfoGroup(500, 400);
        actionButtons = addGroup(660, 470);
        
        crewMembers = addGroup(570, 2);
        messageLog = addInfoGroup(90, 600);
        locationInfo = addInfoGroup(710, 370);
        hoverInfo = addInfoGroup(700, 300);
 
    }
    
    public final void bindImages()
    {
        Images.tileBorder32 = Images.getImageByCode("tile_borders");
        portraitBorder = Images.getImageByCode("portrait_borders");
        PathFinder.path_marker = Images.getImageByCode("path_marker");
        PathFinder.reachable_path_marker = Images.getImageByCode("path_marker_green");
        busy_marker = Images.getImageByCode("working");
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);

        runPhaseSetup("phase_1");

        // Must be set before recalculateActions below and before the first render, which
        // dereferences it.
        activeSailor = Crew.pc;
        
        // Portraits are added in team order, so portrait i belongs to sailor i; render and
        // processClickedMarker rely on a sailor's ID matching that index. With fewer than four
        // sailors, get throws IndexOutOfBoundsException.
        crewMembers.addNodeOption(Images.getImageByCode("crew1"), GameData.sailorTeam.get(0));
        crewMembers.addNodeOption(Images.getImageByCode("crew2"), GameData.sailorTeam.get(1));
        crewMembers.addNodeOption(Images.getImageByCode("crew3"), GameData.sailorTeam.get(2));
        crewMembers.addNodeOption(Images.getImageByCode("crew4"), GameData.sailorTeam.get(3));
        
        activeSailor.recalculateActions(actionButtons, locationInfo);
        collectAllLandmarks();
    }
    
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
            throws SlickException
    {
        Detonator.INSTANCE.drawAgent.checkProcessor();
        
        systemFont.drawString(45,700,"Turn: " + GameData.turnCounter );
        
       
        if (activeSailor != null ) {
            
            // Frames the active sailor on the map and its portrait; the portrait is found by using
            // the sailor's ID as an index into the crew group.
            Images.tileBorder32.draw( (int)activeSailor.screenCoords.x, activeSailor.screenCoords.getIntY() );
            portraitBorder.draw( (int)crewMembers.elements.get(activeSailor.ID).screenCoords.x, crewMembers.elements.get(activeSailor.ID).screenCoords.getIntY() );
        }
        
        GameData.foodBar.draw();
        GameData.airBar.draw();
        GameData.moraleBar.draw();
        GameData.waterBar.draw();
       

        boolean allBusy=true;
        for (Crew s : GameData.sailorTeam) {
            // A sailor with a job but no running animation counts as busy: the marker goes on its
            // map position and on its portrait, offset 2 pixels right and down.
            if (s.currentAction != null && s.currentAction.unitAnimation == null) {
                busy_marker.draw( (int)s.screenCoords.x, s.screenCoords.getIntY() );
                busy_marker.draw( (int)crewMembers.elements.get(s.ID).screenCoords.x + 2, crewMembers.elements.get(s.ID).screenCoords.getIntY() + 2 );
            }
            else
                allBusy = false;
        }
        
        // Runs every frame, so the location panel follows the active sailor's tile as it moves.
        activeSailor.reloadTileDescription(locationInfo);
        
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta)
            throws SlickException
    {
        super.update(gc, sbg, delta); //nothing special here
    }
    
    public void selectSailor(int theOne)
    {
        // theOne indexes sailorTeam, 0 to 3 from the keys; the action buttons and location panel
        // are rebuilt for the newly chosen sailor.
        activeSailor = GameData.sailorTeam.get(theOne);
        activeSailor.recalculateActions(actionButtons, locationInfo);
    }
    
    @Override
    public void processPressedKey(Input input, StateBasedGame game)
    {
        // The checks are independent, so if several number keys register in one frame, the highest
        // one wins.
        if(pressedKey(Input.KEY_1)) selectSailor(0);
        if(pressedKey(Input.KEY_2)) selectSailor(1);
        if(pressedKey(Input.KEY_3)) selectSailor(2);
        if(pressedKey(Input.KEY_4)) selectSailor(3);
        if(pressedKey(Input.KEY_N)) turnProcessor.process();

    }
    
    @Override
    public void fillTileHoverInfo(Tile fromTile)
    {
        super.fillTileHoverInfo(fromTile);
        if (!fromTile.effects.isEmpty()) {
            for(TileEffect e : fromTile.effects) {
                // Damage effects show progress toward damagemaxlevel: with a maximum of 10, a
                // value of 7 is shown as 7/10 damage points, and 10 or more is shown as a
                // malfunction. Any other effect is listed with its hazard points left.
                if (e.effect.ID == Binding.getBinding(Binding.effectBinding, "broken")) {
                    if (e.unitsLeft.value >= Detonator.INSTANCE.getBindedValue("damagemaxlevel").value ) {
                        hoverInfo.addOption("Malfunction:  " +  e.unitsLeft + " damage points");
                    }
                    else hoverInfo.addOption("" + e.effect.desc + ":  " + e.unitsLeft
                            + "/" + Detonator.INSTANCE.getBindedValue("damagemaxlevel").value + " damage points.");
                }

                else hoverInfo.addOption("" + e.effect.desc + ": " + e.unitsLeft + " hazard points left");
            }

        }
    }
    
    public void collectAllLandmarks()
    {
        // Counts engine rooms, so the first engine tile in tileList order becomes engine1Room and
        // any later one becomes engine2Room.
        int engineCount = 0;
        
        for (Tile t : Maps.currentMap.tileList) {
            if (!t.landmarks.isEmpty()) {
                // Each match stores the tile's first landmark in the matching GameData room field
                // and appends it to allLandmarks.
                if (t.hasLandmarkByCode("generator")) { GameData.generatorRoom = t.landmarks.get(0); allLandmarks.add(GameData.generatorRoom); }
                
                if (t.hasLandmarkByCode("heating")) { GameData.heatingRoom = t.landmarks.get(0); allLandmarks.add(GameData.heatingRoom); }
   
                if (t.hasLandmarkByCode("torpedo")) { GameData.torpedoRoom = t.landmarks.get(0); allLandmarks.add(GameData.torpedoRoom); }
                
                if (t.hasLandmarkByCode("engine")) { 
                    if (engineCount == 0) { 
                        GameData.engine1Room = t.landmarks.get(0); engineCount ++; allLandmarks.add(GameData.engine1Room); 
                    }
                    else { GameData.engine2Room = t.landmarks.get(0); allLandmarks.add(GameData.engine2Room); }
                }
            }
        }
        
    }
    
    @Override
    public void processClickedTile(Tile clickedTile)
    {
        // A click on a tile that holds a unit selects that unit instead of starting a move.
        if (clickedTile.returnUnit() != null) { processClickedUnit(clickedTile.returnUnit()); return; }
        
        // The sailor's current tile; a move only starts if it has no unpassable effects, otherwise
        // the sailor is reported as too busy.
        Tile tryTile = Maps.currentMap.tile[activeSailor.mapCoords.getIntX()][activeSailor.mapCoords.getIntY()];
 
        
        if (!clickedTile.isMoveable())
        {
            // restartFilling clears the log first, so it shows only this message.
            messageLog.restartFilling();
            messageLog.addOption("Unpassable");
            return;
        }
        
        if ( tryTile.hasNoUnpassableEffects() ) {
            
            tryTile = clickedTile;
            // targetTile builds the path. A null path means there is no route and leaves the job
            // unchanged; otherwise the move job is assigned.
            activeSailor.targetTile(tryTile.mapCoords.getIntX(), tryTile.mapCoords.getIntY() );
            
            if (activeSailor.pathfinder.path == null) {
                messageLog.restartFilling();
                messageLog.addOption("Blocked (" + activeSailor.mapCoords.x + ":" + activeSailor.mapCoords.y + " to " + 
                    tryTile.mapCoords.x + ":" + tryTile.mapCoords.y +  ")");
            }
            else activeSailor.assignJob(Action.getActionByCode("move"));
        }
        else { messageLog.restartFilling(); messageLog.addOption("Too busy!"); }
        
        
    }
    
    @Override
    public void processClickedLandmark(Landmark clickedLandmark)
    {
        // A landmark stands on a deck tile: a click on it sends the sailor there.
        processClickedTile(clickedLandmark.currentTile());
    }
    
    @Override
    public void processClickedUnit(Unit clickedUnit)
    {
        // Clicking the already active sailor clears its path and, if it was moving, its job; it
        // then stays selected.
        if (clickedUnit.ID == activeSailor.ID ) {
            
            //simulating double click
            activeSailor.pathfinder.resetPath();
            if (activeSailor.occupation == Crew.moveAction){
                activeSailor.assignJob((Action) null);
            }
        
        }
            
        // The unit's ID is used directly as an index into sailorTeam.
        selectSailor(clickedUnit.ID);
        
    }
    
    @Override
    public void processClickedActionButton(TextMarker clickedButton)
    {
        
        Action nowAction = clickedButton.relatedAction();
        
        activeSailor.assignJob(nowAction);
        
        // Rebuilt after the job is assigned, so the buttons reflect the new job.
        activeSailor.recalculateActions(actionButtons, locationInfo);

    }
    
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        super.processClickedMarker(clickedMarker, Game);
        
        // Only portrait markers select a sailor; the node ID of the clicked portrait picks the
        // team member.
        if (clickedMarker.inGroup == crewMembers) selectSailor( clickedMarker.relatedNode.ID );
       
       
    }
   
    @Override
    public void enter(GameContainer container, StateBasedGame game)
        throws SlickException
    {
        super.enter(container, game);
        MusicTrack.play("strategy");
        // Refilled on each entry, so the panel shows whichever sailor is active at that moment.
        activeSailor.fillInfo(unitInfo);
        unitInfo.setAll(true);
    }
    
}
