/*
 * Perks loaded from perks.dat: a "perk" row adds a perk under binding 15, "name" and "desc"
 * rows fill it.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.tex.StringAnalyst;

public class Perk extends Node {

    public String LName;
    public String desc;
    /**
     * Perks in load order; fillGenerationList lists them in this same order.
     */
    public static ArrayList<Perk> perks = new ArrayList<>();
    public static Perk lastPerk;

    public static void loadPerks() {
        // With no perks.dat the list stays empty and fillGenerationList adds no options.
        if (StringAnalyst.isFileExist("perks.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("perks.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForPerks(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForPerks(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("perk")) {
            perks.add(new Perk());
            lastPerk = perks.get(perks.size() - 1);
            lastPerk.ID = analyst.getBinding(Binding.perkBinding);
            // Until a name row comes, the label is the last word getBinding read.
            lastPerk.LName = analyst.lastStr;
            withResult = true;
        }
        // Name and desc rows fill the most recent perk row, which must come before them; a
        // repeated row overwrites the earlier value.
        if (nowStr.equals("name")) {
            lastPerk.LName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            // desc takes the whole remainder of the row, not one word.
            lastPerk.desc = analyst.restOfRow();
            withResult = true;
        }
        // Unknown first words longer than two characters are logged and the row is ignored;
        // comment rows starting with // and shorter words pass silently.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * Adds one option per perk; the option's node is the perk, so its ID is the perk index
     */
    public static void fillGenerationList(ButtonGroup buttons) {
        buttons.fillFromArrayList(perks);
    }

    @Override
    public String name() {
        return LName;
    }
}
