/*
 * Research techs loaded from techs.dat. A "tech" row adds a tech under binding 23 and points the
 * req and act rows that follow at its lists: the reqs make it available, the acts run when it is
 * researched. "name", "desc" and "cost" (research points needed) fill it; other rows go to Tex.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Tech extends BindedValue {

    public Int pointCost = new Int(0);
    public Int progress = new Int(0);
    public boolean isResearched = false;
    public static ArrayList<Tech> techs = new ArrayList<>();
    public static Tech lastTech;

    public static void loadTech() {
        if (StringAnalyst.isFileExist("techs.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("techs.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForTech(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForTech(StringAnalyst analyst) {
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("tech")) {
            techs.add(new Tech());
            lastTech = techs.get(techs.size() - 1);
            lastTech.ID = analyst.getBinding(Binding.techBinding);
            lastTech.LName = analyst.lastStr;
            ReqList.lastReqList = lastTech.reqs;
            ActList.lastActList = lastTech.acts;
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastTech.LName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            lastTech.desc = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("cost")) {
            lastTech.pointCost.value = analyst.getNextNumber();
            withResult = true;
        }
        if (!withResult) {
            Tex.analyzeStringForTex(analyst.fullStr, analyst, false);
        }
    }

    /**
     * Returns the tech of that code, or null if there is none
     */
    public static Tech getTechByCode(String byCode) {
        int ID = Binding.safeReadBinding(Binding.techBinding, byCode.toLowerCase());
        return ID == -1 ? null : techs.get(ID);
    }

    /**
     * Makes this the tech under research: the values techprogress and techprogressneeded become
     * its progress and cost.
     */
    @Override
    public void bindValues() {
        Detonator.INSTANCE.activeTech = this;
        Detonator.INSTANCE.setBindedValue("techprogress", progress);
        Detonator.INSTANCE.setBindedValue("techprogressneeded", pointCost);
    }

    @Override
    public int bindTypeCode() {
        return Binding.techBinding;
    }
}
