/*
 * Game modules listed in data/init/modules.dat. A "module" row adds a module under binding 25
 * with its data folder data/<code>/, and a "name" row sets the label shown in the module list.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Module extends Node {

    public static ArrayList<Module> modules = new ArrayList<>();
    public static Module lastModule;
    public String LName;
    /**
     * Folder of the module's data, ending in "/"
     */
    public String dirName;

    public static void loadModules() {
        StringAnalyst reader = new StringAnalyst();
        reader.openGlobalFile("data/init/modules.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForModules(reader);
        }
        reader.closeFile();
    }

    public static void analyzeStringForModules(StringAnalyst analyst) {
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("module")) {
            modules.add(new Module());
            lastModule = modules.get(modules.size() - 1);
            lastModule.ID = analyst.getBinding(Binding.moduleBinding);
            lastModule.LName = analyst.lastStr;
            lastModule.dirName = "data/" + analyst.lastStr + "/";
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastModule.LName = analyst.restOfRow();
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
