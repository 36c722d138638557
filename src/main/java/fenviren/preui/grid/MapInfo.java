package fenviren.preui.grid;

/**
 * Catalogue entry of a map file: where it is, its code and its size.
 */
public class MapInfo {

    public String filePath;
    public int ID;
    public String StringID;
    public int sizeX;
    public int sizeY;
}
