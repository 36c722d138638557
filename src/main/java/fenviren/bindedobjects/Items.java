/*
 * Reads item definitions from items.dat one row at a time and adds them to the static items list.
 * The first token of each row picks what the row does. An "item" row starts a new record, and the
 * rows after it fill that record through the static lastItem. Any other keyword is logged unless
 * it is very short or starts with "//".
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

/**
 * List of items and their properties
 *
 */
public class Items extends LesserBindedValue
{
    /**
     * List of items loaded into the game
     */
    public static ArrayList<Items> items = new ArrayList<Items>();
    /**
     * Small item image
     */
    public Image image;
    /**
     * Large item image
     */
    public Image largeImage;
    /**
     * Reference to last loaded item
     */
    public static Items lastItem;

    /**
     * Load items from items.dat file
     */
    public static void loadItems()
    {
        // If the file is missing, nothing happens. The items list is never cleared here, so a
        // second call appends a second set.
        if (StringAnalyst.isFileExist("items.dat"))
        {
            StringAnalyst analysts = new StringAnalyst();

            analysts.openFile("items.dat");

            while (!analysts.eof)
            {
                analysts.readRow();

                Items.analyzeStringForItems(analysts);
            }

            analysts.closeFile();
        }
    }

    public static void analyzeStringForItems(StringAnalyst fileReader)
    {
        // Passing "-NO-" tells the overload to parse the row already held in the reader instead of
        // replacing it.
        analyzeStringForItems("-NO-", fileReader);
    }

    public static void analyzeStringForItems(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            // Any other string replaces the reader's current row, so a caller can parse text that
            // did not come from the file.
            fileReader.fullStr = getString;
        }

        // The first token lands in lastStr and acts as the keyword for the checks below.
        fileReader.getNextString();

        String nowStr = fileReader.lastStr;
        boolean withResult = false;

        if (nowStr.equals("item"))
        {
            // The new record becomes lastItem, and the name, desc and image rows write into it.
            // Those rows therefore need an "item" row somewhere before them.
            items.add(new Items());
            lastItem = items.get(items.size() - 1);
            lastItem.ID = fileReader.getBinding(Binding.itemBinding);
            withResult = true;
        }

        if (nowStr.equals("name"))
        {
            // Name and description take the rest of the row rather than one token.
            lastItem.LName.value = fileReader.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("desc"))
        {
            lastItem.desc = fileReader.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("image"))
        {
            // The image token is turned into an index into Images.imageList with
            // Binding.readBinding under type code 27. The item keeps that entry's Image object.
            lastItem.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, fileReader.getNextString())).image;
            withResult = true;
        }
        if (nowStr.equals("largeimage"))
        {
            lastItem.largeImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, fileReader.getNextString())).image;
            withResult = true;
        }
        // Keywords of two characters or fewer, and those starting with "//", are skipped without a
        // message, so blank and comment rows pass. For example, "colour" would log "Unknown
        // string: colour".
        if (! withResult)
        {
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
    public int bindTypeCode(){throw new UnsupportedOperationException("Not supported yet.");}
}
