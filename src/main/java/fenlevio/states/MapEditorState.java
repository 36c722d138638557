/*
 * Edits the current map. On its first entry it hands the map's tiles to the state, then lays out
 * one clickable icon per creature, landmark and terrain type, plus two save buttons. Clicking an icon
 * arms a placement mode held in selectionMode, selectedType and placementEntityID. A later click
 * on a tile then places a unit, places a landmark, or paints new terrain there. Arrow keys move
 * the map view by 0.5 per press, and saveMap writes the map as text rows of terrain codes followed
 * by placement lines.
 */
package fenlevio.states;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MapEditorState extends SlickStateTemplate {

    public final int upCoord = 500;
    public final int leftCoord = 400;

    public ButtonGroup creatureButtons;
    public ButtonGroup landmarkButtons;
    public ButtonGroup terrainButtons;

    /**
     * The icon currently armed for placement, or null. render outlines it, and clicking it again
     * disarms it.
     */
    public Marker focusedMarker = null;

    /**
     * ID of the creature, landmark or terrain type to place, copied from the clicked icon's
     * relatedNode. Its meaning depends on selectedType.
     */
    public int placementEntityID;
    public TextMarker saveButton, saveButton2;
    public static IntBar healthBar, funBar;

    public Image addTilesBlock;

    public final int interfaceX = 40;
    public final int interfaceY = 320;

    selectionTypes selectedType;

    /**
     * placeTrap is the mode used for landmark placement.
     */
    public static enum selectionTypes {
        placeEnemy, placeTrap, placeTerrain
    }

    /**
     * True while an icon is armed. Tile clicks are ignored while this is false.
     */
    public boolean selectionMode = false;

    public MapEditorState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        this.stateID = setStateID;
        this.infoFont = Fonts.Droid_Sans_16_No_Outline;
        this.textFont = Fonts.Droid_Sans_16_No_Outline;
        // Images.tileBorder32 is set here so that render can outline the focused icon.
        Images.tileBorder32 = Images.getImageByCode("tile_borders");

        actionButtons = this.addGroup(810, 100);

        creatureButtons = this.addGroup(855, 100);
        landmarkButtons = this.addGroup(855, 100);
        terrainButtons = this.addGroup(855, 100);

        infoWindow = this.addInfoGroup(300, 50);
    }

    /**
     * Lays out icons in three rows starting at (40, 320): creatures at y 320, landmarks at 360,
     * and terrain at 410. Each icon is shifted right by its image width plus 3 for each index, so
     * 32-pixel icons land at x 40, 75 and 110. Each icon keeps its type in relatedNode and its
     * group in inGroup, which processClickedMarker checks. The save buttons follow at x 800, y 460
     * and 510.
     */
    public void loadData() {
        int setX = interfaceX;
        int setY = interfaceY;
        int x = 0;
        for (Creatures c : Creatures.creatures) {
            this.addMarker(c.image, c.image, setX + (c.image.getWidth() + 3) * x, setY);
            Marker.lastMarker.relatedNode = c;
            Marker.lastMarker.inGroup = creatureButtons;
            x++;
        }
        x = 0;
        setY += 40;
        for (Landmarks l : Landmarks.landmarks) {
            this.addMarker(l.image, l.image, setX + (l.image.getWidth() + 3) * x, setY);
            Marker.lastMarker.relatedNode = l;
            Marker.lastMarker.inGroup = landmarkButtons;
            x++;
        }
        x = 0;
        setY += 50;
        for (Terrain t : Terrain.terrains) {
            this.addMarker(t.image, t.image, setX + (t.image.getWidth() + 3) * x, setY);
            Marker.lastMarker.relatedNode = t;
            Marker.lastMarker.inGroup = terrainButtons;
            x++;
        }
        actionButtons.complete();
        setX = 800;
        setY += 50;
        saveButton = this.addTextMarker(textFont, lastButtonImage, lastHoveredButtonImage, "Save as alt", setX, setY, -1);
        setY += 50;
        saveButton2 = this.addTextMarker(textFont, lastButtonImage, lastHoveredButtonImage, "Save as main", setX, setY, -1);
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        this.drawAllActive();
        this.drawCoords(600, 30);
        if (this.focusedMarker != null) {
            // The border is drawn at the armed icon's screen position, after everything else.
            Images.tileBorder32.draw((int) focusedMarker.screenCoords.x, focusedMarker.screenCoords.getIntY());
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
        // Each arrow key moves the view by 0.5 on one axis, and the on-screen tiles are recounted
        // right after each move.
        if (this.pressedKey(Input.KEY_RIGHT)) {
            Maps.currentMap.moveEye(0.5, 0);
            Maps.currentMap.recountOnScreenTiles();
        }
        if (this.pressedKey(Input.KEY_LEFT)) {
            Maps.currentMap.moveEye(-0.5, 0);
            Maps.currentMap.recountOnScreenTiles();
        }
        if (this.pressedKey(Input.KEY_UP)) {
            Maps.currentMap.moveEye(0, -0.5);
            Maps.currentMap.recountOnScreenTiles();
        }
        if (this.pressedKey(Input.KEY_DOWN)) {
            Maps.currentMap.moveEye(0, 0.5);
            Maps.currentMap.recountOnScreenTiles();
        }
    }

    /**
     * Writes into the maps folder of the current module's data directory and overwrites any file
     * with that name. Tiles are read 1-based: rows my from 1 to sizeY, each row holding the
     * charCode of columns mx from 1 to sizeX. A 3x2 map therefore gives two lines of three
     * characters, then the line "end", the line "id code" with the map's own code, then one
     * "placelandmark x y code" line per landmark and one
     * "placecreature x y code" line per unit, using bind codes rather than numeric IDs. I/O errors
     * are logged, not thrown.
     */
    public void saveMap(String toFile) {
        FileWriter fstream = null;
        try {
            int mx, my;
            fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "maps/" + toFile);
            BufferedWriter out = new BufferedWriter(fstream);
            // mx is set only in the outer initialiser, so it must be reset to 1 after each row
            // below, or every row after the first would write nothing.
            for (my = 1, mx = 1; my <= Maps.currentMap.sizeY; my++) {
                for (; mx <= Maps.currentMap.sizeX; mx++) {
                    out.write(Maps.currentMap.tile[mx][my].terrain.charCode);
                }
                out.write("\n");
                mx = 1;
            }
            out.write("end");
            out.write("\n");
            out.write("id " + Binding.getBindCode(Binding.mapBinding, Maps.currentMap.ID));
            out.write("\n");
            for (Landmark l : Maps.currentMap.landmarks) {
                out.write("placelandmark " + l.mapCoords.getIntX() + " " + l.mapCoords.getIntY() + " " + Landmarks.getBindCode(l.landmark.ID));
                out.write("\n");
            }
            for (Unit u : Maps.currentMap.units) {
                out.write("placecreature " + u.mapCoords.getIntX() + " " + u.mapCoords.getIntY() + " " + Creatures.getBindCode(u.creature.ID));
                out.write("\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(MapEditorState.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The FileWriter is closed again here so that it is released even when a write throws
            // before out.close runs.
            try {
                if (fstream != null) {
                    fstream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(MapEditorState.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // Tile clicks act only while an icon is armed. Other marker types fall through to the icon
        // and button checks below.
        if (selectionMode) {
            if (clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
                Tile tryTile = (Tile) clickedMarker;
                // Units are produced only on moveable tiles, through the factory installed by the
                // loading state, at the tile's map coordinates.
                if (selectedType == selectionTypes.placeEnemy && tryTile.isMoveable()) {
                    Detonator.INSTANCE.creatureFactory.produceUnit(placementEntityID, (int) tryTile.mapCoords.x, (int) tryTile.mapCoords.y, Maps.currentMap);
                }
                if (selectedType == selectionTypes.placeTrap && tryTile.isMoveable()) {
                    // A landmark goes on a moveable tile only when the terrain one row below (y +
                    // 1) can be stood on, so never on the bottom row.
                    if ((int) tryTile.mapCoords.y < Maps.currentMap.sizeY && Maps.currentMap.tile[(int) tryTile.mapCoords.x][(int) tryTile.mapCoords.y + 1].terrain.canStandOn) {
                        Maps.currentMap.placeLandmark((int) tryTile.mapCoords.x, (int) tryTile.mapCoords.y, placementEntityID);
                    }
                }
                // Terrain is repainted whether or not the tile is moveable.
                if (selectedType == selectionTypes.placeTerrain) {
                    tryTile.changeTerrain(placementEntityID);
                }
            }
        }
        // Clicking the armed icon again disarms it and clears the focus, while clicking any other
        // creature icon arms that one. placementEntityID and selectedType are updated in both
        // cases. For example, clicking creature A and then A again leaves selectionMode false with
        // A's ID still stored.
        if (clickedMarker.inGroup == creatureButtons) {
            if (clickedMarker == focusedMarker) {
                selectionMode = false;
            } else {
                selectionMode = true;
            }
            if (selectionMode) {
                focusedMarker = clickedMarker;
            } else {
                focusedMarker = null;
            }
            placementEntityID = clickedMarker.relatedNode.ID;
            selectedType = selectionTypes.placeEnemy;
        }
        // Uses the same toggle as the creature icons, but arms landmark placement.
        if (clickedMarker.inGroup == landmarkButtons) {
            if (clickedMarker == focusedMarker) {
                selectionMode = false;
            } else {
                selectionMode = true;
            }
            if (selectionMode) {
                focusedMarker = clickedMarker;
            } else {
                focusedMarker = null;
            }
            placementEntityID = clickedMarker.relatedNode.ID;
            selectedType = selectionTypes.placeTrap;
        }
        // Uses the same toggle again, this time arming terrain painting.
        if (clickedMarker.inGroup == terrainButtons) {
            if (clickedMarker == focusedMarker) {
                selectionMode = false;
            } else {
                selectionMode = true;
            }
            if (selectionMode) {
                focusedMarker = clickedMarker;
            } else {
                focusedMarker = null;
            }
            placementEntityID = clickedMarker.relatedNode.ID;
            selectedType = selectionTypes.placeTerrain;
        }
        // "Save as alt" writes out.map and "Save as main" writes map.map, both in the module's
        // maps folder.
        if (clickedMarker == saveButton) {
            this.saveMap("out.map");
        }
        if (clickedMarker == saveButton2) {
            this.saveMap("map.map");
        }
        // Every click, tile clicks included, goes to checkClickEffect last.
        this.checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // Maps.currentMap must already exist here. On-screen tiles are recounted before the map's
        // markers and tiles are passed in, and loadData adds the icons after them, on the first
        // entry only.
        Maps.currentMap.recountOnScreenTiles();
        if (saveButton == null) {
            this.passMarkerNoHover(Maps.currentMap);
            this.passMapTiles(Maps.currentMap);
            this.loadData();
        }
    }

}
