/*
 * Jobs loaded from jobs.dat: a "job" row adds a job under binding 20, "name" and "femname" rows
 * give its name for men and for women.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Job extends Node {

    public String LName;
    public String femLName;
    public static ArrayList<Job> jobs = new ArrayList<>();
    public static Job lastJob;

    public static void loadJobs() {
        if (StringAnalyst.isFileExist("jobs.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("jobs.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForJobs(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForJobs(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("job")) {
            jobs.add(new Job());
            lastJob = jobs.get(jobs.size() - 1);
            lastJob.ID = analyst.getBinding(Binding.jobBinding);
            lastJob.LName = analyst.lastStr;
            lastJob.femLName = analyst.lastStr;
            withResult = true;
        }
        // The name serves both genders until a "femname" row gives the female form.
        if (nowStr.equals("name")) {
            lastJob.LName = analyst.restOfRow();
            lastJob.femLName = lastJob.LName;
            withResult = true;
        }
        if (nowStr.equals("femname")) {
            lastJob.femLName = analyst.restOfRow();
            withResult = true;
        }
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
