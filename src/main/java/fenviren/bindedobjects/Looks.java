/*
 * Kinds of looks loaded from looks.dat (hair, eyes...): a "look" row adds a kind under binding 17,
 * a "name" row names it and each "option" row adds one value a person can have for it.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Looks extends Node {

    public String LName;
    public ArrayList<String> options = new ArrayList<>();
    /**
     * Shared by all looks in load order; Person.drawLooks picks one option from each entry and
     * Person.fillLooks pairs a person's looks with these entries by index, so each entry needs at
     * least one option and the order must stay fixed once people are drawn.
     */
    public static ArrayList<Looks> looks = new ArrayList<>();
    public static Looks lastLook;

    public static void loadLooks() {
        // A missing looks.dat leaves the list empty and logs nothing.
        if (StringAnalyst.isFileExist("looks.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("looks.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForLooks(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForLooks(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("look")) {
            looks.add(new Looks());
            lastLook = looks.get(looks.size() - 1);
            lastLook.ID = analyst.getBinding(Binding.lookTypeBinding);
            // The label starts as the last word getBinding read, until a name row replaces it.
            lastLook.LName = analyst.lastStr;
            withResult = true;
        }
        // Name and option rows go to the most recent look row, so one must come before them.
        if (nowStr.equals("name")) {
            lastLook.LName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("option")) {
            lastLook.options.add(analyst.restOfRow());
            withResult = true;
        }
        // First words of two characters or fewer, or starting with //, pass silently.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
