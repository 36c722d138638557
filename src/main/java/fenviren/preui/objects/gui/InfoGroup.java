/*
 * Builds a vertical list of text lines that shows information inside a state layer, reusing the
 * lines it already has whenever it is refilled. A fill starts with restartFilling, which rewinds
 * setOptionsCount to zero. Each addOption call then either rewrites the next existing TextInfo
 * through setInfo or asks the state to create a new one through addInfo. complete hides every line
 * past the last one filled. setInfo stacks each line under the previous element, forces it to the
 * group's maxWidth and colours, and wraps its text again. When runningText is on, only the first
 * line gets a running text capsule.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class InfoGroup extends Menu
{
	public SlickElementsStateLayer currentState = null;
    int TextStartXOffset = 0, TextStartYOffset = 0;
    /**
     * Static pointer to the group being filled most recently, set by restartFilling.
     */
    public static InfoGroup lastInfoGroup;
	public TextInfo lastLine;
	/**
	 * When true, only the element at address 0 runs its text, and later lines are hidden as they
	 * are laid out.
	 */
	public boolean runningText = false;
	public TextMarker currentRunningElement = null;

    public void setFont(Font font)
    {
        textFont=font;
    }
	
	/**
	 * The group starts hidden and takes the last button images recorded in Images. Because
	 * highlightedColour equals colour, hovering does not change the text colour.
	 */
	public InfoGroup(int setX, int setY, Font setFont, SlickElementsStateLayer setState)
	{
		super(null, setX, setY, setFont);
		{
			isDrawn=false;
			currentState=setState;
			if (Images.LastUsedButtonImage!=null) buttonImage=Images.LastUsedButtonImage;
			if (Images.LastUsedHoveredButtonImage!=null) hoveredButtonImage=Images.LastUsedHoveredButtonImage;
			highlightedColour=colour;
		}
	}
	
    /**
     * Rewinds the fill counter so the next addOption calls overwrite existing lines from the first
     * one instead of appending. It also makes this group the static "last" group and menu.
     */
    @Override
	public void restartFilling()
	{
		lastInfoGroup=this;
		Menu.LastMenu=this;
		setOptionsCount=0;
	}
    @Override
	public void clear()
	{
		hideAll();
	}
    @Override
	public void showLastLine()
	{
		lastLine.isDrawn=true;
	}
						
    /**
     * Every element is first marked as on screen. Then the ones at indexes from setOptionsCount up
     * are hidden. For example, with 5 elements and 3 filled, indexes 3 and 4 are hidden.
     */
    @Override
	public void complete()
	{
		for (Marker m : elements)
		{
			m.isOnScreen=true;
		}
		for (int x=setOptionsCount; x<elements.size(); x++)
		{
			elements.get(x).isDrawn=false;
            elements.get(x).isOnScreen=false;
		}
	}
	
	/**
	 * The state creates the marker and publishes it through the static TextMarker.lastTextMarker,
	 * which this method reads right after the call. That marker must be a TextInfo for the cast
	 * below. Its address is its index in elements, and relocate moves it from the state's
	 * drawStorage into inList.
	 */
	public TextMarker addInfo(int setX, int setY, String setText)
	{
		currentState.addInfo(setX+ButtonStartXOffset, setY+ButtonStartYOffset, setText);
        elements.add(TextMarker.lastTextMarker);
		lastLine = (TextInfo)elements.get(elements.size()-1);
        lastLine.addressInGroup=elements.size()-1;
		lastLine.inGroup=this;
		setInfo(lastLine);
		lastLine.setFont(textFont);
        lastLine.relocate(currentState.drawStorage,inList);
		return lastLine;
	}
    // Lays the line out under the previous element of the group and rewraps its text
    public void setInfo(TextInfo theInfo)
    {
        theInfo.textCapsule.textHAlign=HorizontalAlign.left;
        theInfo.textCapsule.textVAlign=VerticalAlign.top;
        // Lines after the first are placed right below their predecessor. For example, a previous
        // line at y=100 with height 20 and buttonYOffset 5 puts this line at y=125. The first line
        // keeps its own y.
        if (theInfo.addressInGroup>0) theInfo.screenCoords.y=elements.get(theInfo.addressInGroup-1).screenCoords.getIntY()+elements.get(theInfo.addressInGroup-1).imageHeight+buttonYOffset;
        theInfo.textCapsule.font=textFont;
        theInfo.recountImageWidth();
        theInfo.textCapsule.colour=colour;
        theInfo.textCapsule.highlightedColour=this.highlightedColour;
        // This overrides the width recountImageWidth just computed, so every line wraps at the
        // group's maxWidth.
        theInfo.imageWidth=maxWidth;
        theInfo.maxWidth=maxWidth;
        theInfo.adjustConstraints();
        theInfo.textCapsule.x=(int)theInfo.screenCoords.x;
        theInfo.textCapsule.y=theInfo.screenCoords.getIntY();
        if (!runningText)
        {
            theInfo.textCapsule.runningText=false;
        }
        else
        {
            if (theInfo.addressInGroup==0)
            {
                theInfo.textCapsule.runningText=runningText;
                currentRunningElement=theInfo;
            }
            else
            {
                theInfo.isDrawn=false;
                theInfo.isOnScreen=false;
                theInfo.textCapsule.runningText=false;
            }
        }
        // Wrapping must run after the width and font are set. A line without an image that wraps
        // to several lines takes its height from the total text size rather than from
        // recountImageHeight.
        theInfo.textCapsule.cut();
        if (theInfo.getImage()==null && theInfo.textCapsule.textLines.length>1)
        {
            theInfo.calculateTotalHeight();
            theInfo.imageHeight=theInfo.totalTextHeight;
        }
        else
        {
            theInfo.recountImageHeight();
        }
    }
    /**
     * The reused line is put back on screen (an earlier complete may have hidden it), then isDrawn
     * is copied from isOnScreen after layout, so lines that setInfo hid in running-text mode stay
     * hidden.
     */
    public void setInfo(TextInfo theInfo, String setText)
    {
        theInfo.setTextNoRewrap(setText);
        theInfo.isOnScreen=true;
        setInfo(theInfo);
        theInfo.isDrawn=theInfo.isOnScreen;
        lastLine=theInfo;
        lastLine.setFont(textFont);
    }
    @Override
	public TextMarker addOption(String setText)
	{
		// The first option goes at the group's own corner. Later ones get their y from
		// TextMarker.calculateNextYPosition with buttonYOffset.
		if (setOptionsCount==0) return addOption(screenCoords.getIntX(), screenCoords.getIntY(), setText);
			else return addOption(screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText);
	}
	public TextMarker addOption(int setX, int setY, String setText)
	{
        TextMarker result;
		// While filled lines are fewer than existing elements, the next element is reused;
		// otherwise a new line is added.
		if (setOptionsCount>=elements.size()) result=addInfo(setX,setY, setText);
			else {setInfo((TextInfo) elements.get(setOptionsCount),setText); result=elements.get(setOptionsCount);}
		setOptionsCount++;
        return result;
	}
	
	/**
	 * Wraps every line again and sets the fill count to the element count, so a later complete
	 * hides nothing.
	 */
	public void cut()
	{
		Log.info("infogroup mass cut");
		setOptionsCount=0;
		for (int x=0; x<elements.size(); x++)
		{
            elements.get(x).textCapsule.cut();
			setOptionsCount++;
		}
	}
	
}
