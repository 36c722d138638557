/*
 * Builds the imageList catalogue from image definition files and binds each image code under the
 * image binding type. loadUIImages reads the global file under data/init, then caches a fixed set
 * of UI images into static fields. loadImages reads the game's own images.dat. Both loaders set
 * isGlobal first, and the "file" rows read it to choose the directory the image is loaded from.
 * "tile" rows cut fixed-size pieces out of a sheet chosen by a previous "fromimage" row.
 * regenerateImagesFile writes a new images.dat listing every .png file in the game's images
 * folder.
 */
package fenviren.bindedobjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

public class Images extends LesserBindedValue {

    /**
     * Stays null until a "file" row loads it or a "tile" row cuts it from the tile sheet.
     */
    public Image image;
    public static Image tileBorder32;
    /**
     * Tags copied onto each image declared after the tags are added; each loader clears them so
     * they do not carry over between files.
     */
    public static ArrayList<String> globalTags = new ArrayList<>();
    /**
     * The tile size defaults to 16 by 16 and keeps any value a row sets for later rows and files.
     */
    public static int tileSizeX = 16;
    public static int tileSizeY = 16;
    public static ArrayList<Images> imageList = new ArrayList<>();

    public static void loadUIImages() {
        StringAnalyst reader = new StringAnalyst();
        // Must be set before parsing, because "file" rows decide their directory from it.
        isGlobal = true;
        globalTags.clear();
        reader.openGlobalFile("data/init/images.dat");

        while (!reader.eof) {
            reader.readRow();
            analyzeStringForImages(reader);
        }
        reader.closeFile();

        // Cached only after the whole file is parsed, because getImageByCode needs the entries and
        // bindings to exist.
        Button1_Black = Images.getImageByCode("button_200_45_01_black");
        HoveredButton1_Blue = Images.getImageByCode("button_200_45_01_blue");
        Button1_Blue = Images.getImageByCode("button_200_45_01_dark_blue");
        Button1_Gray = Images.getImageByCode("button_200_45_01_gray");
        HoveredButton1_Light = Images.getImageByCode("button_200_45_01_light");

        Menu1_Gray_300_300 = Images.getImageByCode("menu_300_300_01");
        Menu1_Steel_300_300 = Images.getImageByCode("menu_300_300_04");
        Menu1_Gray_400_300 = Images.getImageByCode("menu_400_300_01");
        Menu1_Sandy_400_300 = Images.getImageByCode("menu_400_300_03");
        Menu1_Steel_400_400 = Images.getImageByCode("menu_400_400_04");
        Menu1_Steel_800_600 = Images.getImageByCode("menu_800_600_04");

        Plus_Button = Images.getImageByCode("plus");
        Minus_Button = Images.getImageByCode("minus");
    }

