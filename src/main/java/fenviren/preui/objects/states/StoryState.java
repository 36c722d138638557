/*
 * Runs the story-playing screen. On entering, it loads the story picked by StoryPoint.currentPoint
 * from StoryList.globalStoryList and starts it, writing text into the "maintext" InfoGroup and
 * choices into the "mainchoices" ButtonGroup, both fetched from the Detonator singleton. A click
 * outside every marker either finishes revealing running text or advances the story one iteration.
 * A click on a marker runs its effect, then acts on Detonator's switchStoryDetonator and
 * switchBranchDetonator, where -1 means no request. The static branchHistory and imagePoints are
 * shared by every instance, and keys step back, restart or save.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextCapsule;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class StoryState extends SlickStateTemplate {
    public final int upCoord = 500;
    public final int leftCoord = 400;

    Story nowStory;

    int storyID;
    int branchID;

    public boolean isInterrupted = false;

    InfoGroup textBox;

    /**
     * Branch IDs in the order fillBranchHistory appends them; being static, it outlives any one
     * instance and is only emptied by the H key.
     */
    public static ArrayList<Int> branchHistory = new ArrayList<>();
    public static ArrayList<Marker> imagePoints = new ArrayList<>();
    public static Marker background;

    public ArrayList<Marker> storyUI = new ArrayList<>(); // textboxes + buttons

    public void resetBranchCounters() {
        nowStory.branches.currentBranch.resetBranchCounters();
    }

    /**
     * Linear search that returns the first marker whose ID matches, or null when none does or the
     * list is empty.
     */
    public static Marker getImagePoint (int byCode) {
        for (Marker m : imagePoints) {
            if (m.ID == byCode) return m;
        }
        return null;
    }

    /**
     * Turns a name into its numeric code through the interface element bindings, then searches by
     * that code.
     */
    public static Marker getImagePoint (String byCode) {
        return getImagePoint(Binding.getBinding(Binding.interfaceElementBinding, byCode));
    }

    public StoryState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        stateID = setStateID;

        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_24_Outline;

        // The background is optional and is registered without hover handling only when it is
        // defined.
        background = Detonator.INSTANCE.interfaceElements.get("texbackground");
        if (background != null) passMarkerNoHover(background);

        textBox = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        if (textBox == null) Log.error("No textbox \"maintext\" defined in interfaceElements context");
        passInfoGroup(textBox);
        textBox.isDrawn = true;
        textBox.runningText = Detonator.INSTANCE.runningText;
        textBox.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("textoffsetx").value;
        textBox.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("textoffsety").value;
        // Shrinking maxWidth by the horizontal text offset keeps the right edge in place; for
        // example, width 600 with offset 40 leaves 580 for text.
        textBox.maxWidth -= textBox.ButtonStartXOffset ;

        // Plain and highlighted colours are the same, so the text box shows no hover change.
        textBox.colour = TextCapsule.transientGray;
        textBox.highlightedColour = TextCapsule.transientGray;

        actionButtons = (ButtonGroup) Detonator.INSTANCE.interfaceElements.get("mainchoices");
        passGroup(actionButtons);
        actionButtons.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("choicesoffsetx").value;
        actionButtons.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("choicesoffsety").value;
        actionButtons.highlightedColour = Color.lightGray;
        actionButtons.textHAlign = HorizontalAlign.left;
        actionButtons.textVAlign = VerticalAlign.top;

        Log.info("Start relocating");
        // Both groups lay out their elements into drawStorage and storyUI, and storyUI is the list
        // that drawUI later paints.
        actionButtons.relocateElements(drawStorage, storyUI);
        textBox.relocateElements(drawStorage, storyUI);
    }

    public void init(GameContainer gc, StateBasedGame state)
            throws SlickException {
        super.init(gc, state);
        actionButtons.currentState = this;
    }

    public void drawAllImagePoints() {
        for (Marker m : imagePoints) {
            if ((m.getImage()!=null)&&(m.isDrawn)) m.draw();
        }
    }

    public void drawUI() {
        for (Marker m : storyUI) {
            if (m.isDrawn) m.draw();
        }
    }



    /**
     * Draw order sets layering: active objects first, then image points, then the story UI on top,
     * because later draws cover earlier ones.
     */
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gX)
            throws SlickException {
        drawAllActive();

        drawAllImagePoints();

        drawUI();
    }


    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);

        // While running text is still being revealed, the first click reveals all of it and a
        // later click advances the story.
        if (clickedNotMarker()) {
            if (!textBox.runningText || textBox.currentRunningElement.textCapsule.fullyRevealed) {
                if (nowStory != null) {
                    nowStory.processIteration(actionButtons, textBox);
                }
            }
            else
            while (!textBox.currentRunningElement.textCapsule.fullyRevealed) textBox.currentRunningElement.textCapsule.revealAllSymbols();

        }

    }


    public void processPressedKey(Input in, StateBasedGame game) {

        // B: step back to the previous branch
        if (pressedKey(Input.KEY_B)) {
            if (branchHistory.size() > 1) {
                Log.info("Back!");
                // Example: history [3, 7, 9] targets branch 7, then drops 9 and 7, leaving [3].
                // With one entry or none the history is untouched, but play is still called.
                Detonator.INSTANCE.switchBranchDetonator = branchHistory.get(branchHistory.size()-2).value;
                branchHistory.remove(branchHistory.size()-1);
                branchHistory.remove(branchHistory.size()-1);
            }
            nowStory.play(actionButtons, textBox);
        }

        // H: restart the story
        if (pressedKey(Input.KEY_H)) {
            // Restart empties the history, refills and completes the choice buttons, and then
            // plays from the start.
            branchHistory.clear();
            actionButtons.restartFilling();
            actionButtons.complete();
            nowStory.startPlaying(actionButtons, textBox);
        }

        // F5: save
        if (pressedKey(Input.KEY_F5)) {
            Detonator.INSTANCE.serializeSimpleData("save.json");
        }

        // Space: reveal the running text at once
        if (pressedKey(Input.KEY_SPACE) && textBox.runningText) {
            while (!textBox.currentRunningElement.textCapsule.fullyRevealed) textBox.currentRunningElement.textCapsule.revealAllSymbols();
        }

    }

    public static void fillBranchHistory(int getBranch) {
        branchHistory.add(new Int(getBranch));
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);

        // The story request is reset to -1 before reloading, so each request is handled once.
        if (Detonator.INSTANCE.switchStoryDetonator != -1) {
            Detonator.INSTANCE.switchStoryDetonator = -1;
            Log.info("Time to switch story");
            readCurrentStory();
            startPlayingStory();
        }

    // Any branch request other than none (-1) or the zero branch replays the story.
    if ((Detonator.INSTANCE.switchBranchDetonator != -1) && (Detonator.INSTANCE.switchBranchDetonator != Detonator.INSTANCE.zeroBranch )) {
    // The return value is unused. In Slick this call clears the pending left-button press, so the
    // same click is not read again.
    input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
    nowStory.play(actionButtons, textBox);
    }

        // Reaching the zero branch marks the state interrupted. The process exits only when
        // switchStoryDetonator is 0, and any other value clears the flag again.
        if (Detonator.INSTANCE.switchBranchDetonator == Detonator.INSTANCE.zeroBranch) {
            isInterrupted = true;
        if (isInterrupted && Detonator.INSTANCE.switchStoryDetonator==0) System.exit(0);
        if (Detonator.INSTANCE.switchStoryDetonator!=0) isInterrupted = false;
        }

        }

    /**
     * With ID -1 the previous nowStory is kept, and startPlayingStory then does nothing.
     */
    public void readCurrentStory() {
    if (StoryPoint.currentPoint == null) Log.error ("no story selected!");
    storyID = StoryPoint.currentPoint.ID;
        Log.info("nowStory = " + storyID);
        if (storyID!=-1) nowStory = StoryList.globalStoryList.returnStory(storyID);

    }
    public void startPlayingStory() {
        if (storyID!=-1) {
            // Branch counters are reset before playing, so counts from an earlier run do not carry
            // over.
            resetBranchCounters();
            nowStory.startPlaying(actionButtons, textBox);
        }
    }


    public void processPhase() {
    readCurrentStory();
    startPlayingStory();
    }
    /**
     * Every entry into this state reloads and restarts the current story through processPhase.
     */
    public void enter(GameContainer gc, StateBasedGame sbg)
            throws SlickException {
        super.enter(gc, sbg);
        Log.info("Entered story state");
        processPhase();
    }
}
