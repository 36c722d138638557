/*
 * Checks that images and maps load with no display. Each test first calls NoGL.install so OpenGL
 * calls do nothing, then points gameDataDir at a data folder. One test writes a small sheet and
 * images.dat into a temporary folder and checks where each tile sits in the sheet. The other loads
 * one map from the circus data twice, with a current game that has no states.
 */
package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;

import fenviren.NoGL;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.states.SlickGame;

//Tile images and maps read from the data files as the loading states read them, without a display
public class TilesAndMapsTest {

    /**
     * JUnit makes a fresh folder before each test and deletes it after, so the written sheet and
     * images.dat do not outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tilesAreCutSideBySideFromTheSheet() throws Exception {
        NoGL.install();
        File dir = tmp.getRoot();
        new File(dir, "images").mkdir();
        // A 64x16 sheet holds four 16x16 tiles in one row; the three tile rows of images.dat name
        // the first three.
        ImageIO.write(new BufferedImage(64, 16, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "images/sheet.png"));
        Files.write(new File(dir, "images.dat").toPath(),
                "image sheet\nfile sheet.png\ntilesizex 16\ntilesizey 16\nfromimage sheet\ntile a\ntile b\ntile c\n".getBytes());
        // Set after the files are written and before loadImages, so the loader reads the temporary
        // folder.
        Detonator.INSTANCE.gameDataDir = dir.getPath() + "/";
        Images.loadImages();
        String[] tiles = {"a", "b", "c"};
        for (int i = 0; i < tiles.length; i++) {
            Image tile = Images.getImageByCode(tiles[i]);
            // Offsets are fractions of the sheet width: tile i starts at 16*i of 64 pixels, so a
            // is 0, b is 0.25 and c is 0.5.
            assertEquals(i * 0.25f, tile.getTextureOffsetX(), 1e-6);
            assertEquals(0f, tile.getTextureOffsetY(), 1e-6);
        }
    }

    @Test
    public void mapLoadsAgainBeforeTheMapStateIsSetUp() throws Exception {
        NoGL.install();
        // initStatesList adds nothing, so no map state exists while the map is loaded.
        Detonator.INSTANCE.currentGame = new SlickGame("no map state yet") {
            public void initStatesList(GameContainer gc) { }
        };
        Detonator.INSTANCE.gameDataDir = "data/circus/";
        Images.loadImages();
        Terrain.loadTerrain();
        Maps.loadMap("maps/map1.map");
        Map first = Maps.currentMap;
        Maps.loadMap("maps/map1.map");
        // The second load gives a new Map object, not the first one again, with the same width.
        assertNotSame(first, Maps.currentMap);
        assertEquals(first.sizeX, Maps.currentMap.sizeX);
    }
}
