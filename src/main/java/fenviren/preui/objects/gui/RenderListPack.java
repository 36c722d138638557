package fenviren.preui.objects.gui;

import java.util.ArrayList;

/**
 * A set of render lists of which only one is shown at a time: enabling one disables the rest.
 */
public class RenderListPack {

    public ArrayList<RenderList> lists = new ArrayList<RenderList>();

    public void add(RenderList list) {
        lists.add(list);
        list.inPack = this;
    }

    public void enableList(RenderList list) {
        disableOtherLists(list);
        list.enableList();
    }

    public void disableOtherLists(RenderList list) {
        for (RenderList l : lists) {
            if (l != list) l.disableList();
        }
    }
}
