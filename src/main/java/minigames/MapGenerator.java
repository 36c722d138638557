package minigames;

import java.io.BufferedReader;
import java.util.Random;

import minigames.states.TiledMapState;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.ClickProcessor;

public class MapGenerator extends Maps implements ClickProcessor
{

    public static BufferedReader in;

    public static String randMap = "";
    public static int minMapSize = 10;
    char[] terrain = {'#', ' ',};

    @Override
    public void process()
    {
        randMap = "";
        Random seed = new Random();
        int rows;
        rows = seed.nextInt(25) + minMapSize;
        rows = rows / 2;
        //loop through rows and columns
        for (int i = 0; i <= rows; i++)
        {
            //create top boundary
            if (i == 0)
            {
                for (int y = 0; y <= rows; y++)
                {
                    //add the boundary tile to the String
                    randMap += '#';
                }
                //end of row
                randMap += '\n';
            }
            //loop through middle rows and columns
            for (int y = 0; y <= rows; y++)
            {
                //generate a random number between 0 and the length of the terrain array 
                int r = seed.nextInt(terrain.length);
                //draw a random tile based on the index generated above
                randMap += terrain[r];
            }
            //end of row
            randMap += '\n';
            //create bottom boundary
            if (i == rows)
            {
                for (int y = 0; y <= rows; y++)
                {
                    //add the boundary tile to the String
                    randMap += '#';
                }
                //end of row
                randMap += '\n';
            }
        }



        //load the String as the current map
        loadStringMap(randMap);
        //set the middle of the map to be the player's starting position
        TiledMapState.player.mapCoords = getCurrentMapCentre();
        TiledMapState.player.onMap = currentMap;
        TiledMapState.player.bindToMap();
        TiledMapState.player.bindToTile();

    }
}
