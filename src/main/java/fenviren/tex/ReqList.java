/*
 * Conditions of a block, action, landmark or marker: fulfilled when every Req holds (so an empty
 * list is fulfilled). Req rows of the data are added to lastReqList.
 */
package fenviren.tex;

import java.util.ArrayList;

import fenviren.bindedobjects.Req;

public class ReqList extends ArrayList<Req> {

    public static ReqList lastReqList, lastActiveReqList;

    public boolean isFulfilled() {
        for (Req r : this) {
            if (!r.isFulfilled()) {
                return false;
            }
        }
        return true;
    }
}
