/*
 * Game-play state on the tiled map. The constructor sets fonts, a FrameGuard drawing through a
 * PrehistoricDrawAgent, action buttons filled from Action.actions, a hover info panel, and an
 * end-turn button with its processor. It also points the static turnCounter at Detonator's counter
 * and resets it to 1. Clicking one of your ships focuses it, plays a random saying and lowers the
 * music; render then outlines that ship, and the end-turn button advances turnCounter through
 * EndTurnProcessor.
 */
package prirora.states;

import java.util.Random;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import prirora.EndTurnProcessor;
import prirora.Ship;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.TLong;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericTiledMapState;
import fenviren.preui.rendering.MapLayer;

public class LazersTiledMapState extends GenericTiledMapState {

    /**
     * Sound keys; each focus plays one chosen uniformly at random.
     */
    private static final String[] SAYINGS = {"say_1", "say_2", "say_3", "say_4", "say_5", "say_6"};
    private static final Random RANDOM = new Random();

    /**
     * Null until a ship of your side is clicked; render outlines it only when set.
     */
    public Ship focusedShip = null;
    
    public FrameGuard drawAgent;
    MapLayer mapLayer;
    
    public LazersTiledMapState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        
        stateID = setStateID;
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        drawAgent = new FrameGuard();
        drawAgent.processor = new PrehistoricDrawAgent();
        
        actionButtons = addGroup(410, 410);
        actionButtons.fillFromArrayList(Action.actions);
        actionButtons.complete();
        hoverInfo = addInfoGroup(620, 410);

        turnProcessor = new EndTurnProcessor();
        endTurnButton = addGroup(780, 680).addOption("End turn");
        
        // Static, so EndTurnProcessor can reach the same counter object; each construction resets
        // the turn to 1.
        turnCounter = Detonator.INSTANCE.turnCounter;
        turnCounter.value = 1;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // The focused ship's borders are drawn after the FrameGuard's pass.
        drawAgent.checkProcessor();


        if (focusedShip != null) {
            focusedShip.drawBorders(gx);
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    public static TLong turnCounter;
    public boolean selectionMode = false;
    
    @Override
    public void processClickedUnit(Unit clickedUnit) {
        // Units on other sides are ignored; the cast relies on units of your side being Ships,
        // which LazersCreatureFactory produces.
        if (clickedUnit.side.value == Ship.yourSide.value) focusYourShip((Ship) clickedUnit);
    }

    public void focusYourShip(Ship clickedShip) {
        focusedShip = clickedShip;
        Sounds.play(SAYINGS[RANDOM.nextInt(SAYINGS.length)]);
        // Sets music volume to 0.05 on every focus, not only the first.
        MusicTrack.setVolume(0.05);
    }
    
    @Override
    public void processClickedButton(TextMarker clickedButton) {

    }

    @Override
    public void processPressedKey(Input input, StateBasedGame Game) {

    }

    @Override
    public void processClickedTile(Tile clickedTile) {
        Log.info("clicked tile");
        if (clickedTile.isMoveable()) {
            
        }
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // On-screen tiles are recounted each time the state is entered, after the generic enter
        // logic.
        Maps.currentMap.recountOnScreenTiles();
    }
    
    @Override
    public void processEndTurnButton() {
        // Increments and logs the shared turn counter.
        turnProcessor.process();
    }
    
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        super.processClickedMarker(clickedMarker, Game);
    }
}
