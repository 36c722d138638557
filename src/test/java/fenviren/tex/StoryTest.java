/*
 * Reads stories and init rows as text through Tex and StringAnalyst, then plays them against two
 * light views: Page keeps the lines shown and Choices keeps the buttons offered. The story test
 * loads a quest file from a temporary data folder, queues it and steps through it with
 * startPlaying, processIteration and clicks. Along the way it checks text, bound values, triggers,
 * branch history, state switches and tex tokens. The other tests make a Branch, read rows, run the
 * Branch with processSilently and check one bound value.
 */
package fenviren.tex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenviren.bindedobjects.Activator;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.TextOutput;
import fenviren.preui.objects.states.StoryState;

//Stories and init rows read through Tex as the games read them, played without a display
public class StoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    //the text box: keeps the lines of the page shown
    static class Page implements TextOutput {
        /**
         * Lines in the order they are offered; clear empties the list when the story starts a new
         * page.
         */
        List<String> lines = new ArrayList<>();
        public void restartFilling() { }
        public void complete() { }
        /**
         * Each line is trimmed, so the checks compare the words only.
         */
        public TextMarker addOption(String optionName) { lines.add(optionName.trim()); return null; }
        public void clear() { lines.clear(); }
        public void showLastLine() { }
        public TextMarker getLastLine() { return null; }
    }

    //the choice buttons, without a state or fonts
    static class Choices extends ButtonGroup {
        /**
         * No position, fonts or state: this group only stores its elements.
         */
        Choices() { super(0, 0, null, null, null); }
        /**
         * Emptying the list makes each page's buttons replace the previous ones.
         */
        @Override public void restartFilling() { elements.clear(); }
        @Override public void complete() { }
        @Override public TextMarker addOption(String setText) {
            // ID -1 and no fonts; only the text is set, and click finds buttons by that text.
            TextMarker button = new TextMarker(null, null, 0, 0, -1);
            button.textCapsule.text = setText;
            elements.add(button);
            return button;
        }
    }

    /**
     * Branch start adds 5 gold and shows three pages: a text row with a '+' continuation, then
     * "Page two.", then a block shown only when gold is at least 10, then a block with two
     * choices. Branch left switches to the map state, queues the epilogue story and passes a game
     * row. Branch right sets the local trigger l_seen.
     */
    static final String QUEST = String.join("\n",
            "story quest",
            "branch start",
            "set gold + 5",
            "text Hello, you have [gold] coins.",
            "+ A second paragraph.",
            "text Page two.",
            "{",
            "value gold >= 10",
            "text You are rich.",
            "}",
            "{",
            "text Where now?",
            "choice left Go left",
            "choice right Go right",
            "}",
            "branch left",
            "text You went left.",
            "state map",
            "startstory epilogue",
            "game heal target_hp",
            "branch right",
            "settrigger l_seen +",
            "text You went right.");

    /**
     * Passes each row of the text to Tex.analyzeStringForTex in order, as when a file is read.
     */
    static void loadRows(String rows) {
        StringAnalyst reader = new StringAnalyst();
        reader.openFile(new StringReader(rows));
        while (!reader.eof) {
            reader.readRow();
            Tex.analyzeStringForTex(reader);
        }
    }

    /**
     * Clicks the button with the given text, then plays the story once more so the chosen branch's
     * page is shown. If no button matches, it fails and reports how many buttons there were.
     */
    static void click(Choices buttons, String text, Story story, Page page) {
        for (TextMarker button : buttons.elements) {
            if (button.textCapsule.text.equals(text)) {
                button.processClick();
                story.play(buttons, page);
                return;
            }
        }
        throw new AssertionError("no choice " + text + " in " + buttons.elements.size());
    }

    @Test
    public void storyFromTexFilePlaysPagesChoicesReqsAndActs() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "tex").mkdir();
        Files.write(new File(dir, "tex/quest.tex").toPath(), QUEST.getBytes());
        Detonator.INSTANCE.gameDataDir = dir.getPath() + "/";
        Tex.loadText("tex/quest.tex");
        // Binds "map" to 6 in binding table 19, so "state map" in branch left leads to the 6
        // checked at the end.
        Binding.bindingCodes[19].put("map", 6);
        ArrayList<String> tokens = new ArrayList<>();
        // Collects the words of the game row.
        Detonator.INSTANCE.texProcessor = new AbstractTexProcessor() {
            public void getTexTokens(ArrayList<String> t) { tokens.addAll(t); }
        };
        Detonator.INSTANCE.getBindedValue("gold").value = 0;
        Detonator.INSTANCE.switchBranchDetonator = -1;

        // queueStory makes the quest the current point; that ID finds the story in the global
        // list.
        StoryPoint.queueStory("quest");
        Story story = StoryList.globalStoryList.returnStory(StoryPoint.currentPoint.ID);
        assertNotNull(story);
        Page page = new Page();
        Choices buttons = new Choices();

        // Gold goes from 0 to 5 and fills in [gold]. The '+' row adds a second line to the same
        // page.
        story.startPlaying(buttons, page);
        assertEquals(Arrays.asList("Hello, you have 5 coins.", "A second paragraph."), page.lines);
        story.processIteration(buttons, page);
        assertEquals(Arrays.asList("Page two."), page.lines);
        story.processIteration(buttons, page); //gold 5: the rich block is skipped
        assertEquals(Arrays.asList("Where now?"), page.lines);
        assertEquals(2, buttons.elements.size());
        // Choosing right sets l_seen and puts branch right last in branchHistory.
        click(buttons, "Go right", story, page);
        assertEquals(Arrays.asList("You went right."), page.lines);
        assertTrue(Detonator.INSTANCE.getBindedLocalTrigger("l_seen").value);
        assertEquals(Binding.readBinding(4, "right"), StoryState.branchHistory.get(StoryState.branchHistory.size() - 1).value);

        // Replaying start adds 5 more, so gold is 10 and the block for gold >= 10 is played
        // instead of skipped.
        story.startPlaying(buttons, page); //gold 10 now: the rich block is played
        story.processIteration(buttons, page);
        story.processIteration(buttons, page);
        assertEquals(Arrays.asList("You are rich."), page.lines);
        story.processIteration(buttons, page);
        // Going left: "state map" gives 6, startstory makes epilogue the current point, and the
        // game row passes its two words.
        click(buttons, "Go left", story, page);
        assertEquals(Arrays.asList("You went left."), page.lines);
        assertEquals(6, Detonator.INSTANCE.SwitchStateDetonator);
        assertEquals(Binding.readBinding(3, "epilogue"), StoryPoint.currentPoint.ID);
        assertEquals(Arrays.asList("heal", "target_hp"), tokens);
        // Gold is still 10: the left branch does not change it.
        assertEquals(10, Detonator.INSTANCE.getBindedValue("gold").value);
    }

    @Test
    public void initRowsRunOnceAndAliasesKeepTheRow() {
        Detonator.INSTANCE.getBindedValue("runs").value = 0;
        Branch initBranch = new Branch();
        // define makes ::step read as 3, so (0 + 3) * 2 = 6, and each row runs once.
        loadRows("define step 3\nset runs + ::step\nset runs * 2");
        initBranch.processSilently();
        assertEquals(6, Detonator.INSTANCE.getBindedValue("runs").value);
    }

    @Test
    public void firstBranchRowBeforeAnyListKeepsItsBranch() {
        // With no list yet, the branch row must still start a list, which lastBranchList then
        // holds.
        BranchList.lastBranchList = null; //as at the start: no story, action or landmark read yet
        Detonator.INSTANCE.getBindedValue("coins").value = 0;
        loadRows("branch first\nset coins + 5");
        BranchList.lastBranchList.getBranch(Binding.readBinding(4, "first")).processSilently();
        assertEquals(5, Detonator.INSTANCE.getBindedValue("coins").value);
    }

    @Test
    public void numbersAreReadBeforeMoreWordsAndFromRowsGivenAsStrings() {
        Detonator.INSTANCE.getBindedValue("pay").value = 0;
        Branch initBranch = new Branch();
        // The words after 5 are not read as part of the number: 0 + 5 = 5.
        loadRows("set pay + 5 // five coins");
        // A row passed as a string through the shared analyst gives 5 * 10 = 50; true means the
        // row was read as an act.
        assertTrue(Activator.analyzeStringForActs("set pay * 10", StringAnalyst.analyst));
        initBranch.processSilently();
        assertEquals(50, Detonator.INSTANCE.getBindedValue("pay").value);
    }

    @Test
    public void missingFilesReadAsEmpty() {
        Detonator.INSTANCE.getBindedValue("after").value = 0;
        Branch initBranch = new Branch();
        // Neither the missing init file nor the missing layer stops the rows after them, so after
        // becomes 1.
        Tex.loadGlobalText("data/init/missing.dat");
        loadRows("loadlayer missing\nset after + 1"); //gui/missing.gui in the game's folder
        initBranch.processSilently();
        assertEquals(1, Detonator.INSTANCE.getBindedValue("after").value);
    }

    /**
     * The timeout fails the test if replacing the alias never finishes.
     */
    @Test(timeout = 10000)
    public void aliasWrittenInCapitalsIsReplaced() {
        Detonator.INSTANCE.getBindedValue("steps").value = 0;
        Branch initBranch = new Branch();
        // An alias defined in capitals still works: ::Stride reads as 4.
        loadRows("define Stride 4\nset steps + ::Stride");
        initBranch.processSilently();
        assertEquals(4, Detonator.INSTANCE.getBindedValue("steps").value);
    }

    @Test
    public void imagePointIsFoundByItsCode() {
        // Adds a point at 10,20 to imagePoints, with the ID bound to "portrait" in binding table
        // 29.
        loadRows("imagepoint portrait 10 20");
        Marker point = StoryState.imagePoints.get(StoryState.imagePoints.size() - 1);
        assertEquals(Binding.safeReadBinding(29, "portrait"), point.ID);
        assertSame(point, StoryState.getImagePoint("portrait"));
    }
}
