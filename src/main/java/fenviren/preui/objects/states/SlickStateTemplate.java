package fenviren.preui.objects.states;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.AnimationMarker;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.ButtonInterval;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.KeyboardCatcher;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

/**    
 *
 * Derivation of basic state class
 * Contains additional method extensions to both derived state classes as well as
 * extensions/additions to in scene objects, such as buttons and their managers
 */
public abstract class SlickStateTemplate extends SlickLogicStateLayer {

    /**
     * indicates if the interaction with markers of this state is temporarily blocked due to
     * animation processing, story processing or other temporary obstacles
     */
    public boolean blockedMarkers = false;

    /**
     * A list of currently processed animations for this state
     */
    public ArrayList<AnimationMarker> animations = new ArrayList<AnimationMarker>();

    public static final Random rng = new Random();
    public Marker hoveredMarker = null;
    public Marker hoverCheck;
    public ButtonGroup buttonList;
    public int clickedIntervalID;
    public Input input;
    public boolean clickedNotMarker = false;
    public boolean clickedAnywhere = false;


    public Marker lastHoveredMarker = null;


    public ButtonGroup actionButtons;
    public InfoGroup infoWindow;
    public InfoGroup hoverInfo = null;
    public KeyboardCatcher focusedKeyboardCatcher = null;

    public SlickStateTemplate(GameContainer gc, int setStateID) {
        super();
        stateID = setStateID;
        container = gc;

        currentColor = Color.white;
        infoFont = Fonts.Droid_Sans_20_Outline;
        buttonFont = Fonts.Djvu_16_Bold_Outline;
        textFont = Fonts.Djvu_16_Bold_Outline;
        systemFont = Fonts.Droid_Sans_24_Outline;

        if (Images.LastUsedButtonImage != null) {
            loadButton(Images.LastUsedButtonImage, Images.LastUsedHoveredButtonImage);
        }

        input = gc.getInput();
        input.enableKeyRepeat();

    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
    }

    /**
     * Draws all markers which are currently enabled for drawing
     * @param fromList List of markers to be drawn
     */
    public void drawAllActive(ArrayList<Marker> fromList) {

        if (fromList.size() > 0) {

            for (Marker m : fromList) {


                if (m.isDrawn) {
                    m.draw();
                }

            }
        }
    }

    /**
     * Draws all markers which are currently enabled for drawing
     * (From general storage)
     */
    public void drawAllActive() {
        if (drawStorage.size() > 0) {
            Iterator<Marker> i = drawStorage.iterator();
            while (i.hasNext()) {
                Marker nowMarker = i.next();
                if (nowMarker.isDrawn) {
                    nowMarker.draw();
                }
            }
        }
    }


    /**
     * Finds the current menu
     * @return The current menu
     */
    public Menu currentMenu() {
        return Menu.LastMenu;
    }
    
    /**
     * Finds the marker type of the hovered marker
     * @return The marker type of the hovered marker
     */
    public Marker.MarkerType hoveredMarkerType() {
        if (hoveredMarker == null) {
            return Marker.MarkerType.NullMarker;
        } else {
            return hoveredMarker.markerID();
        }
        
    }
    
