/*
 * The stories read from the tex files ("story" rows add to lastStoryList, which is globalStoryList).
 */
package fenviren.tex;

import java.util.ArrayList;

public class StoryList {

    public ArrayList<Story> stories = new ArrayList<>();

    public static StoryList globalStoryList = new StoryList();
    public static StoryList lastStoryList = globalStoryList;
    public static Story lastStory;
    //------------------------------------------------------------------------------------------------------
    //adds a story; the branch rows after it go to its branches
    public void addStory(int id) {
        lastStory = new Story(id);
        stories.add(lastStory);
        BranchList.lastBranchList = lastStory.branches;
    }
    //------------------------------------------------------------------------------------------------------
    public Story returnStory(int id) {
        for (Story s : stories) {
            if (s.ID == id) {
                return s;
            }
        }
        return null;
    }
}
