/*
 * Groups of creatures met together (e.g. a band of enemies), loaded from groups.dat: a "group"
 * row adds a group under binding 46, each "member" row adds one creature code to it (repeat the
 * row for several of the same creature).
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Group extends Node {

    public String LName;
    /**
     * Creature codes of the members
     */
    public ArrayList<String> members = new ArrayList<>();
    public static ArrayList<Group> groups = new ArrayList<>();
    public static Group lastGroup;

    public static void loadGroups() {
        if (StringAnalyst.isFileExist("groups.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("groups.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForGroups(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForGroups(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("group")) {
            groups.add(new Group());
            lastGroup = groups.get(groups.size() - 1);
            lastGroup.ID = analyst.getBinding(Binding.groupBinding);
            lastGroup.LName = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("member")) {
            lastGroup.members.add(analyst.getNextString());
            withResult = true;
        }
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    public static Group getGroupByCode(String byCode) {
        return groups.get(Binding.readBinding(Binding.groupBinding, byCode.toLowerCase()));
    }

    @Override
    public String name() {
        return LName;
    }
}
