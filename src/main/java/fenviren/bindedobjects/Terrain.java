/*
 * Keeps the map tile types read from terrain.dat in a static list, where each entry's position is
 * the number charToTerrain returns for a map character. loadTerrain passes each row to
 * analyzeStringForTerrain. A "terrain" row appends a new entry and makes it lastTerrain, and the
 * keyword rows after it fill in that entry. The shared tile size then comes from the first entry's
 * image.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

/**
 * Terrain class.
 * 
 * Terrain are like world tiles, "tiles" used in most variations of "x level", 
 * RPG, strategies or Rouges.
 * Terrains are placed in maps and are loaded from the terrain file.
 */
public class Terrain extends LesserBindedValue {

    /**
     * Position returned by charToTerrain when no terrain uses the requested character.
     */
    public static int GENERIC_TERRAIN = 0;
    /**
     * Image used in drawing the map
     */
    public Image image = null;
    /**
     * Used in terrain file
     */
    public char charCode;
    /**
     * Movement modifiler
     */
    public float moveCost = 1.0f;
    /**
     * Might be used in some pathfinding
     */
    public boolean canStandOn = false;
    /**
     * Defines a group to which the Terrain belongs too.
     */
    public String group = " ";
    /**
     * Determines the size of the tile.
     */
    public static int tileWidth, tileHeight;
    public static ArrayList<Terrain> terrains = new ArrayList<>();
    /**
     * Every keyword row other than "terrain" writes to this entry, so a "terrain" row must come
     * first or the field is still null.
     */
    public static Terrain lastTerrain;

    public static void loadTerrain() {
        if (StringAnalyst.isFileExist("terrain.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("terrain.dat");
            try {
                while (!reader.eof) {
                    reader.readRow();
                    analyzeStringForTerrain(reader);
                }
                // Only the first terrain's image sets the tile size; if it has no image, the width
                // and height keep their previous values.
                if ((terrains.size() > 0) && (terrains.get(0).image != null)) {
                    tileWidth = terrains.get(0).image.getWidth();
                    tileHeight = terrains.get(0).image.getHeight();
                }
            } finally {
                reader.closeFile();
            }
        }
    }

    public static void analyzeStringForTerrain(StringAnalyst analyst) {
        analyzeStringForTerrain("-NO-", analyst);
    }

    /**
     * The sentinel "-NO-" keeps the row the analyst already holds, and any other string replaces
     * it. The keyword tests are separate ifs, but the literals differ, so a row matches at most
     * one of them.
     */
    public static void analyzeStringForTerrain(String getString, StringAnalyst analyst) {
        boolean withResult = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        String nowStr;
        analyst.getNextString();
        nowStr = analyst.lastStr;
        if (nowStr.equals("terrain")) {
            terrains.add(new Terrain());
            lastTerrain = terrains.get(terrains.size() - 1);
            // The ID comes from the terrain binding of the next token, and the name stays "Tile"
            // until a "name" row replaces it.
            lastTerrain.ID = analyst.getBinding(Binding.terrainBinding);
            lastTerrain.LName.value = "Tile";
            withResult = true;
        }
        if (nowStr.equals("symbol")) {
            lastTerrain.charCode = analyst.getNextChar();
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastTerrain.LName.value = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("tag")) {
            lastTerrain.tags.add(analyst.getNextString());
            withResult = true;
        }
        if (nowStr.equals("group")) {
            lastTerrain.group = analyst.getNextString();
            withResult = true;
        }
        if (nowStr.equals("speed")) {
            lastTerrain.moveCost = analyst.getNextFloat();
            withResult = true;
        }
        if (nowStr.equals("standable")) {
            lastTerrain.canStandOn = true;
            withResult = true;
        }
        if (nowStr.equals("image")) {
            Log.info(nowStr);
            lastTerrain.image = Images.imageList.get(
                    Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }
        if (withResult == false) {
            // An unmatched row is reported only when it is longer than two characters and starts
            // with neither "//" nor "#". So "ab" is ignored, "//note" is treated as a comment and
            // "lava" is logged.
            if (nowStr.length() > 2
                    && nowStr.startsWith("//") == false && nowStr.startsWith("#") == false) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String name() {
        return LName.value;
    }

    /**
     * Searches in list order and takes the first terrain tagged "wall", falling back to '#'.
     */
    public static char getWallSymbol() {
        for (Terrain t : terrains) {
            if (t.hasTag("wall")) {
                return t.charCode;
            }
        }
        return '#';
    }

    public static char getFloorSymbol() {
        for (Terrain t : terrains) {
            if (t.hasTag("floor")) {
                return t.charCode;
            }
        }
        return '.';
    }

    /**
     * counter tracks the position of nowTerrain, and the list must not be empty because next()
     * runs before any hasNext check. With symbols '.', '#', '~', asking for '#' stops the loop at
     * position 1 and returns 1. Asking for 'x' reaches position 2 without a match, logs it and
     * returns GENERIC_TERRAIN.
     */
    public static int charToTerrain(char fromChar) {
        Iterator<Terrain> x = terrains.iterator();
        Terrain nowTerrain = x.next();
        int counter = 0;
        while (x.hasNext() && nowTerrain.charCode != fromChar) {
            nowTerrain = x.next();
            counter++;
        }
        if (nowTerrain.charCode != fromChar) {
            Log.error("unknown terrain " + fromChar);
            counter = GENERIC_TERRAIN;
        }
        return counter;
    }

}
