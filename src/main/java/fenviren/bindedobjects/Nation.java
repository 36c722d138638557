/*
 * Nations loaded from nations.dat: a "nation" row adds a nation under binding 18, a "name" row
 * names it. names.dat files personal names under these nations.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Nation extends Node {

    public String LName;
    public static ArrayList<Nation> nations = new ArrayList<>();
    public static Nation lastNation;

    public static void loadNations() {
        // Without nations.dat the list stays empty and no error is logged.
        if (StringAnalyst.isFileExist("nations.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("nations.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForNations(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForNations(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("nation")) {
            nations.add(new Nation());
            lastNation = nations.get(nations.size() - 1);
            lastNation.ID = analyst.getBinding(Binding.nationBinding);
            // The label starts as the last word getBinding read and is replaced by any later name
            // row.
            lastNation.LName = analyst.lastStr;
            withResult = true;
        }
        // A name row renames the most recent nation row, so a nation row must come first.
        if (nowStr.equals("name")) {
            // Takes the remainder of the row rather than one word.
            lastNation.LName = analyst.restOfRow();
            withResult = true;
        }
        // A first word of at most two characters, or one starting with //, is skipped without a
        // log.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
