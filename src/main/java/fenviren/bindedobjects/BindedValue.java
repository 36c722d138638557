/*
 * Base of the catalogue entries that carry script lists (actions, techs): a display name, a
 * description, tags, and the req and act lists their rows fill.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public abstract class BindedValue extends Node {

    public String LName;
    public String desc;
    public ArrayList<String> tags = new ArrayList<>();
    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public String name() {
        return LName;
    }

    public abstract int bindTypeCode();
}