    /**
     * *Returns* a currently hovered marker
     * @return Hovered marker
     */
    public Marker returnHoveredMarker() {

        if (interactionBlocked()) {
            return null;
        }
        Iterator<Marker> i = hoverStorage.iterator();

        while (i.hasNext()) {
            hoverCheck = i.next();
            if (hoverCheck.isHovered() && hoverCheck.isClickable()) {
                if (hoverCheck.isDrawn) {
                    return hoverCheck;
                }
            }
        }

        i = minorHoverStorage.iterator();

        while (i.hasNext()) {
            hoverCheck = i.next();
            if (hoverCheck != null) {
                if (hoverCheck.isHovered() && hoverCheck.isClickable()) {
                    if (hoverCheck.isDrawn) {
                        return hoverCheck;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Checks whether a Button was clicked using its ID
     * @param withID ID to be checked
     * @return true if it was clicked, false if something else was clicked or nothing.
     */
    public boolean buttonClicked(int withID) {


        if (returnHoveredMarker() == null) {
            return false;
        }

        if (returnHoveredMarker().ID == withID) {
            return true;
        }



        return false;
    }

    /**
     * Load an image as a button for text buttons to be bound automatically to it
     * Also loads a hoverd button image.
     * @param setButton Image for a button capsule
     * @param setHoveredButton Image for a hovered button capsule
     */
    public void prepareButtons(Image setButton, Image setHoveredButton) {
        lastButtonImage = setButton;
        lastHoveredButtonImage = setHoveredButton;
        Images.LastUsedButtonImage = setButton;
        Images.LastUsedHoveredButtonImage = setHoveredButton;
    }

    /**
     * Load an image as a button for text buttons to be bound automatically to it
     * Also loads a hoverd button image.
     * @param ButtonImg Image for a button capsule
     * @param HoveredButtonImg Image for a hovered button capsule
     */
    public final void loadButton(Image ButtonImg, Image HoveredButtonImg) {
        prepareButtons(ButtonImg, HoveredButtonImg);

    }

    /**
     * Load an image as a menu image, to be bound to a next menu.
     * @param MenuImg The image to be bound for a next menu
     * @return The image for the menu
     */
    public Image loadMenu(Image MenuImg) throws SlickException {
        lastMenuImage = MenuImg;
        return lastMenuImage;
    }

    /**
     * Loads a text image from a string directly as a lasttext image
     * @param MenuPath The path to the image
     * @return The loaded image
     */
    public Image loadTextImage(String MenuPath) throws SlickException {
        lastTextImage = new Image(MenuPath);
        return lastTextImage;
    }
    
    
    /**
     * Sets a selected image as the texting image for next text marker/text capsule
     * @param menuImg Input image to be used
     * @return The text image bound
     * @throws SlickException 
     */
    public Image loadTextImage(Image menuImg) throws SlickException {
         lastTextImage = menuImg;
        return lastTextImage;
    }

    /**
     * Sets a coloring for a next text marker
     * @param setColour The color for the next text object
     */
    public void setColour(Color setColour) {

        TextMarker.lastTextMarker.textCapsule.colour = setColour;


    }

    /**
     * Checks whether the clicked button has an effect, and activates it
     * @param clickedMarker The button to be checked for the effect
     * @return The result of the marker's own click processing
     */
    public boolean checkClickEffect(Marker clickedMarker) {
        ButtonInterval clickedInterval = clickedMarker.returnClickedInterval();
        if (clickedInterval != null) {

                if (clickedInterval.linkedEffect == null) {
                    org.newdawn.slick.util.Log.error("No effect described for this interval");
                } else if (clickedInterval.linkedEffect.ofType == ButtonEffect.EffectType.StateChange) {
                    Detonator.INSTANCE.SwitchStateDetonator = clickedInterval.linkedEffect.effectTargetID;
                }

        }

        return clickedMarker.processClick();


    }














    public boolean pressedKey(int theKey) {
        return input.isKeyPressed(theKey);
    }

    public String getKeyString() {
        for (int theKey = 0; theKey < 223; theKey++) {
            if (input.isKeyPressed(theKey)) {


                return Input.getKeyName(theKey);
            }
        }
        return "";
    }

    public String getKeyLetter() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyPressed(theKey)) {
                    return Input.getKeyName(theKey);
                }
            } else {
                if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                    if (input.isKeyPressed(theKey)) {
                        return Input.getKeyName(theKey);
                    }
                } else {
                    if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                        if (input.isKeyPressed(theKey)) {
                            return Input.getKeyName(theKey);
                        }
                    }
                }
            }

        }
        return "";
    }

    public int getKeyIndex() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (input.isKeyPressed(theKey)) {
                return theKey;
            }
        }
        return -1;
    }

    public int getKeyLetterIndex() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyPressed(theKey)) {
                    return theKey;
                }
            } else {
                if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                    if (input.isKeyPressed(theKey)) {
                        return theKey;
                    }
                } else {
                    if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                        if (input.isKeyPressed(theKey)) {
                            return theKey;
                        }
                    }
                }
            }

        }
        return -1;
    }

    public boolean isKeyLetter() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyDown(theKey)) {
                    return true;
                }
            } else {
                if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                    if (input.isKeyDown(theKey)) {
                        return true;
                    }
                } else {
                    if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                        if (input.isKeyDown(theKey)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;

    }

    public Image getImage(String fromCode) {
        return Images.getImageByCode(fromCode);
    }

    public void processPressedKey(Input input, StateBasedGame game) {
        if (focusedKeyboardCatcher != null) {
            focusedKeyboardCatcher.catchText();
        }
    }

    public boolean clickedAnywhere() {
        return clickedAnywhere;
    }

    public boolean clickedNotMarker() {
        return clickedNotMarker;
    }

   
    public void processHoverChange() {

    }

    /**
     * Performs a check if the hovering state has changed since last frame
     * and updates the info for hovering, in case of the change introducing
     * a marker which has info on hover instructed to be shown
     */


    public void updateHoverInfo() {
        if (hoverInfo != null) {
            if (lastHoveredMarker != hoveredMarker) {

                processHoverChange();

                if (hoveredMarkerType() == Marker.MarkerType.NullMarker || !hoveredMarker.returnsInfoOnHover()) {
                    hoverInfo.setAll(false);
                } else {

                    hoverInfo.restartFilling();
                    if (hoveredMarker.inGroup != null && hoveredMarker.inGroup == actionButtons && hoveredMarker.relatedNode != null) {
                        hoveredMarker.relatedNode.reEvaluate();
                        hoveredMarker.relatedNode.fillInfo(hoverInfo);
                    } else {
                        hoveredMarker.reEvaluate();
                        hoveredMarker.fillInfo(hoverInfo);
                    }
                    hoverInfo.complete();
                    hoverInfo.setAll(true);
                }


                lastHoveredMarker = hoveredMarker;
            }
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {


        this.hoveredMarker = returnHoveredMarker();


        if (input.isMousePressed(Input.MOUSE_LEFT_BUTTON)) {

            lastHoveredMarker = null;
            clickedNotMarker = true;
            clickedAnywhere = true;

            if (hoveredMarker != null) {
                processClickedMarker(hoveredMarker, sbg);
                clickedNotMarker = false;
            }
        } else {
            clickedNotMarker = false;
            clickedAnywhere = false;
        }

        updateHoverInfo();

        if (Keyboard.getEventKeyState()) {
            processPressedKey(input, sbg);
        }

        if (Detonator.INSTANCE.SwitchStateDetonator != -1) {

            int x = Detonator.INSTANCE.SwitchStateDetonator;
            Detonator.INSTANCE.SwitchStateDetonator = -1;

            if (Detonator.INSTANCE.FadeTransition) {
                sbg.enterState(x, new FadeOutTransition(), new EmptyTransition());
            } else if (Detonator.INSTANCE.FadeInTransition) {
                sbg.enterState(x, new EmptyTransition(), new FadeInTransition());
            } else {
                sbg.enterState(x, new EmptyTransition(), new EmptyTransition());
            }


        }

    }

    public int returnRandom(int maxSize) {
        return rng.nextInt(maxSize + 1);
    }

    public void drawCoords(int onx, int ony) {

        systemFont.drawString(onx, ony, "Coords: " + Mouse.getX() + "/" + (Marker.ScreenHeight - Mouse.getY()));


    }

    public void noTextImage() {
        lastTextImage = null;
    }

    public void passGroup(ButtonGroup group) {
        group.currentState = this;
        Menu.LastMenu = group;

        passMarker(group);

    }

    public void selectGroup(ButtonGroup theOne) {
        ButtonGroup.lastButtonGroup = theOne;
    }

    public void loadGroupImage(Image setButton, Image setHoverButton) {
        ButtonGroup.lastButtonGroup.buttonImage = setButton;
        ButtonGroup.lastButtonGroup.hoveredButtonImage = setHoverButton;
    }

    public void restartGroup() {
        ButtonGroup.lastButtonGroup.restartFilling();
    }

    public void completeGroup() {
        ButtonGroup.lastButtonGroup.complete();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        Detonator.INSTANCE.currentState = this;
    }

    public void enterState(int setStateID) {
        Detonator.INSTANCE.currentGame.enterState(setStateID);
    }

    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);

        Log.info("Process clicked marker");

        if (clickedMarker.markerID() == Marker.MarkerType.TileMarker && !((Tile) clickedMarker).landmarks.isEmpty()) {
            clickedMarker = ((Tile) clickedMarker).landmarks.get(0);
        }

        if (clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
            processClickedTile((Tile) clickedMarker);
        }

        if (clickedMarker.markerID() == Marker.MarkerType.UnitMarker) {
            processClickedUnit((Unit) clickedMarker);
        }

        if (clickedMarker.markerID() == Marker.MarkerType.LandmarkMarker) {
            processClickedLandmark((Landmark) clickedMarker);
            Log.info("landmark!");
        }

        if ((clickedMarker.inGroup == actionButtons && actionButtons != null) && clickedMarker.relatedNode != null) {

            Log.info("Process clicked actionbutton");
            processClickedActionButton((TextMarker) clickedMarker);
        } else {

            if (clickedMarker.markerID() == Marker.MarkerType.ButtonMarker) {
                Log.info("Process clicked button");
                Log.info("Acts count: " + clickedMarker.acts.size());
                Log.info("Text: " + ((TextMarker) clickedMarker).textCapsule.text);
                processClickedButton(((TextMarker) clickedMarker));
            }
        }

    }

    public void processClickedUnit(Unit clickedUnit) {
    }

    public void processClickedTile(Tile clickedTile) {
    }

    public void processClickedLandmark(Landmark clickedLandmark) {
    }

    public void processClickedButton(TextMarker clickedButton) {
    }

    /**
     * Called when a marker of the action button group that has a related node is clicked.
     * @param clickedActionButton The clicked action button
     */
    public void processClickedActionButton(TextMarker clickedActionButton) {
    }

    public void maximizeTilelessMapHoverPriority(TilelessMap map) {
        for (Landmark l : map.landmarks) {
            l.minimizeCompositionPriority(hoverStorage);
        }
    }

    public void maximizeMapHoverPriority(Map map) {
        for (Tile t : map.tileList) {
            t.minimizeCompositionPriority(hoverStorage);

        }

        for (Landmark l : map.landmarks) {
            l.minimizeCompositionPriority(hoverStorage);
        }
    }

    public ButtonGroup convertMarkerToButtonGroup(Marker m) {
        ButtonGroup result = addGroup(m.screenCoords.getIntX(), m.screenCoords.getIntY(), m.getImage(), buttonFont);
        removeMarker(m);
        return result;
    }

   

    public void runPhaseSetup(String phaseCode) {
        Log.info("Time to setup the phase!");

        StoryPoint.queueStory(phaseCode);
        int storyID = StoryPoint.currentPoint.ID;

        if (storyID != -1) {
            Story nowStory = StoryList.globalStoryList.returnStory(storyID);



            nowStory.processSilently();
            Log.info("processed all right");
        }


    }

    public boolean interactionBlocked() {
        return !animations.isEmpty();
    }

    public void processAnimations() {
        if (!animations.isEmpty()) {
            AnimationMarker am = animations.get(0);
            am.draw();
            if (am.framesToDraw < 1) {
                animations.remove(0);
            }
        }
    }
}
