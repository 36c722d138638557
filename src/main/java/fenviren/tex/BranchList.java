/*
 * The branches of a story, an action's tex or a landmark's onvisit text. currentBranch is the one
 * being played (the first one until a story jumps).
 */
package fenviren.tex;

import java.util.ArrayList;

import fenviren.preui.objects.gui.TextOutput;

public class BranchList {

    public ArrayList<Branch> branches = new ArrayList<>();
    public Branch currentBranch = null;

    public static BranchList lastBranchList;
    //------------------------------------------------------------------------------------------------------
    //adds a branch and makes it (and its first block) the target of the next rows
    public void addBranch(int id) {
        Branch.lastBranch = new Branch();
        Branch.lastBranch.ID = id;
        branches.add(Branch.lastBranch);
        if (currentBranch == null) {
            currentBranch = Branch.lastBranch;
        }
    }
    //------------------------------------------------------------------------------------------------------
    //text written without a branch row goes to branch 0
    public void checkNotEmpty() {
        if (branches.isEmpty()) {
            addBranch(0);
        }
    }
    //------------------------------------------------------------------------------------------------------
    public Branch getBranch(int id) {
        for (Branch b : branches) {
            if (b.ID == id) {
                return b;
            }
        }
        return null;
    }
    //------------------------------------------------------------------------------------------------------
    //runs the current branch at once: the acts of each block whose reqs hold, and its text to the output
    public void processSilently(TextOutput outputGroup) {
        outputGroup.restartFilling();
        for (TexBlock block : currentBranch.blocks) {
            if (block.reqs.isFulfilled()) {
                block.acts.process();
                for (int i = 0; i < block.textChunks.size(); i++) {
                    block.processOneLine(i, null, outputGroup);
                }
            }
        }
        outputGroup.complete();
    }
}
