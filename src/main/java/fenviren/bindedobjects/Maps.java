/*
 * Catalogues and loads text map files. In each file, the tile rows come first and end at an "end"
 * row or an empty row; the keyword rows after that are parsed separately. The static fields
 * loadStage and loadYCounter are the parse state for these steps, so only one catalogue or load
 * can run at a time. Cataloguing stores a MapInfo with the file path and ID for each .map file.
 * Loading builds a new currentMap, sizes it from a pre-scan, fills the tiles row by row, and swaps
 * its marker and tiles into the game's tiled map state.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapInfo;
import fenviren.preui.objects.general.Coords;
import fenviren.tex.StringAnalyst;

public class Maps
{
    /**
     * Entries are looked up by list position, either directly or through a binding code.
     */
    public static ArrayList<MapInfo> mapCatalogue = new ArrayList<MapInfo>();

    public static ArrayList<Map> maps = new ArrayList<Map>();
    /**
     * loadStage is 0 while tile rows are read and 1 after the terminator row. loadYCounter counts
     * tile rows.
     */
    public static int loadStage = 0;
    public static int loadYCounter = 0;
    public static Map currentMap;

    public static void loadAllMaps()
    {
        File dir = new File(Detonator.INSTANCE.currentModule.dirName + "maps");

        String[] fileList = dir.list();

        // A null list means the directory could not be read. That case is only logged as a
        // warning.
        if (fileList == null)
        {
            Log.warn(Detonator.INSTANCE.currentModule.dirName + "maps");
            Log.warn("Specified directory does not exist!");
        } else
        {
            for (int x = 0; x < fileList.length; x++)
            {
                if (! fileList[x].equals(".svn"))
                {
                    if (fileList[x].endsWith(".map"))
                    {
                        Log.info(fileList[x]);
                        // Only names ending in ".map" are catalogued, and ".svn" entries are
                        // skipped.
                        catalogueMap("maps/" + fileList[x]);
                    }
                }
            }
        }
    }
    public static void catalogueMap(String fromFile)
    {
        StringAnalyst analysts = new StringAnalyst();

        MapInfo newInfo = new MapInfo();
        // The entry is added before the file is read, so it is listed even if the file has no id
        // row.
        mapCatalogue.add(newInfo);
        newInfo.filePath = fromFile;

        analysts.openFile(fromFile);

        // The counters are reset because the last parse left them in stage 1.
        loadStage = 0;
        loadYCounter = 1;

        while (!analysts.eof)
        {
            analysts.readRow();

            Maps.analyzeStringForMapCatalogue(analysts, newInfo);
        }

        analysts.closeFile();
    }
    public static void loadCatalogueMap(String fromFile)
    {
        // The code is resolved to a catalogue entry, and that entry's file path is loaded.
        loadMap(Maps.getMapInfoByCode(fromFile).filePath);
    }
    public static void loadStringMap(String randMap)
    {
        if (currentMap != null)
        {
            // The previous map's marker and tiles are removed before it is replaced.
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }

        StringAnalyst analysts = new StringAnalyst();

        // countMapSize reads up the whole text, which is why parsing needs a second, fresh
        // StringReader.
        analysts.countMapSize(new StringReader(randMap), null);
        analysts.openFile(new StringReader(randMap));

        currentMap = new Map();

        loadStage = 0;
        loadYCounter = 1;

        // The first row is read before sizing but parsed only after the arrays exist.
        analysts.readRow();

        // sizeX is the longest row, and the arrays get one extra cell in each direction. For rows
        // of widths 5, 7 and 6, sizeX is 7 and the arrays are 8 wide.
        currentMap.sizeX = analysts.longestLength;
        currentMap.sizeY = analysts.mapLineCount + 1;

        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;

        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);
        Maps.analyzeStringForMap(analysts);

        while (!analysts.eof)
        {
            // The counter is raised only before rows read in stage 0, and the terminator row
            // lowers it again. For 3 tile rows then "end": the first row counts 1, then 2, then 3,
            // "end" raises it to 4 and lowers it back to 3, so sizeY becomes 3.
            if (loadStage == 0)
            {
                loadYCounter++;
            }

            analysts.readRow();

            Maps.analyzeStringForMap(analysts);
        }

        currentMap.sizeY = loadYCounter;

        Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHover(currentMap);
        Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
    }

    public static void loadMap(int byID)
    {
        loadMap(Maps.getMapInfoByID(byID).filePath);
    }

    public static void loadMap(String fromFile)
    {
        if ((currentMap != null) && (Detonator.INSTANCE.currentGame.getTiledMapState() != null))
        {
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }

        StringAnalyst analysts = new StringAnalyst();

        Log.info("Start loading map");
        analysts.countMapSize(fromFile, null);
        analysts.openFile(fromFile);
        currentMap = new Map();
        loadStage = 0;
        loadYCounter = 1;

        analysts.readRow();

        currentMap.sizeX = analysts.longestLength;
        currentMap.sizeY = analysts.mapLineCount + 1;

        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;

        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);
        Maps.analyzeStringForMap(analysts);

        while (!analysts.eof)
        {
            if (loadStage == 0)
            {
                loadYCounter++;
            }

            analysts.readRow();

            Maps.analyzeStringForMap(analysts);
        }

        currentMap.sizeY = loadYCounter;

        analysts.closeFile();
        // Tiles are passed only when a tiled map state exists, so a map can be loaded before that
        // state is set up.
        if (Detonator.INSTANCE.currentGame.getTiledMapState() != null)
        {
            Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHover(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
        }
    }

    public static void analyzeStringForMap(StringAnalyst fileReader)
    {
        analyzeStringForMap("-NO-", fileReader);
    }

    public static void analyzeStringForMapCatalogue(StringAnalyst fileReader, MapInfo setInfo)
    {
        analyzeStringForMapCatalogue("-NO-", fileReader, setInfo);
    }

    public static void analyzeStringForMapCatalogue(String getString, StringAnalyst fileReader, MapInfo mapInfo)
    {
        // The catalogue pass uses the same stage switch but ignores tile rows. It reads only the
        // id row in stage 1.
        if (! "-NO-".equals(getString))
        {
            fileReader.fullStr = getString;
        }

        String nowStr = fileReader.fullStr;

        if (loadStage == 0)
        {
            if (nowStr.equals("end") || nowStr.length() == 0)
            {
                loadStage = 1;
                loadYCounter--;
            }
        }

        if (loadStage == 1)
        {
            fileReader.getNextString();
            nowStr = fileReader.lastStr;

            if (nowStr.equals("id"))
            {
                // The ID comes from getBinding under type code 10. The token left in lastStr is
                // kept as StringID.
                mapInfo.ID = fileReader.getBinding(Binding.mapBinding);
                mapInfo.StringID = fileReader.lastStr;
            }
        }
    }

    public static void analyzeStringForMap(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            fileReader.fullStr = getString;
        }

        String nowStr = fileReader.fullStr;
        boolean withResult = false;

        if (loadStage == 0)
        {
            // An "end" row or an empty row ends the tile section. The decrement cancels the
            // increment made before this row.
            if (nowStr.equals("end") || nowStr.length() == 0)
            {
                loadStage = 1;
                loadYCounter--;
                withResult = true;
            } else
            {
                // pad short rows with spaces up to the map width
                if (currentMap.sizeX != -1)
                {
                    // Example: with sizeX 7, the row "ab#" gets 4 spaces and reaches length 7.
                    // Rows longer than sizeX are passed through unchanged.
                    if (currentMap.sizeX > nowStr.length())
                    {
                        StringBuilder build = new StringBuilder();
                        build.append(nowStr);

                        while (currentMap.sizeX > build.length())
                        {
                            build.append(" ");
                        }
                        nowStr = build.toString();
                    }
                }

                // Each call hands one row to the Map. Where that row is placed depends on the
                // Map's own state.
                currentMap.translateFromString(nowStr);
                withResult = true;
            }
        }
        if (loadStage == 1)
        {
            // Aliases are expanded before the keyword is taken.
            fileReader.checkForAliases();

            fileReader.getNextString();

            nowStr = fileReader.lastStr;

            if (nowStr.equals("id"))
            {
                // A map joins the maps list only when it has an id row.
                Maps.maps.add(currentMap);
                currentMap.ID = fileReader.getBinding(Binding.mapBinding);
                withResult = true;
            }

            if (! withResult)
            {
                // Other rows fall back to the Tex parser with the full row. Its boolean result
                // decides whether the error below is logged.
                withResult = Tex.analyzeStringForTex(fileReader.fullStr, fileReader, false);
            }
        }

        if (! withResult)
        {
            if (nowStr.length() > 2)
            {
                if (! nowStr.startsWith("//"))
                {
                    // In map files, rows starting with "#" are also treated as comments.
                    if (! nowStr.startsWith("#"))
                    {
                        Log.error("Unknown string: " + nowStr);
                    }
                }
            }
        }
    }

    public static MapInfo getMapInfoByID(int getID)
    {
        return Maps.mapCatalogue.get(getID);
    }

    public static MapInfo getMapInfoByCode(String getCode)
    {
        // The code is lowercased before the binding lookup.
        return Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase()));
    }

    public static Coords getMapCentreByCode(String getCode)
    {
        int y = Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeY;
        int x = Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeX;

        // Integer halving rounds down. For example, 15 by 9 gives (7, 4).
        y /= 2;
        x /= 2;
        return new Coords(x, y);
    }

    public static Coords getMapCentreByID(int getID)
    {
        int y = Maps.mapCatalogue.get(getID).sizeY / 2;
        int x = Maps.mapCatalogue.get(getID).sizeX / 2;

        return new Coords(x, y);
    }

    public static Coords getCurrentMapCentre()
    {
        // Uses currentMap, whose sizeY is the counted number of tile rows.
        int y = currentMap.sizeY / 2;
        int x = currentMap.sizeX / 2;

        return new Coords(x, y);
    }
}
