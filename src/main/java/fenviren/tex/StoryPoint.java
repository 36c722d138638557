/*
 * The story to be played next: StoryState plays currentPoint when it is entered, and
 * runPhaseSetup runs it silently. ID is -1 when there is no such story.
 */
package fenviren.tex;

import fenviren.bindedobjects.Binding;

public class StoryPoint {

    public static final int Story_Type = 0;
    public static StoryPoint currentPoint = null;

    public int ID;
    public int branchID;
    public int type;

    public StoryPoint(int setID, int setBranchID, int setType) {
        ID = setID;
        branchID = setBranchID;
        type = setType;
    }
    //------------------------------------------------------------------------------------------------------
    public static void storeNewStory(int storyID, int branchID, int type) {
        currentPoint = new StoryPoint(storyID, branchID, type);
    }
    //------------------------------------------------------------------------------------------------------
    public static void queueStory(int storyID) {
        storeNewStory(storyID, -1, Story_Type);
    }
    //------------------------------------------------------------------------------------------------------
    public static void queueStory(String storyCode) {
        queueStory(Binding.readBinding(Binding.storyBinding, storyCode));
    }
}
