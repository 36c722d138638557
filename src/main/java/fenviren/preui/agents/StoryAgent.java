/*
 * Plays a story inside another state (e.g. a tutorial over the map): the pages go to the agent's
 * own text box, one page per click anywhere; the story's choice buttons are not shown.
 */
package fenviren.preui.agents;

import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class StoryAgent {

    public InfoGroup textBox;
    public Story nowStory = null;

    public StoryAgent(SlickStateTemplate state) {
        textBox = state.addInfoGroup(300, 100);
    }

    public void queueStory(String storyCode) {
        StoryPoint.queueStory(storyCode);
        if (StoryPoint.currentPoint.ID != -1) {
            nowStory = StoryList.globalStoryList.returnStory(StoryPoint.currentPoint.ID);
            nowStory.startPlaying(null, textBox);
        }
    }

    /** Shows the next page; a click after the last one hides the text box */
    public void processClickAnywhere() {
        if (nowStory.branches.currentBranch.atBranchEnd) {
            textBox.clear();
        } else {
            nowStory.processIteration(null, textBox);
        }
    }
}
