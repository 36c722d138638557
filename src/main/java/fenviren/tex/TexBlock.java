/*
 * A block of a Branch: its text pages, the choices shown after its last page, and the reqs that
 * decide whether it is played and the acts run when it starts. Tex rows go to lastTexBlock; "{"
 * opens a new block of the branch and "}" returns to the block before it.
 */
package fenviren.tex;

import java.util.ArrayList;
import java.util.List;

import fenviren.bindedobjects.Activator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextOutput;

public class TexBlock {

    //a choice button: its text and the branch it jumps to
    public static class Choice {
        public int branchID;
        public String text;
    }

    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();
    public List<TextChunk> textChunks = new ArrayList<>();
    public ArrayList<Choice> choices = new ArrayList<>();

    public static TexBlock lastTexBlock;
    //------------------------------------------------------------------------------------------------------
    //makes the block the target of text, choice, req and act rows
    public static void setAsLast(TexBlock block) {
        lastTexBlock = block;
        ReqList.lastReqList = block.reqs;
        ActList.lastActList = block.acts;
    }
    //------------------------------------------------------------------------------------------------------
    //puts the bound values into a text: "[gold]" becomes the value of gold (l_ codes are local values)
    public static String transformText(String text) {
        StringBuilder result = new StringBuilder();
        int from = 0, open, close;
        while (((open = text.indexOf('[', from)) != -1) && ((close = text.indexOf(']', open)) != -1)) {
            String code = text.substring(open + 1, close).toLowerCase();
            result.append(text, from, open);
            result.append(code.startsWith("l_") ? Detonator.INSTANCE.getBindedLocalValue(code) : Detonator.INSTANCE.getBindedValue(code));
            from = close + 1;
        }
        return result.append(text.substring(from)).toString();
    }
    //------------------------------------------------------------------------------------------------------
    public void addLine(String text, TextChunk.ChunkType type) {
        textChunks.add(new TextChunk(text, type));
    }
    //------------------------------------------------------------------------------------------------------
    public void addChoice(int branchID, String text) {
        Choice choice = new Choice();
        choice.branchID = branchID;
        choice.text = text;
        choices.add(choice);
    }
    //------------------------------------------------------------------------------------------------------
    public void processOneLine(int index, ButtonGroup inputGroup, TextOutput outputGroup) {
        if (outputGroup != null) {
            outputGroup.addOption(transformText(textChunks.get(index).text));
        }
    }
    //------------------------------------------------------------------------------------------------------
    //fills the buttons with the choices; a clicked choice sets Detonator.switchBranchDetonator to its branch
    public void processChoices(ButtonGroup inputGroup, TextOutput outputGroup) {
        inputGroup.restartFilling();
        for (Choice choice : choices) {
            inputGroup.addOption(transformText(choice.text)).acts.add(new Activator(Activator.ActType.branch, choice.branchID));
        }
        inputGroup.complete();
    }
}
