package fenviren.tex;

import java.util.ArrayList;

import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextOutput;

public class Branch {
    //Branch holds blocks (chunks of interactions that are accessible at once)
    public ArrayList<TexBlock> blocks; //list of blocks
    public TexBlock currentBlock; //current block
    public int ID; //order ID
    public int blockIterationCounter; //position of the currently processed block in the block list
    public int textIterationCounter; //position of the currently processed line in the text
    public boolean atBlockEnd; //flag to mark the end of the block
    public boolean atBranchEnd; //flag to mark the end of the branch
    //------------------------------------------------------------------------------------------------------
    public Branch() {
        blocks = new ArrayList<>();
        currentBlock = null;
        blockIterationCounter = 0;
        textIterationCounter = -1;
        atBlockEnd = false;
        atBranchEnd = false;
        addBlock();
    }
    //------------------------------------------------------------------------------------------------------
    public final void addBlock() {
        currentBlock = new TexBlock();
        blocks.add(currentBlock);
        TexBlock.setAsLast(currentBlock);
    }
    //------------------------------------------------------------------------------------------------------
    public void resetBranchCounters() {
        blockIterationCounter = -1;
        textIterationCounter = -1;
        atBranchEnd = false;
        atBlockEnd = false;
    }
    //------------------------------------------------------------------------------------------------------
    //moving to the next block if possible
    public void nextBlock() {
        textIterationCounter = -1;
        atBlockEnd = false;
        do {
            blockIterationCounter++;
            if (blockIterationCounter < blocks.size()) {
                currentBlock = blocks.get(blockIterationCounter);
            } else {
                atBranchEnd = true;
            }
        } while ((((!currentBlock.reqs.isFulfilled()) && (!atBranchEnd)) || ((currentBlock.acts.isEmpty()) && (currentBlock.textChunks.isEmpty()) && (currentBlock.choices.isEmpty()) && (!atBranchEnd))));
    }
    //------------------------------------------------------------------------------------------------------
    //executing all blocks completely
    public void processSilently() {
        resetBranchCounters();
        while (!atBranchEnd) {
            nextBlock();
            if ((!atBranchEnd) && (currentBlock.reqs.isFulfilled())) {
                currentBlock.acts.process();
            }
        }
    }
    //------------------------------------------------------------------------------------------------------
    //Take one string from text, print it, enable choice buttons, set block end.
    public void processBlock(ButtonGroup inputGroup, TextOutput outputGroup) {
        if (currentBlock.reqs.isFulfilled()) {
            if (textIterationCounter == -1) currentBlock.acts.process(); //acts run once, at the block's first page
            processTextLine(inputGroup, outputGroup);
            if ((atBlockEnd) && (inputGroup != null)) {
                currentBlock.processChoices(inputGroup, outputGroup);
            }
        } else {
            atBlockEnd = true;
        }
        if ((atBlockEnd) && (!atBranchEnd)) {
            nextBlock();
        }
    }
    //------------------------------------------------------------------------------------------------------
    //Take one string from text, print it, enable choice buttons
    public void processTextLine(ButtonGroup inputGroup, TextOutput outputGroup) {
        if (inputGroup != null) {
            inputGroup.hideAll();
        }
        if (outputGroup != null) {
            outputGroup.clear();
            outputGroup.restartFilling();
        }
        do {
            textIterationCounter++;
            if (textIterationCounter < currentBlock.textChunks.size()) {
                currentBlock.processOneLine(textIterationCounter, inputGroup, outputGroup);
            }
            if (textIterationCounter >= currentBlock.textChunks.size() - 1) {
                atBlockEnd = true;
            }
        } while ((!atBlockEnd) && (!(currentBlock.textChunks.get(textIterationCounter + 1).chunkType == TextChunk.ChunkType.mainText)));
        if (outputGroup != null) {
            outputGroup.complete();
        }
    }
    //------------------------------------------------------------------------------------------------------
    public String name() {
        return "Branch";
    }
    public static Branch lastBranch;
}
