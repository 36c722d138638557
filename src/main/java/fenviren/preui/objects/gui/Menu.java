/*
 * Groups TextMarker elements under one marker, shows a scrolling window of them, and coordinates
 * visibility with other menus and with render lists. The scroll buttons get a ButtonEffect payload
 * that points back here, and clicks reach checkWasScrolled, which moves currentPosition and calls
 * hideUnseenButtons to lay out the visible slice again. Menus joined through fillExclusiveList
 * share one ArrayList, so showing one menu hides the elements of the others, and its RenderList
 * asks its pack to deactivate the other lists. Id ranges map to intervals whose linked effect
 * tryInterval runs, and two centering methods shift the menu and every element by one shared
 * offset.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class Menu extends Marker implements TextOutput{
    /**
     * Index into elements of the first row shown; hideUnseenButtons treats indexes from here up to
     * currentPosition+maxShownPositions-1 as the visible window.
     */
    public int currentPosition = 0;
    public int maxShownPositions = 10;
    /**
     * Number of rows that one scroll moves the window.
     */
    public int scrollSize = 3;
    public Marker scrollUpButton = null;
    public Marker scrollDownButton = null;
    
    public ArrayList<TextMarker> elements = new ArrayList<>();
    public Font buttonFont = null;
    public Font infoFont = null;
    public Font textFont = null;
    public static Menu LastMenu = null;
    /**
     * Shared by reference among every menu joined through fillExclusiveList; stays null until
     * inExclusiveList creates it.
     */
    private ArrayList<Menu> exclusiveList = null;
    public Image buttonImage = null;
    public Image hoveredButtonImage = null;
    public int buttonYOffset = 10;
    public int ButtonStartYOffset = 30;
    public int ButtonStartXOffset = 20;
    public int lastY = 0;
    /**
     * Set by relocateElements to the list it last added this menu to.
     */
    public ArrayList<Marker> inList = null;
    /**
     * Recounted by hideUnseenButtons as the number of elements with isOnScreen set; scrollDown
     * clamps the position against it.
     */
    public int activeMarkerCount = 0;
    /**
     * Bound used by nextElement: an element whose addressInGroup is setOptionsCount-1 or higher
     * has no successor.
     */
    public int setOptionsCount = 0;
    public HorizontalAlign textHAlign = HorizontalAlign.center;
    public VerticalAlign textVAlign = VerticalAlign.center;
    
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;
    /**
     * Created lazily by addInterval; findInterval returns the first entry whose fits accepts an
     * id, so earlier entries take precedence.
     */
    public ArrayList<ButtonInterval> intervals = null;
    
    /**
     * clickedMarker must not be null; a marker that equals neither scroll button leaves the
     * position unchanged.
     */
    public void checkWasScrolled(Marker clickedMarker){
        if(clickedMarker.equals(scrollUpButton)){
            scrollUp();
        }
        if(clickedMarker.equals(scrollDownButton)){
            scrollDown();
        }
    }
    
    /**
     * Besides storing the marker, attaches a ScrollUpEffect payload bound to this menu.
     */
    public void setScrollUpMarker(Marker setMarker){
        scrollUpButton = setMarker;
        scrollUpButton.addPayload(new ButtonEffect(this, ButtonEffect.EffectType.ScrollUpEffect));
    }
    
    public void setScrollDownMarker(Marker setMarker){
        scrollDownButton = setMarker;
        scrollDownButton.addPayload(new ButtonEffect(this, ButtonEffect.EffectType.ScrollDownEffect));
    }
    
    /**
     * Clamps at zero: position 2 with scrollSize 3 becomes 0. The window is then laid out again.
     */
    public void scrollUp(){
        currentPosition -= scrollSize;
        if(currentPosition < 0){
            currentPosition = 0;
        }
        hideUnseenButtons();
    }
    
    /**
     * The first hideUnseenButtons refreshes activeMarkerCount so the clamp uses the current count.
     * With 7 active elements, position 5 plus 3 gives 8, which is clamped to 6. The second call
     * applies the new position.
     */
    public void scrollDown(){
        hideUnseenButtons();
        currentPosition += scrollSize;
        if(currentPosition >= activeMarkerCount-1){
            currentPosition = activeMarkerCount - 1;
        }
        Log.info("Position: "+currentPosition);
        Log.info("Elements: "+activeMarkerCount);
        hideUnseenButtons();
    }
    
    /**
     * Walks every element. Those whose index lies in the window are drawn only if isOnScreen, and
     * are stacked down from the menu's y by imageHeight per slot, with the text capsule moved
     * along. Every other element is hidden. With currentPosition 3 and maxShownPositions 10,
     * indexes 3 to 12 take slots 0 to 9.
     */
    public void hideUnseenButtons(){
        int i = 0;
        int counter = 0;
        activeMarkerCount = 0;
        for(TextMarker t:elements){
            if(t.isOnScreen){activeMarkerCount++;}
            if(i >= currentPosition && i < (currentPosition + maxShownPositions)){
                t.isDrawn = t.isOnScreen;
                t.screenCoords.y = screenCoords.y + t.imageHeight*counter;
                t.textCapsule.y = t.screenCoords.getIntY();
                counter++;
            }
            else{
                t.isDrawn = false;
            }
            i++;
        }
    }
    
    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * Takes every element, and then the menu itself, out of the given list.
     */
    public void removeElements(ArrayList<Marker> fromList) {
        for(TextMarker tm:elements){
            fromList.remove(tm);
        }
        fromList.remove(this);
    }

    /**
     * Moves the elements and the menu without duplicating them in toList; inList changes only when
     * the menu was not already in toList.
     */
    public void relocateElements(ArrayList<Marker> fromList, ArrayList<Marker> toList) {
        for(TextMarker tm:elements){            
            if(fromList.contains(tm)){fromList.remove(tm);}
            if(!toList.contains(tm)){toList.add(tm);}
        }
        if(fromList.contains(this)){fromList.remove(this);}
        if(!toList.contains(this)){
            toList.add(this); inList = toList;
        }
    }
    
    public Menu(Image setImage, int setx, int sety, Font setFont){
        super(setImage, setImage, setx, sety);
        buttonFont = setFont;
        infoFont = setFont;
        textFont = setFont;
    }
    
    public Menu(int setx, int sety){
        super(setx, sety);
        buttonFont = Fonts.defaultFont;
        infoFont = Fonts.defaultFont;
        textFont = Fonts.defaultFont;
    }
    
    public void deactivateAll(){
        setAll(false);
    }
    
    /**
     * Relies on addressInGroup matching the element's index in elements. With setOptionsCount 4,
     * the element at address 3 gets null.
     */
    public TextMarker nextElement(TextMarker nowElement){
        if(nowElement.addressInGroup >= setOptionsCount-1){
            return null;
        }
        return elements.get(nowElement.addressInGroup+1);
    }
    
    /**
     * Starts a new exclusive group that holds only this menu; it must run before
     * fillExclusiveList, which adds to that list.
     */
    public void inExclusiveList(){
        exclusiveList = new ArrayList<>();
        exclusiveList.add(this);
    }
    
    /**
     * Adds addMenu to this group and gives it the same list, unless it already has a list of its
     * own, which it then keeps.
     */
    public void fillExclusiveList(Menu addMenu){
        exclusiveList.add(addMenu);
        if(addMenu.exclusiveList == null){
            addMenu.exclusiveList = exclusiveList;
        }
    }
    
    /**
     * Calls setAll(false) on every other member, which hides their elements but keeps those menus
     * themselves drawn.
     */
    public void disableExclusiveList(){
        Iterator<Menu> i = exclusiveList.iterator();
        while(i.hasNext()){
            Menu nowMenu = i.next();
            if(nowMenu != this){
                nowMenu.setAll(false);
            }
        }
    }
    
    public void hideAll(){
        if(elements.size() > 0){
            Iterator<TextMarker> i = elements.iterator();
            while(i.hasNext()){
                TextMarker nowText = i.next();
                nowText.isDrawn = false;
            }
        }
    }
    
    /**
     * Draws every element whatever its isOnScreen flag, then hides the other exclusive menus and
     * asks the pack to deactivate the other render lists.
     */
    public void showAll(){
        if(elements.size() > 0){
            Iterator<TextMarker> i = elements.iterator();
            while(i.hasNext()){
                TextMarker nowText = i.next();
                nowText.isDrawn = true;
            }
        }
        if(exclusiveList != null){
            disableExclusiveList();
        }
        if(inRenderList != null){inRenderList.triggerDeactivationForRest();}
    }
    
    /**
     * Unlike setAll, sets both flags on the menu and on every element, so false also takes the
     * elements off screen.
     */
    public void setAllActive(boolean setSign){
        isDrawn = setSign;
        isOnScreen = setSign;
        for(TextMarker t:elements){
            t.isOnScreen = setSign;
            t.isDrawn = setSign;
        }
    }
    
    /**
     * The menu itself stays drawn in both cases. With false, every element is hidden. With true,
     * only elements already on screen are drawn, and the exclusive group and the other render
     * lists are switched off.
     */
    public void setAll(boolean setSign){
        isDrawn = true;
        isOnScreen = true;
        if(elements.size() > 0){
            Iterator<TextMarker> i = elements.iterator();
            while(i.hasNext()){
                TextMarker nowText = i.next();
                if(!setSign || (setSign && nowText.isOnScreen)){
                    nowText.isDrawn = setSign;
                }
            }
        }
        if(exclusiveList != null){
            if(setSign){
                disableExclusiveList();
            }
        }
        if(inRenderList != null){
            if(setSign){
                inRenderList.triggerDeactivationForRest();
            }
        }
    }
    
    @Override
    public MarkerType markerID(){
        return MarkerType.MenuMarker;
    }
    
    /**
     * Calls draw on every element, including those outside the scrolled window, without checking
     * isDrawn here.
     */
    public void forceDrawElements(){
        for(Marker m:elements){
            m.draw();
        }
    }
    
    /**
     * Draws the menu's own marker only when it has an image.
     */
    @Override
    public void draw(){
        if(getImage() != null){
            super.draw();
        }
    }
    
    public void addInterval(int from, int to, int setID){
        if(intervals == null){intervals = new ArrayList<>();}
        intervals.add(new ButtonInterval(from, to, setID));
    }
    
    /**
     * Adds an interval with id -1 and attaches a ButtonEffect for the given menu, so
     * returnIntervalID gives -1 for ids in this range.
     */
    public void addInterval(int from, int to, Menu setToggleGroup){
        addInterval(from, to, -1);
        intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(setToggleGroup);
    }
    
    /**
     * Same as the menu overload, but the linked ButtonEffect is built from the state value.
     */
    public void addStateInterval(int from, int to, int toStateEffect){
        addInterval(from, to, -1);
        intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(toStateEffect);
    }
    
    /**
     * Runs the linked effect of the first matching interval; an id outside every interval does
     * nothing.
     */
    public void tryInterval(int gotID){
        ButtonInterval nowInterval = findInterval(gotID);
        if(nowInterval != null){
            nowInterval.linkedEffect.processEffect();
        }
    }
    
    public ButtonInterval findInterval(int gotID){
        if(intervals == null){return null;}
        Iterator<ButtonInterval> i = intervals.iterator();
        while(i.hasNext()){
            ButtonInterval nowInterval = i.next();
            if(nowInterval.fits(gotID)){
                return nowInterval;
            }
        }
        return null;
    }
    
    /**
     * Returns -1 when no interval matches, the same value stored for intervals created with a
     * linked effect.
     */
    public int returnIntervalID(int gotID){
        ButtonInterval nowInterval = findInterval(gotID);
        if(nowInterval != null){
            return nowInterval.id;
        }
        return -1;
    }

    public void restartFilling() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void complete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public TextMarker addOption(String setText) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void clear() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Removes each element from the state's draw, hover and minor hover storages, then empties
     * elements; the menu itself and its intervals stay.
     */
    public void clear(SlickStateTemplate inState){
        for(Marker m:elements){
            if(inState.drawStorage.contains(m)){
                inState.drawStorage.remove(m);
            }
            if(inState.hoverStorage.contains(m)){
                inState.hoverStorage.remove(m);
            }
            if(inState.minorHoverStorage.contains(m)){
                inState.minorHoverStorage.remove(m);
            }
        }
        elements.clear();
    }

    public void showLastLine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public TextMarker getLastLine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Uses the first element's width and leaves y unchanged. With insideMarker at x 100 and end x
     * 500, element width 200 and menu x 50, the offset is (100+300)/2 - 50 = 150, and it is added
     * to the menu and to each element.
     */
    public void centerElementsInsideMarker(Marker insideMarker){
        int offsetX = insideMarker.screenCoords.getIntX()+(insideMarker.getImageEndX() - elements.get(0).imageWidth);
        offsetX = offsetX/2;
        int offsetY = 0;
        offsetX -= screenCoords.getIntX();
        screenCoords.x += offsetX;
        for(Marker m:elements){
            Log.info("Before: "+m.screenCoords.x+"/"+m.screenCoords.y);
            m.moveMarker(m.screenCoords.getIntX()+offsetX, m.screenCoords.getIntY()+offsetY);
            Log.info("After: "+m.screenCoords.x+"/"+m.screenCoords.y);
        }
    }
    
    /**
     * Needs at least one element. Width comes from the first element, and height runs from the
     * menu's y to the last element's bottom. With an 800x600 screen, width 200, block height 300
     * and the menu at (0,0), the shifts are 300 and 150.
     */
    public void centerElements(){
       int offsetX = Detonator.INSTANCE.ScreenSizeX - elements.get(0).imageWidth;
       offsetX = offsetX/2;
       int offsetY = Detonator.INSTANCE.ScreenSizeY - (elements.get(elements.size()-1).getImageEndY() - screenCoords.getIntY());
       offsetY = offsetY/2;
       offsetX -= screenCoords.getIntX();
       offsetY -= screenCoords.getIntY();
       screenCoords.x += offsetX;
       screenCoords.y += offsetY;
       for(Marker m:elements){
           Log.info("Before: "+m.screenCoords.x+"/"+m.screenCoords.y);
           m.moveMarker(m.screenCoords.getIntX()+offsetX, m.screenCoords.getIntY()+offsetY);
           Log.info("After: "+m.screenCoords.x+"/"+m.screenCoords.y);
       }
    }
}
