package fenviren.preui.objects.states;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;

/**
 * Base of the games' map screens (ID 6). It keeps the shown map (mapLink), scrolls its view with
 * the arrow keys and when the mouse rests at a window edge, shows a hovered tile's info in
 * hoverInfo through fillTileHoverInfo, and ends the turn through turnProcessor when endTurnButton
 * is clicked. The subclass creates the button and the processor.
 */
public abstract class GenericTiledMapState extends SlickStateTemplate {

    /** Width in pixels of the window border band that scrolls the map. */
    public static final int scrollBorder = 10;

    public GenericMap mapLink;
    public ClickProcessor turnProcessor;
    public TextMarker endTurnButton;
    public RealTimeGuard scrollGuard = new RealTimeGuard(100);

    public GenericTiledMapState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        mapLink = Maps.currentMap;
    }

    /**
     * Moves the view one tile towards the window edge the mouse rests on, at most once per
     * scrollGuard delay.
     */
    public void processClickScrolling() {
        if (!Mouse.isInsideWindow() || !scrollGuard.isClickTime()) return;
        int x = input.getMouseX(), y = input.getMouseY();
        int dx = 0, dy = 0;
        if (x < scrollBorder) dx = -1;
        if (x >= container.getWidth() - scrollBorder) dx = 1;
        if (y < scrollBorder) dy = -1;
        if (y >= container.getHeight() - scrollBorder) dy = 1;
        if (dx != 0 || dy != 0) {
            mapLink.moveEye(dx, dy);
            mapLink.recountOnScreenTiles();
        }
    }

    /**
     * Moves the view by step tiles for each pressed arrow key.
     */
    public void processKeyboardScrolling(Int step) {
        if (pressedKey(Input.KEY_RIGHT)) mapLink.moveEye(step.value, 0);
        if (pressedKey(Input.KEY_LEFT)) mapLink.moveEye(-step.value, 0);
        if (pressedKey(Input.KEY_UP)) mapLink.moveEye(0, -step.value);
        if (pressedKey(Input.KEY_DOWN)) mapLink.moveEye(0, step.value);
        mapLink.recountOnScreenTiles();
    }

    /**
     * Tiles show their info through fillTileHoverInfo, which subclasses extend; other markers
     * as in SlickStateTemplate.
     */
    @Override
    public void updateHoverInfo() {
        if (hoverInfo != null && lastHoveredMarker != hoveredMarker && hoveredMarkerType() == Marker.MarkerType.TileMarker) {
            processHoverChange();
            hoverInfo.restartFilling();
            fillTileHoverInfo((Tile) hoveredMarker);
            hoverInfo.complete();
            hoverInfo.setAll(true);
            lastHoveredMarker = hoveredMarker;
        } else {
            super.updateHoverInfo();
        }
    }

    public void fillTileHoverInfo(Tile fromTile) {
        fromTile.reEvaluate();
        fromTile.fillInfo(hoverInfo);
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        super.processClickedMarker(clickedMarker, game);
        if (clickedMarker == endTurnButton) processEndTurnButton();
    }

    public void processEndTurnButton() {
        turnProcessor.process();
    }
}