    /**
     * Skipped silently when the game has no images.dat.
     */
    public static void loadImages() {
        if (StringAnalyst.isFileExist("images.dat")) {
            StringAnalyst reader = new StringAnalyst();
            isGlobal = false;
            globalTags.clear();
            reader.openFile("images.dat");

            while (!reader.eof) {
                reader.readRow();
                analyzeStringForImages(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForImages(StringAnalyst analyst) {
        analyzeStringForImages("-NO-", analyst);
    }

    /**
     * Parser state shared across rows: the image being defined, the current tile sheet, and the
     * next tile position on it.
     */
    public static Images lastImage;
    public static Image tileSet = null;
    public static int tileSetCounter = 0;

    public static void analyzeStringForImages(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        // The analyst's alias check runs on the row before its first token is read.
        analyst.checkForAliases();
        analyst.getNextString();

        String nowStr = analyst.lastStr;


        boolean withResult = false;

        // Selects the sheet for the following tile rows and restarts cutting at x = 0.
        if (nowStr.equals("fromimage")) {
            tileSet = imageList.get(analyst.readBinding(Binding.imageBinding)).image;
            tileSetCounter = 0;
            withResult = true;
        }

        if (nowStr.equals("group")) {
            lastImage.group = analyst.restOfRow();
            withResult = true;
        }

        // With 16-pixel tiles, the third tile after a fromimage row has counter 2, so it is cut at
        // x = 32, y = 0 with size 16 by 16; only the sheet's top row is ever used.
        if (nowStr.equals("tile")) {
            imageList.add(new Images());
            lastImage = imageList.get(imageList.size() - 1);
            // The tile's code is read by the analyst, and its binding ID becomes the new entry's
            // ID.
            lastImage.ID = analyst.getBinding(Binding.imageBinding);

            lastImage.image = tileSet.getSubImage(tileSizeX * tileSetCounter, 0, tileSizeX, tileSizeY);


            tileSetCounter++;
            withResult = true;
        }

        // The image code is bound exactly as written, while getImageByCode lowercases the code it
        // looks up.
        if (nowStr.equals("image")) {
            imageList.add(new Images());
            lastImage = imageList.get(imageList.size() - 1);
            lastImage.group = "misc";
            lastImage.LName.value = analyst.getNextString();
            lastImage.ID = Binding.getBinding(Binding.imageBinding, lastImage.LName.value);
            // Tags are copied when the image is declared, so globaltag rows only affect images
            // declared after them.
            for (String s : globalTags) {
                lastImage.tags.add(s);
            }
            withResult = true;
        }

        if (nowStr.equals("tag")) {
            lastImage.tags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals("globaltag")) {
            globalTags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals("tilesizex")) {
            tileSizeX = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("tilesizey")) {
            tileSizeY = analyst.getNextNumber();
            withResult = true;
        }


        // For example, a local "file hero.png" row with gameDataDir "game/" loads
        // "game/images/hero.png"; global files use the optional pathToData followed by
        // "data/init/".
        if (nowStr.equals("file")) {
            StringBuilder pathName = new StringBuilder();
            if (isGlobal) {
                if (Detonator.INSTANCE.pathToData != null) {
                    pathName.append(Detonator.INSTANCE.pathToData);
                }
                pathName.append("data/init/");
            } else {
                pathName.append(Detonator.INSTANCE.gameDataDir);
                pathName.append("images/");
            }

            pathName.append(analyst.getNextString());

            Log.debug("Load image: " + pathName.toString());
            // If loading fails, the error is logged and the entry keeps its previous image, which
            // is null for a fresh entry.
            try {
                lastImage.image = new Image(pathName.toString());
            } catch (SlickException ex) {
                Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
            }
            withResult = true;
        }

        if (!withResult && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    /**
     * Maps the -1 that readBinding returns for unknown codes to null instead of indexing with it.
     */
    public static Images getImagesByID(int byID) {
        if (byID != -1) {
            return imageList.get(byID);
        } else {
            return null;
        }
    }

    public static Image getImageByID(int byID) {
        return imageList.get(byID).image;
    }

    /**
     * Lowercases the code before the binding lookup.
     */
    public static Image getImageByCode(String getCode) {
        return imageList.get(Binding.readBinding(Binding.imageBinding, getCode.toLowerCase())).image;
    }
    public static boolean isGlobal;
    public static Image podcast_Icon;
    public static Image Button1_Blue;
    public static Image HoveredButton1_Blue;
    public static Image Button1_Black;
    public static Image Button1_Gray;
    public static Image HoveredButton1_Light;
    public static Image Menu1_Sandy_400_300;
    public static Image Menu1_Steel_300_300;
    public static Image Menu1_Steel_400_400;
    public static Image Menu1_Steel_800_600;
    public static Image Menu1_Gray_300_300;
    public static Image Menu1_Gray_400_300;
    public static Image Plus_Button;
    public static Image Minus_Button;
    public static Image LastUsedButtonImage;
    public static Image LastUsedHoveredButtonImage;
    public static Image MenuButton1;
    public static Image MenuHoveredButton1;

    @Override
    public String name() {
        return LName.value;
    }

    /**
     * Integer centering: on an 800-pixel screen a 200-pixel image gives x = 300.
     */
    public static int getCenteredX(Image image) {
        return (Detonator.INSTANCE.ScreenSizeX - image.getWidth()) / 2;
    }

    public static int getCenteredY(Image image) {
        return (Detonator.INSTANCE.ScreenSizeY - image.getHeight()) / 2;
    }

    /**
     * Deletes any existing images.dat and writes it again from the files currently in the images
     * folder.
     */
    public static void regenerateImagesFile() {
        File images = new File(Detonator.INSTANCE.gameDataDir + "images.dat");
        if(images.exists()) {
            images.delete();
        }
        Log.info("start saving");
        try {
            Log.info("to file: " + Detonator.INSTANCE.gameDataDir + "images.dat");
            // Create file 
            FileWriter fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "images.dat");
            BufferedWriter out = new BufferedWriter(fstream);
            File dir = new File(Detonator.INSTANCE.gameDataDir + "images");

            // list() returns null when the folder is missing; the empty array then leaves an empty
            // images.dat.
            String[] fileList = dir.list();
            if (fileList == null) {
                Log.error("Specified directory does not exist");
                fileList = new String[0];
            }

            for (int x = 0; x < fileList.length; x++) {
                // endsWith is case-sensitive, so only files ending exactly in ".png" are listed.
                if (fileList[x].endsWith(".png")) {
                    Log.info(fileList[x]);

                    // Drops the four-character ".png" suffix: "hero.png" becomes "image hero",
                    // followed by "file hero.png" and a blank separator line.
                    out.write("image " + fileList[x].substring(0, fileList[x].length() - 4));
                    out.write("\n");
                    out.write("file " + fileList[x]);
                    out.write("\n");
                    out.write("\n");
                }
            }
            //Close the output stream 
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
