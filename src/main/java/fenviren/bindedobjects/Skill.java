/*
 * Skills loaded from skills.dat: a "skill" row adds a skill under binding 2, "name" and "desc"
 * rows fill it.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Skill extends Node {

    public String LName;
    public String desc;
    /**
     * Person.rollRandom adds one interest per skill in this order and the motivation calculator
     * reads interests by skill ID, so a skill's ID must match its position here.
     */
    public static ArrayList<Skill> skills = new ArrayList<>();
    public static Skill lastSkill;

    public static void loadSkills() {
        // Without skills.dat no skills are made, so people get no interests and no typical
        // activities.
        if (StringAnalyst.isFileExist("skills.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("skills.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForSkills(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForSkills(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        // A skill row also becomes the target of the name and desc rows after it.
        if (nowStr.equals("skill")) {
            skills.add(new Skill());
            lastSkill = skills.get(skills.size() - 1);
            lastSkill.ID = analyst.getBinding(Binding.skillBinding);
            lastSkill.LName = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastSkill.LName = analyst.restOfRow();
            withResult = true;
        }
        // desc keeps the rest of the row; a second desc row replaces the first.
        if (nowStr.equals("desc")) {
            lastSkill.desc = analyst.restOfRow();
            withResult = true;
        }
        // Short first words and // comment rows are skipped without a log.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
