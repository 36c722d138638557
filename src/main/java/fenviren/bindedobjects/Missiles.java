/*
 * Reads missile definitions from missiles.dat into the static missiles list. A "missile" row
 * creates a record and makes it lastMissile, and later "image" rows set that record's image. Any
 * other keyword is logged unless it is very short or a "//" comment.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

/**
 * Missiles loaded from missiles.dat file
 *
 */
public class Missiles extends Node
{
    /**
     * Image of the missile
     */
    public Image image;
    /**
     * List of missiles
     */
    public static ArrayList<Missiles> missiles = new ArrayList<Missiles>();
    /**
     * Reference to last loaded missile
     */
    public static Missiles lastMissile;

    /**
     * Load missiles.dat file
     */
    public static void loadMissiles()
    {
        // If the file is missing, nothing is loaded. The list is never cleared, so repeated calls
        // append.
        if (StringAnalyst.isFileExist("missiles.dat"))
        {
            StringAnalyst analysts = new StringAnalyst();

            analysts.openFile("missiles.dat");

            while (!analysts.eof)
            {
                analysts.readRow();

                Missiles.analyzeStringForMissiles(analysts);
            }

            analysts.closeFile();
        }
    }

    public static void analyzeStringForMissiles(StringAnalyst fileReader)
    {
        analyzeStringForMissiles("-NO-", fileReader);
    }

    public static void analyzeStringForMissiles(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            // Any string other than "-NO-" replaces the reader's row before parsing.
            fileReader.fullStr = getString;
        }

        fileReader.getNextString();

        String nowStr = fileReader.lastStr;
        boolean withResult = false;

        if (nowStr.equals("missile"))
        {
            // The ID comes from getBinding under type code 37. An "image" row needs a "missile"
            // row before it.
            missiles.add(new Missiles());
            lastMissile = missiles.get(missiles.size() - 1);
            lastMissile.ID = fileReader.getBinding(Binding.missileBinding);
            withResult = true;
        }

        if (nowStr.equals("image"))
        {
            // The image token is resolved through Binding.readBinding under type code 27 into an
            // index into Images.imageList.
            lastMissile.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, fileReader.getNextString())).image;
            withResult = true;
        }
        if (! withResult)
        {
            // Tokens of two characters or fewer and "//" rows are skipped without a message.
            if (nowStr.length() > 2)
            {
                if (! nowStr.startsWith("//"))
                {
                    Log.error("Unknown string: " + nowStr);
                }
            }
        }
    }

  @Override
  public String name(){
    // Every missile reports the same fixed name.
    return "missile";
  }
}
