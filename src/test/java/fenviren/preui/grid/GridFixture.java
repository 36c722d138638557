package fenviren.preui.grid;

import org.newdawn.slick.Image;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;

/**
 * Builds small maps, creatures and missiles without OpenGL: their images are 32x32 stand-ins
 * that only report their size.
 */
public class GridFixture {

    public static Image image() {
        return new Image() {
            {
                inited = true;
                width = 32;
                height = 32;
            }
        };
    }

    /**
     * Makes rows of '.' (floor, terrain 0) and '#' (wall of speed -1, terrain 1) the current map,
     * 1-based like loaded maps, with a fresh tile movement calculator, and clears the catalogues.
     */
    public static Map map(String... rows) {
        Terrain.tileWidth = 32;
        Terrain.tileHeight = 32;
        Terrain.terrains.clear();
        Creatures.creatures.clear();
        Missiles.missiles.clear();
        MapObject.killList.clear();
        for (int x = 0; x < 2; x++) {
            Terrain t = new Terrain();
            t.image = image();
            t.moveCost = x == 0 ? 1 : -1;
            Terrain.terrains.add(t);
        }
        Map map = new Map();
        map.sizeX = rows[0].length();
        map.sizeY = rows.length;
        map.initArrays(map.sizeX + 1, map.sizeY + 1);
        map.fillWithGenerics();
        for (int y = 1; y <= map.sizeY; y++)
            for (int x = 1; x <= map.sizeX; x++)
                if (rows[y - 1].charAt(x - 1) == '#')
                    map.tile[x][y].changeTerrain(1);
        Maps.currentMap = map;
        Detonator.INSTANCE.tileMovementCalculator = new AbstractTileMovementCalculator();
        return map;
    }

    /** Adds a creature of the given hit points and returns its type */
    public static int creature(int maxHP) {
        Creatures c = new Creatures();
        c.image = image();
        c.maxHP = maxHP;
        Creatures.creatures.add(c);
        return Creatures.creatures.size() - 1;
    }

    public static Unit unit(int side, int x, int y, Map map) {
        Unit u = new Unit(x, y, creature(10), map);
        u.setupNew(side, 0, x, y, map);
        return u;
    }

    public static Bullet bullet(int side, int x, int y, double vectorX, Map map) {
        Missiles m = new Missiles();
        m.image = image();
        Missiles.missiles.add(m);
        Bullet b = new Bullet(x, y, Missiles.missiles.size() - 1, map);
        Bullet.setupNew(b, side, 0, x, y, map);
        b.vectorX = vectorX;
        b.damage = 3;
        return b;
    }
}
