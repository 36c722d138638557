/*
 * Builds and keeps a vertical column of TextMarker buttons for a menu. Each button is created
 * through currentState and held in the inherited elements list. Buttons are reused across refills:
 * restartFilling resets setOptionsCount and strips each button's actions, requirements and
 * payload. Each addNodeOption call then either reconfigures the button at setOptionsCount or
 * creates a new one beneath the previous, and complete hides any buttons left over. The Action
 * helpers fill the column from the global Action list and colour each option by whether it can be
 * activated.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.objects.states.SlickStateTemplate;

public class ButtonGroup extends Menu {

	public String title = "";
	public String groupOfElements = "-";
	/**
	 * State layer that creates and stores the buttons; it must be set before any button is added,
	 * since addNodeButton calls through it.
	 */
	public SlickElementsStateLayer currentState;
	/**
	 * Static: set to the group that most recently called restartFilling.
	 */
	public static ButtonGroup lastButtonGroup;
	/**
	 * Most recent button returned by the add and option methods, whether it was newly created or
	 * reused.
	 */
	public TextMarker lastLine;

	/**
	 * Like collectAllActionsInGroup, but the action must also carry withTag. Options go through
	 * addNodeOption, so calling restartFilling first lets existing buttons be reused.
	 */
	public void collectAllActionsInGroupWithTag(String inGroup, String withTag)
	{
		for (Iterator i = Action.actions.iterator(); i.hasNext();) {
			Action a = (Action) i.next();
			if (a.group.equals(inGroup))
				{
				if (a.reqs.isFulfilled()) {
					if (a.hasTag(withTag)) {
						TextMarker m = addNodeOption(a.LName,a);
								// reEvaluate runs after the option is added and before
								// reqsToActivate is read, so the active flag reflects the
								// refreshed requirements.
								a.reEvaluate();
								if (!a.reqsToActivate.isFulfilled()) {
									m.isActive = false;
								}
								else
								{
									m.isActive = true;
								}
								// Inactive options are red both normally and when highlighted;
								// active ones are white and turn red on highlight.
								if (!m.isActive) {
									m.textCapsule.colour = Color.red;
									m.textCapsule.highlightedColour = Color.red;
								}
								if (m.isActive) {
									m.textCapsule.colour = Color.white;
									m.textCapsule.highlightedColour = Color.red;
								}
							
							}
						}
					}
				}
	}
	
	/**
	 * Uses the Action system to collect all possible options from all Actions which are valid
	 * for a certain group.
	 * @param inGroup
	 */
	public void collectAllActionsInGroup(String inGroup)
	{
		for (Iterator i = Action.actions.iterator(); i.hasNext();) {
			Action a = (Action) i.next();
			if (a.group.equals(inGroup))
				{
				// Actions whose reqs fail are skipped entirely. Ones that pass reqs but fail
				// reqsToActivate still appear, marked inactive and coloured red.
				if (a.reqs.isFulfilled()) {
					TextMarker m = addNodeOption(a.LName,a);
					a.reEvaluate();
					if (!a.reqsToActivate.isFulfilled()) {
						m.isActive = false;
						}
						else
						{
							m.isActive = true;
						}
						if (!m.isActive) {
							m.textCapsule.colour = Color.red;
							m.textCapsule.highlightedColour = Color.red;
						}
						if (m.isActive) {
							m.textCapsule.colour = Color.white;
							m.textCapsule.highlightedColour = Color.red;
						}
					}
				}
			}
	}
	
	/**
	 * final, so subclasses cannot override a method that both constructors run. It takes the
	 * shared last-used button images from Images when they are present; otherwise the inherited
	 * images stay.
	 */
	public final void setDefaultValues(SlickElementsStateLayer setState)
	{
		isDrawn = true;
		highlightedColour = Color.gray;
		currentState = setState;
		if (Images.LastUsedButtonImage != null) {
			buttonImage = Images.LastUsedButtonImage;
		}
		if (Images.LastUsedHoveredButtonImage != null) {
			hoveredButtonImage = Images.LastUsedHoveredButtonImage;
		}
	}
	
	/**
	 * Returns the last entry of elements, not the last filled option, and these differ after
	 * complete has hidden trailing buttons. Fails on an empty group.
	 */
	public TextMarker returnLastButton()
	{
		return elements.get(elements.size()-1);
	}

	/**
	 * isDrawn is assigned again after setImage, so it ends true whatever setImage leaves it as.
	 */
	public ButtonGroup(int setX, int setY, Image useImage, Font setFont, SlickElementsStateLayer setState) {
		super(null, setX, setY, setFont);
		setDefaultValues(setState);
		setImage(useImage);
		isDrawn = true;
	}
	
	public ButtonGroup(int setX, int setY, Font setFont, SlickStateTemplate setState)
	{
		super(null, setX, setY, setFont);
		setDefaultValues(setState);
		setImage(null);
	}
	
	/**
	 * Begins a refill. It keeps the button objects but clears their acts, reqs and payload, resets
	 * their colours to the group's, and sets setOptionsCount to 0 so the next add calls overwrite
	 * buttons from index 0. It also records this group in the static lastButtonGroup and LastMenu.
	 */
	public void restartFilling()
	{
		for (Iterator i = elements.iterator(); i.hasNext();) {
			TextMarker m = (TextMarker) i.next();
			m.acts.clear();
			m.reqs.clear();
			m.payload.clear();
			m.wasReloaded = true;
			m.textCapsule.colour = colour;
			m.textCapsule.highlightedColour = highlightedColour;
		}
		lastButtonGroup = this;
		LastMenu = this;
		setOptionsCount = 0;
	}

	public void maximizeButtonHoverPriority(SlickStateTemplate inState)
	{
		for (Iterator i = elements.iterator(); i.hasNext();) {
			Marker m = (Marker) i.next();
			m.minimizeCompositionPriority(inState.hoverStorage);
		}
	}
	
	/**
	 * Hides every button from setOptionsCount to the end and advances the counter past them.
	 * Example: with 5 buttons and 3 filled, indices 3 and 4 get isDrawn and isOnScreen set to
	 * false and setOptionsCount ends at 5. A later add without restartFilling then creates a sixth
	 * button.
	 */
	public void complete()
	{
		while(setOptionsCount<elements.size())
		{
			elements.get(setOptionsCount).isDrawn = false;
			elements.get(setOptionsCount).isOnScreen = false;
			setOptionsCount++;
		}
	}

	/**
	 * The array index becomes each option's ID.
	 */
	public void fillFromArray(String[] fromArray)
	{
		for (int counter = 0; counter < fromArray.length; counter++)
		{
			addOption(fromArray[counter],counter);
		}
	}

	/**
	 * Each entry must be a Node; its name() becomes the label and its index becomes the ID.
	 */
	public void fillFromNamedArray(ArrayList fromArray)
	{
		for (int counter = 0; counter < fromArray.size(); counter++)
		{
			Node x = (Node)fromArray.get(counter);
			addOption(x.name(),counter);
		}
	}

	/**
	 * Binds the n-th SmallPoints of the set to the n-th element, which must already exist and be a
	 * PlusMinus, then refreshes that element's text.
	 */
	public void bindPlusMinusToArrayList(PointSet<SmallPoints> fromArray)
	{
		int x = 0;
		Iterator<SmallPoints> i = fromArray.iterator();
		while (i.hasNext()) {
			SmallPoints nowPoints = i.next();
			returnPlusMinus(x).value = nowPoints; 
			returnPlusMinus(x).updateText();
			x++;
		}
	}

	/**
	 * Each entry must be a Node, and every plus-minus option receives the same usePool and
	 * maxValue.
	 */
	public void fillPlusMinusFromArrayList(ArrayList fromArray, SmallPoints usePool, int maxValue)
	{
		Iterator<Node> i = fromArray.iterator();
		while (i.hasNext())
		{
			Node nowNode = i.next();
			addPlusMinusOption(nowNode.name(),nowNode,usePool, maxValue);
		}
	}

	/**
	 * Clears focus on every button, then focuses selectedButton, so at most one of the group's
	 * buttons ends focused. selectedButton must not be null and is not checked for membership in
	 * this group.
	 */
	public void selectButton(TextMarker selectedButton) 
	{
			if (elements.size()>0)
			{
				Iterator<TextMarker> i = elements.iterator();
				while (i.hasNext()) {
					TextMarker nowText = i.next();
					if (nowText.isFocused == true)
					{
						nowText.isFocused = false;
					}
				}
			}
		selectedButton.isFocused = true;

	}

	public void fillFromArrayList(ArrayList fromArray)
	{
		Iterator<Node> i = fromArray.iterator();
		while (i.hasNext()) {
			Node nowNode = i.next();
			addNodeOption(nowNode.name(), nowNode);
		}
	}

	/**
	 * Button i gets toggle group i. The array may be shorter than elements but not longer, or
	 * elements.get goes out of range.
	 */
	public void assignGroupToggle(ButtonGroup[] assignButtonGroups)
	{
		for (int counter=0; counter<assignButtonGroups.length; counter++)
		{
			elements.get(counter).togglesGroup = assignButtonGroups[counter];
		}
	}

	public void assignToggle(int elementIndex, ButtonGroup assignButtonGroup)
	{
			elements.get(elementIndex).togglesGroup = assignButtonGroup;
	}

	/**
	 * The cast fails unless the element at that index was created as a PlusMinus.
	 */
	public PlusMinus returnPlusMinus(int withIndex)
	{
		return (PlusMinus) elements.get(withIndex);
	}

	/**
	 * A new button goes at the group origin when the group is empty. Otherwise it takes the x of
	 * the last filled option (index setOptionsCount-1), and its y comes from
	 * calculateNextYPosition, which is called right after lastTextMarker is set to that option.
	 */
	public TextMarker addNodeButton(String setText, Node setNode, int setID, ButtonGroup setToggleGroup)
	{
		if (elements.isEmpty()) {
			lastLine = addNodeButton(screenCoords.getIntX(), screenCoords.getIntY(), setText, setNode, setID, setToggleGroup);
		}
		else
		{
			TextMarker.lastTextMarker = elements.get(setOptionsCount-1);
			lastLine = addNodeButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setNode, setID, setToggleGroup);
		}
		return lastLine;
	}

	public void addNodeOption(Image setImage,Node setNode)
	{
		addOption(setImage).relatedNode = setNode;
	}
	
	public TextMarker addOption(Image setImage)
	{
		return addOption(setImage,setImage);
	}
	
	/**
	 * Swaps the group's button images for the given ones while the text-less option is created,
	 * then restores them, so only this one button uses them. The hover image also serves as the
	 * button's focused image.
	 */
	public TextMarker addOption(Image setImage, Image hoverImage)
	{
		Image oldButton = buttonImage;
		Image oldHButton = hoveredButtonImage;
		buttonImage = setImage;
		hoveredButtonImage = hoverImage;
		TextMarker result = addOption("");
		result.setImage(setImage);
		result.setHoveredImage(hoverImage);
		result.focusedImageLink = hoverImage;
		buttonImage = oldButton;
		hoveredButtonImage = oldHButton;
		return result;
	}
	
	/**
	 * Creates a fresh button. The first one gets ButtonStartXOffset added to x and every one gets
	 * ButtonStartYOffset added to y, though setNodeButton then recomputes y for each button after
	 * the first.
	 */
	public TextMarker addNodeButton(int setX, int setY, String setText, Node setNode, int setID, ButtonGroup setToggleGroup)
	{
		if (buttonImage==null)
		{
		}
		if (buttonFont == null)
		{
			Log.error("No font set!!!");
		}
		if (currentState==null)
		{
			Log.error("No state set!!!");

		}
		if (elements.isEmpty())
		{
			currentState.addTextMarker(buttonFont, buttonImage,hoveredButtonImage, setText, setX + ButtonStartXOffset, setY + ButtonStartYOffset,  -1);
		}
		else
		{
			currentState.addTextMarker(buttonFont, buttonImage,hoveredButtonImage, setText, setX, setY + ButtonStartYOffset,  -1);
		}
		// The new marker is read back from the static TextMarker.lastTextMarker after
		// addTextMarker returns, so nothing may replace it between these steps. addressInGroup is
		// set before the add, which makes it equal to the button's index in elements.
		TextMarker.lastTextMarker.addressInGroup = elements.size();
		elements.add(TextMarker.lastTextMarker);
		TextMarker.lastTextMarker.textCapsule.colour = colour;
		TextMarker.lastTextMarker.textCapsule.highlightedColour = highlightedColour;
		TextMarker.lastTextMarker.textCapsule.textHAlign = textHAlign;
		TextMarker.lastTextMarker.textCapsule.textVAlign = textVAlign;
		TextMarker.lastTextMarker.inGroup = this;
		TextMarker.lastTextMarker.isFocused = false;
		// setNodeButton must run after addressInGroup is set, since it stacks the button under the
		// element at addressInGroup-1.
		setNodeButton(TextMarker.lastTextMarker, setText, setNode, setID, setToggleGroup);
		lastY = setY;
		// Relocation in the state's drawStorage happens only after the text, size and position are
		// final.
		TextMarker.lastTextMarker.relocate(currentState.drawStorage, inList);
		return TextMarker.lastTextMarker;
	}

	public void addNodeButton(int setX, int setY, String setText, Node setNode)
	{
		addNodeButton(setX, setY, setText, setNode, -1, null);
	}

	public TextMarker addButton(int setX, int setY, String setText, ButtonGroup setToggleGroup, int setID)
	{
		return addNodeButton(setX, setY, setText, null, setID, setToggleGroup);
	}

	public TextMarker addButton(int setX, int setY, String setText, int setID)
	{
		return addButton( setX,  setY,  setText,  null,  setID);
	}

	public TextMarker addButton(String setText, int setID)
	{
		return addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(buttonYOffset), setText , setID);
	}

	public TextMarker addButton(String setText, ButtonGroup setToggleGroup)
	{
		return addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(buttonYOffset), setText , setToggleGroup, -1);
	}

	/**
	 * Plus-minus buttons skip setNodeButton, so this method sets no addressInGroup, colours,
	 * alignment or stacking, and it does not advance setOptionsCount.
	 */
	public void addPlusMinusButton(int setX, int setY, String setText, Node setNode, int setID, SmallPoints usePool, int maxValue)
	{
		currentState.addPlusMinusMarker(buttonFont, null, setText, setX, setY, setID, usePool, maxValue);				
		elements.add(TextMarker.lastTextMarker);
		TextMarker.lastTextMarker.inGroup = this;
		TextMarker.lastTextMarker.relatedNode = setNode;
		TextMarker.lastTextMarker.ID = setID;
	}

	/**
	 * The button goes below the previous marker when the group has elements, otherwise at the
	 * group origin.
	 */
	public void addPlusMinusButton(String setText, Node setNode, int setID, SmallPoints usePool, int maxValue)
	{
		if (!elements.isEmpty())
		{
			addPlusMinusButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setNode, setID, usePool, maxValue);				
		}
		else
		{
			addPlusMinusButton(screenCoords.getIntX(), screenCoords.getIntY(), setText , setNode, setID, usePool, maxValue);
		}
	}

	/**
	 * Configures a new or reused button. Stacking example: a previous button at y 100 with
	 * imageHeight 30 and buttonYOffset 5 puts this one at y 135. Height comes from the image when
	 * there is one; a text-only button with several lines takes its total text height instead.
	 */
	public void setNodeButton(TextMarker theButton, String setText, Node setNode, int setID, ButtonGroup setToggleGroup)
	{
		if (theButton.addressInGroup>0)
		{
			theButton.screenCoords.y = elements.get(theButton.addressInGroup-1).screenCoords.getIntY()+elements.get(theButton.addressInGroup-1).imageHeight+buttonYOffset; 
		}
		theButton.recountImageWidth();
		theButton.setText(setText);
		theButton.relatedNode = setNode;
		theButton.ID = setID;
		theButton.isFocused = false;
		if (theButton.getImage() == null)
		{
			if (theButton.textCapsule.textLines.length > 1)
			{
				theButton.calculateTotalHeight();
				theButton.imageHeight = theButton.totalTextHeight;
			}
			else
			{
				theButton.recountImageHeight();
			}
		}
		else
		{
			theButton.recountImageHeight();
		}
		theButton.isOnScreen = true;
		theButton.isDrawn = isDrawn;
		theButton.textCapsule.colour = colour;
		// togglesGroup is assigned last, so a caller wanting a toggle must pass it here or set it
		// afterwards, as setButton does.
		theButton.togglesGroup = setToggleGroup;
	}

	public void setNodeButton(TextMarker theButton, String setText, Node setNode)
	{
		setNodeButton(theButton, setText, setNode, -1, null);
	}

	public void setButton(TextMarker theButton, String setText, int setID)
	{
		setNodeButton(theButton, setText, null, setID, null);
	}

	public void setButton(TextMarker theButton, String setText, ButtonGroup setToggleGroup)
	{
		// setNodeButton clears togglesGroup, so the toggle has to be set after that call.
		setNodeButton(theButton, setText, null, -1, null);
		theButton.togglesGroup = setToggleGroup;
	}

	public void addPlusMinusOption(String setText, Node setNode, SmallPoints usePool, int maxValue)
	{
		addPlusMinusButton(setText, setNode, -1, usePool, maxValue);
	}

	public TextMarker addNodeOption(String setText, Node setNode)
	{
		return addNodeOption(setText, setNode, -1, null);
	}

	/**
	 * Reuses the button at setOptionsCount when one exists, otherwise appends a new one; either
	 * way the counter moves on by one. A reused button keeps its slot and is only re-stacked by
	 * setNodeButton.
	 */
	public TextMarker addNodeOption(String setText, Node setNode, int setID, ButtonGroup setToggleGroup)
	{
		if (setOptionsCount >= elements.size())
		{
			lastLine = addNodeButton(setText, setNode, setID, setToggleGroup);
			setOptionsCount++;
		}
		else
		{
			setNodeButton(elements.get(setOptionsCount), setText, setNode, setID, setToggleGroup);
			lastLine = elements.get(setOptionsCount);

			setOptionsCount++;
		}
		return lastLine;
	}

	public void addNodeOption(int setX, int setY, String setText, Node setNode)
	{
		addNodeOption(setX, setY, setText, setNode, -1, null);
	}

	/**
	 * Same reuse rule as the overload above, but x and y apply only when a new button is created.
	 */
	public TextMarker addNodeOption(int setX, int setY, String setText, Node setNode, int setID, ButtonGroup setToggleGroup)
	{
		if (setOptionsCount >= elements.size())
		{
			lastLine = addNodeButton(setX, setY, setText, setNode, setID, setToggleGroup);
			setOptionsCount++;
		}
		else
		{
			setNodeButton(elements.get(setOptionsCount), setText, setNode, setID, setToggleGroup);
			lastLine = elements.get(setOptionsCount);
			setOptionsCount++;
		}
		return lastLine;
	}

	public TextMarker addOption(int setX, int setY, String setText, int setID)
	{
		lastLine = addNodeOption(setX, setY, setText, null, setID, null);
		return lastLine;
	}

	public TextMarker addOption(int setX, int setY, String setText, ButtonGroup setToggleGroup)
	{
		lastLine = addNodeOption(setX, setY, setText, null, -1, setToggleGroup);
		return lastLine;
	}

	public TextMarker addOption(String setText, ButtonGroup setToggleGroup)
	{
		return addNodeOption(setText,null,-1,setToggleGroup);
	}
	
	/**
	 * The option's acts receive a transition to state setStateID.
	 */
	public TextMarker addStateOption(String setText, int setStateID)
	{
		TextMarker tm = addOption(setText,-1);
		tm.acts.addStateTransition(setStateID);
		return tm;
	}
	
	public TextMarker addOption(int setX, int setY, String setText)
	{
		return addOption(setX, setY, setText,-1);
	}

	public TextMarker addOption(String setText)
	{
		return addOption(setText, -1);
	}
	
	public TextMarker addStateOption(int setX, int setY, String setText, int setStateID)
	{
		TextMarker tm = addOption(setX, setY, setText,-1);
		tm.acts.addStateTransition(setStateID);
		return tm;
	}
	
	/**
	 * The click processor is attached as payload, which restartFilling later clears.
	 */
	public TextMarker addOption(String setText, ClickProcessor setPayload)
	{
		TextMarker result = addOption(setText, -1);
			result.addPayload(setPayload);
		return result;
	}
	
	/**
	 * The first option of a fill sits at the group origin. Later ones take x from the last element
	 * in the list and y from calculateNextYPosition.
	 */
	public TextMarker addOption(String setText, int setID)
	{
		if (setOptionsCount == 0)
		{
			lastLine = addNodeOption(screenCoords.getIntX(), screenCoords.getIntY() , setText, null, setID, null);
		}
		else
		{
			lastLine = addNodeOption(elements.get(elements.size()-1).screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset) , setText, null, setID, null);

		}
		return lastLine;
	}

	/**
	 * Centres buttons horizontally: maxWidth 300 and imageWidth 200 give an offset of 50, and
	 * integer division drops any half pixel.
	 */
	public void setXOffsetToTheMiddle(int imageWidth)
	{
		ButtonStartXOffset = (maxWidth-imageWidth)/2;
	}

	/**
	 * Multiplies before dividing to keep integer precision: y 40, imageHeight 200 and 25 percent
	 * give 90.
	 */
	public int getYOffsetToPercentage(int percentage)
	{
		return screenCoords.getIntY()+(imageHeight*percentage)/100;
	}

	public int getXOffsetToPercentage(int percentage)
	{
		return screenCoords.getIntX()+(imageWidth*percentage)/100;
	}

	/**
	 * Places the first button that percentage of the way down the spare vertical space, and needs
	 * buttonImage set. Example: group height 200, button height 40 and 50 percent give an offset
	 * of 80.
	 */
	public void setYOffsetToPercentage(int percentage)
	{
		ButtonStartYOffset = ((imageHeight-buttonImage.getHeight())*percentage)/100;
	}

	/**
	 * Same centring as the overload, but measured from buttonImage, which must be set.
	 */
	public void setXOffsetToTheMiddle()
	{
		ButtonStartXOffset = (maxWidth-buttonImage.getWidth())/2;
	}

}
