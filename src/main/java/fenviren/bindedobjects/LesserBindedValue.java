/*
 * Base of the plain catalogue entries (terrain, creatures, landmarks, items, images...): a shared
 * display name, a description, tags and a group.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TString;

public abstract class LesserBindedValue extends Node {

    public TString LName = new TString();
    public String desc;
    public ArrayList<String> tags = new ArrayList<>();
    public String group;

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public String name() {
        return LName.value;
    }

    public abstract int bindTypeCode();
}
