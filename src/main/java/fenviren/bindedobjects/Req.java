/*
 * A condition written in the data, added to ReqList.lastReqList (the current block's reqs, or an
 * action's or landmark's list). Rows:
 *   value <value> <cmp> <n|value>   a bound value compared with a number or another value;
 *                                   cmp is < <= > >= = == != <>, e.g. "value gold >= 10", "value food < maxfood"
 *   trigger <trigger> <bool>        a trigger is on (bool "+", "true" or "yes") or off (anything else, e.g. "-")
 *   tileeffect <effect>             the active unit's tile has that effect, e.g. "tileeffect fire"
 *   tilelandmark <landmark>         the active unit's tile has that landmark, e.g. "tilelandmark galley"
 * Codes starting with l_ are local values/triggers. The values are read when the condition is checked.
 */
package fenviren.bindedobjects;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Req {

    public IntSlot valueSlot, numberSlot;
    public Comparison comparison;
    public int number;
    public String triggerCode;
    public boolean triggerValue;
    public String tileCheck, tileCode;
    //------------------------------------------------------------------------------------------------------
    //reads a req row; returns false when the row is not one
    public static boolean analyzeStringForReqs(String getString, StringAnalyst analyst) {
        analyst.loadNewString(getString);
        String nowStr = analyst.getNextString();
        Req req = new Req();
        if (nowStr.equals("value")) {
            req.valueSlot = analyst.getNextBindedValue();
            req.comparison = analyst.getNextComparison();
            if (analyst.checkIfNextIsNumber()) {
                req.number = analyst.getNextNumber();
            } else {
                req.numberSlot = analyst.getNextBindedValue();
            }
        } else if (nowStr.equals("trigger")) {
            req.triggerCode = analyst.getNextString();
            req.triggerValue = analyst.getNextBoolean();
        } else if (nowStr.equals("tileeffect") || nowStr.equals("tilelandmark")) {
            req.tileCheck = nowStr;
            req.tileCode = analyst.getNextString();
        } else {
            return false;
        }
        ReqList.lastReqList.add(req);
        return true;
    }
    //------------------------------------------------------------------------------------------------------
    //triggers are looked up when used: games point them at their own objects (Detonator.setBindedTrigger)
    static TBoolean getTrigger(String code) {
        return code.startsWith("l_") ? Detonator.INSTANCE.getBindedLocalTrigger(code) : Detonator.INSTANCE.getBindedTrigger(code);
    }
    //------------------------------------------------------------------------------------------------------
    public boolean isFulfilled() {
        if (tileCheck != null) {
            Tile tile = Detonator.INSTANCE.activeUnit.currentTile();
            return tileCheck.equals("tileeffect") ? tile.hasEffectByCode(tileCode) : tile.hasLandmarkByCode(tileCode);
        }
        if (triggerCode != null) {
            return getTrigger(triggerCode).value == triggerValue;
        }
        return comparison.compare(valueSlot.referencedInt.value, numberSlot == null ? number : numberSlot.referencedInt.value);
    }
}
