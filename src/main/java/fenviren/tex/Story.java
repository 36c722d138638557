/*
 * A story (a "story <code>" row, binding 3) and its branches. StoryState plays it page by page:
 *   story <code>
 *   branch <code>            (binding 4; the story starts at its first branch)
 *   text <text>              a new page;  + <text>  a paragraph on the same page
 *   choice <branch> <text>   a button shown after the block's last page, jumping to that branch
 *   {  ...  }                a block of its own, played after the block it is written in (and skipped
 *                            when its reqs fail); the rows after "}" go on into the block before
 * Each block starts on a new page, so write a branch's choices with the text of its last block.
 * Req and act rows (see Req, Activator) belong to the block they are written in; its acts run when
 * the block starts. [code] in a text shows the bound value.
 */
package fenviren.tex;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextOutput;
import fenviren.preui.objects.states.StoryState;

public class Story {

    public int ID;
    public String LName;
    public BranchList branches = new BranchList();

    public Story(int setID) {
        ID = setID;
    }
    //------------------------------------------------------------------------------------------------------
    //runs the acts of the first branch without showing anything (phase setup)
    public void processSilently() {
        branches.branches.get(0).processSilently();
    }
    //------------------------------------------------------------------------------------------------------
    public void startPlaying(ButtonGroup inputGroup, TextOutput outputGroup) {
        enterBranch(branches.branches.get(0), inputGroup, outputGroup);
    }
    //------------------------------------------------------------------------------------------------------
    //jumps to the branch in Detonator.switchBranchDetonator (clearing it), or plays the current branch again
    public void play(ButtonGroup inputGroup, TextOutput outputGroup) {
        Branch branch = branches.getBranch(Detonator.INSTANCE.switchBranchDetonator);
        Detonator.INSTANCE.switchBranchDetonator = -1;
        enterBranch(branch != null ? branch : branches.currentBranch, inputGroup, outputGroup);
    }
    //------------------------------------------------------------------------------------------------------
    void enterBranch(Branch branch, ButtonGroup inputGroup, TextOutput outputGroup) {
        branches.currentBranch = branch;
        StoryState.fillBranchHistory(branch.ID);
        branch.resetBranchCounters();
        branch.nextBlock();
        processIteration(inputGroup, outputGroup);
    }
    //------------------------------------------------------------------------------------------------------
    //shows the next page (a "goto" act met before takes the story to its branch instead)
    public void processIteration(ButtonGroup inputGroup, TextOutput outputGroup) {
        if (Detonator.INSTANCE.switchBranchDetonator != -1) {
            play(inputGroup, outputGroup);
        } else if (!branches.currentBranch.atBranchEnd) {
            branches.currentBranch.processBlock(inputGroup, outputGroup);
        }
    }
}
