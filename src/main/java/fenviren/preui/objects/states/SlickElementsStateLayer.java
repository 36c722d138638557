/*
 * A base game state that builds its screen from markers kept in three lists: drawStorage,
 * hoverStorage and minorHoverStorage. Each add, store or pass method creates or takes an element,
 * registers it in one or more lists, and records it in a static "last" field such as
 * TextMarker.lastTextMarker, Menu.LastMenu or ButtonGroup.lastButtonGroup. Later calls read those
 * fields, so call order matters: relative placement stacks an element under the previous text
 * marker, and option methods forward to the most recent group. Once addMenu sets hasMenu, button,
 * info and text-box methods switch to the current menu's fonts, bounds and offsets. Buttons placed
 * in that mode are also appended to the menu's element list. The aligned variants read container,
 * the last images and fonts, so those must be set first.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;

import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.PlusMinus;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.objects.gui.TextCapsule;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public abstract class SlickElementsStateLayer extends BasicGameState{

	/**
	 * Elements to draw, kept in insertion order; every add or store method and passMarker append
	 * here, but the hover-only and minor-hover passes do not.
	 */
	public ArrayList<Marker> drawStorage = new ArrayList();
	/**
	 * Elements checked for hover. passMarker, passMarkerHoverOnly and the full addTextMarker
	 * insert at index 0, while the other methods append, so this order can differ from
	 * drawStorage.
	 */
	public ArrayList<Marker> hoverStorage = new ArrayList();
	/**
	 * Filled only through passMarkerMinorHoverOnly, which passMapTiles uses for every map tile;
	 * removeMarker empties entries here, but resetMarkerStorage does not.
	 */
	public ArrayList<Marker> minorHoverStorage = new ArrayList();
	
	public Font infoFont;
	public Font textFont;
	public boolean hasMenu = false;
	public Image lastButtonImage;
	public Image lastHoveredButtonImage;
	public Image lastMenuImage;
	public Image lastTextImage;
	public GameContainer container;
	
	public Font buttonFont;
	public Image backgroundImage;
	public static Font systemFont;
	public Color currentColor;
	
	public int TextStartXOffset = 15;
	public int TextStartYOffset = 15;
	/**
	 * Extra vertical gap added only by addInfo(String) when no menu is active.
	 */
	public int elementYOffset = 0;
	
	/**
	 * Creates an imageless marker with ID -1 and sizes it from its own text measured in textFont,
	 * so textFont must be set before the call; the result is appended to both draw and hover
	 * lists.
	 */
	public TextMarker addTextMarker(int setx, int sety, String setText){
        TextMarker.lastTextMarker = new TextMarker(null, null, setx, sety, -1);
        TextMarker.lastTextMarker.setFont(textFont);
        TextMarker.lastTextMarker.setText(setText);
        TextMarker.lastTextMarker.imageWidth = TextMarker.lastTextMarker.textWidth();
        TextMarker.lastTextMarker.imageHeight = TextMarker.lastTextMarker.textHeight();
        drawStorage.add(TextMarker.lastTextMarker);
        hoverStorage.add(TextMarker.lastTextMarker);   
        return TextMarker.lastTextMarker;         
    }
	
	/**
	 * Records the new marker in Marker.lastMarker so the overload below can set its ID and type
	 * right after creating it.
	 */
	public void addMarker(Image setImage, Image setHoveredImage, int setx, int sety){
        drawStorage.add(new Marker(setImage, setHoveredImage, setx, sety));
        Marker.lastMarker = drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(Marker.lastMarker);
    }
	
	public void addMarker(Image setImage, Image setHoveredImage, int setX, int setY, int setType, int setID){
        addMarker(setImage, setHoveredImage, setX, setY);
        Marker.lastMarker.ID = setID;
        Marker.lastMarker.ofType = setType;
    }

    /**
     * Appends to the draw list but puts the marker at the front of the hover list; menus, groups
     * and info groups are registered this way.
     */
    public void passMarker(Marker getMarker){
        drawStorage.add(getMarker);
        Marker.lastMarker = drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(0, Marker.lastMarker);
    }
    
    /**
     * Loops run from 1 to sizeX and 1 to sizeY inclusive, so row and column 0 of the tile array
     * are never visited. For example, sizeX 3 and sizeY 2 register 6 tiles. Tiles go only to
     * minorHoverStorage, not to the draw list.
     */
    public void passMapTiles(Map ofMap){
    	for(int x = 1; x <= ofMap.sizeX; x++){
    		for(int y = 1; y <= ofMap.sizeY; y++){
    			passMarkerMinorHoverOnly(ofMap.tile[x][y]);
    		}
    	}
    }
    
    /**
     * Uses the same 1-based ranges as passMapTiles, so it removes exactly the tiles that method
     * added.
     */
    public void removeMapTiles(Map ofMap){
    	for(int x = 1; x <= ofMap.sizeX; x++){
    		for(int y = 1; y <= ofMap.sizeY; y++){
    			removeMarker(ofMap.tile[x][y]);
    		}
    	}
    }

    /**
     * Puts the marker at the front of the hover list only, so it is hover-checked but not drawn
     * through drawStorage.
     */
    public void passMarkerHoverOnly(Marker getMarker){
        hoverStorage.add(0, getMarker);
        Marker.lastMarker = hoverStorage.get(0);
    }
    
    public void passMarkerMinorHoverOnly(Marker getMarker){
        minorHoverStorage.add(getMarker);
        Marker.lastMarker = minorHoverStorage.get(minorHoverStorage.size() - 1);
    }
    
    public void passMarkerNoHover(Marker getMarker){
        drawStorage.add(getMarker);
        Marker.lastMarker = drawStorage.get(drawStorage.size() - 1);
    }
    
    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a marker added twice to one
     * list keeps one copy there.
     */
    public void removeMarker(Marker marker){
    	if(drawStorage.contains(marker)) drawStorage.remove(marker);
    	if(hoverStorage.contains(marker)) hoverStorage.remove(marker);
    	if(minorHoverStorage.contains(marker)) minorHoverStorage.remove(marker);
    }
    
    /**
     * Clears the draw and hover lists only; minorHoverStorage and the static last-element fields
     * keep their contents.
     */
    public void resetMarkerStorage(){
        drawStorage.clear();
        hoverStorage.clear();
    }


    /**
     * The text is written straight into the text capsule before setFont runs, and the marker goes
     * to the front of the hover list, unlike the shorter addTextMarker.
     */
    public TextMarker addTextMarker(Font setFont, Image setImage, Image setHoveredImage, String setText, int setx, int sety, int setID) {
        drawStorage.add(new TextMarker(setImage, setHoveredImage, setx, sety, setID));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(0, TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.textCapsule.text = setText;
        TextMarker.lastTextMarker.setFont(setFont);
        return TextMarker.lastTextMarker;
    }
    
    /**
     * Records the new plus-minus control as lastTextMarker, so later relative placements stack
     * beneath it.
     */
    public void addPlusMinusMarker(Font setFont, Image setImage, String setText, int setx, int sety, int setID, SmallPoints usePool, int maxValue) {
        drawStorage.add(new PlusMinus(setText, setFont, setx, sety, usePool, maxValue));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(TextMarker.lastTextMarker);
    }
    
    
    /**
     * Base of the storeTextMarker chain; it sets only the capsule font and leaves the ID at -1.
     * The overloads below call it and then set the text and ID.
     */
    public void storeTextMarker(Font setFont, Image setImage, Image setHoveredImage, int setx, int sety){
        drawStorage.add(new TextMarker(setImage, setHoveredImage, setx, sety, -1));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.textCapsule.font = setFont;
    }
    
    /**
     * Runs the base store first, because setText acts on TextMarker.lastTextMarker, which that
     * call sets.
     */
    public void storeTextMarker(Font setFont, Image setImage, Image setHoveredImage, String setText, int setX, int setY){
        storeTextMarker(setFont, setImage, setHoveredImage, setX, setY);
        TextMarker.lastTextMarker.setText(setText);
    }
    
    /**
     * Overwrites the -1 ID the base store assigned.
     */
    public void storeTextMarker(Font setFont, Image setImage, Image setHoveredImage, String setText, int setX, int setY, int setID){
        storeTextMarker(setFont, setImage, setHoveredImage, setText, setX, setY);
        TextMarker.lastTextMarker.ID = setID;
    }
    
    /**
     * Stores a TextInfo as lastTextMarker; the addInfo methods rely on this when they cast their
     * result back to TextInfo.
     */
    public void storeInfo(Font setFont, String setText, int setx, int sety, int setID){
        drawStorage.add(new TextInfo(setx, sety, setText, setID, setFont));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(TextMarker.lastTextMarker);
    }
    
    /**
     * Registers the caller's text box, then makes it the last text marker and cuts its capsule
     * text.
     */
    public void passTextBox(TextBox textBox){
    	drawStorage.add(textBox);
    	hoverStorage.add(textBox);
    	TextMarker.lastTextMarker = textBox;
    	textBox.textCapsule.cut();
    }
    
    /**
     * The info group gets this state before cut() runs; lastTextMarker is left unchanged.
     */
    public void passInfoGroup(InfoGroup textBox){
    	drawStorage.add(textBox);
    	hoverStorage.add(textBox);
    	textBox.currentState = this;
    	textBox.cut();
    }
    
    /**
     * Boxes built with explicit sizes are rewrapped right after creation; the image-sized overload
     * below skips this step.
     */
    public void storeTextBox(Font setFont, String setText, int setx, int sety, int xsize, int ysize){
        drawStorage.add(new TextBox(setx, sety, xsize, ysize, setText, setFont));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.rewrap();
    }
    
    public void storeTextBox(Font setFont, String setText, int setx, int sety, Image setImage) throws SlickException{
        drawStorage.add(new TextBox(setx, sety, setImage, setText, setFont));
        TextMarker.lastTextMarker = (TextMarker)drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(TextMarker.lastTextMarker);
    }
    
	/**
	 * Builds the menu from lastMenuImage, so that image must be set first. Setting hasMenu
	 * switches later button, info and text-box calls into menu mode.
	 */
	public void addMenu(int x, int y, Font font) throws SlickException{
		Menu.LastMenu = new Menu(lastMenuImage, x, y, font);
		passMarker(Menu.LastMenu);
		hasMenu = true;
	}
	
	public void addMenu(HorizontalAlign HAlign, int y, Font font) throws SlickException{
		// The x position aligns lastMenuImage's width within the container width, so container
		// must be assigned before the call.
		Menu.LastMenu = new Menu(lastMenuImage, TextCapsule.getStartXWithHorizontalAlign(lastMenuImage.getWidth(), this.container.getWidth(), HAlign), y, font);
		passMarker(Menu.LastMenu);
		hasMenu = true;
	}
	
	public void addMenu(HorizontalAlign HAlign, VerticalAlign VAlign, Font font) throws SlickException {
		Menu.LastMenu = new Menu(lastMenuImage, TextCapsule.getStartXWithHorizontalAlign(lastMenuImage.getWidth(), this.container.getWidth(), HAlign), TextCapsule.getStartYWithVerticalAlign(lastMenuImage.getHeight(), this.container.getHeight(), VAlign), font);
		passMarker(Menu.LastMenu);
		hasMenu = true;
	}
	
	/**
	 * In menu mode the coordinates stay absolute, but the button takes the menu's buttonFont and
	 * is added to the menu's element list.
	 */
	public void addButton(int x, int y, String setText, int setID) throws SlickException{
		if(hasMenu){
			storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText, x, y, setID);
			Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
		}else{
			storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, x, y, setID);
		}
	}
	
	/**
	 * Always uses the state's buttonFont and is never added to a menu's elements, even when
	 * hasMenu is true. The ID is -1 and clicking carries a transition to toggleState.
	 */
	public void addStateButton(int setX, int setY, String setText, int toggleState){
		storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, setX, setY, -1);
		TextMarker.lastTextMarker.acts.addStateTransition(toggleState);
	}
	
	/**
	 * Centering zeroes the menu's ButtonStartYOffset on the menu itself, so later buttons in that
	 * menu also lose the offset. y is the aligned position inside the menu plus the menu's screen
	 * y and offset, while x stays absolute.
	 */
	public void addButton(VerticalAlign VAlign, int x, String setText, int setID) throws SlickException{
		if(hasMenu){
			if(VAlign == VerticalAlign.center) Menu.LastMenu.ButtonStartYOffset = 0;
			storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText, x, TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), Menu.LastMenu.getHeight(), VAlign) + Menu.LastMenu.screenCoords.getIntY() + Menu.LastMenu.ButtonStartYOffset, setID);
			Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
		}else{
			storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, x, TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), this.container.getHeight(), VAlign), setID);
		}
	}
	
	/**
	 * Each menu-mode coordinate is the aligned offset inside the menu, plus the menu's screen
	 * position, plus its start offset. For example, an aligned x of 40, a menu at x 100 and an
	 * offset of 10 give x 150. Without a menu, both axes align against the whole container.
	 */
	public TextMarker addButton(HorizontalAlign HAlign, VerticalAlign VAlign, String setText, int setID){
		if(hasMenu){
			if(HAlign == HorizontalAlign.center) Menu.LastMenu.ButtonStartXOffset = 0;
			if(VAlign == VerticalAlign.center) Menu.LastMenu.ButtonStartYOffset = 0;
			storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText, 
					TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, 
					TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), Menu.LastMenu.getHeight(), VAlign) + Menu.LastMenu.screenCoords.getIntY() + Menu.LastMenu.ButtonStartYOffset, setID);
			Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
		}else{
			storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), this.container.getWidth(), HAlign), TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), this.container.getHeight(), VAlign), setID);
		}
		return TextMarker.lastTextMarker;
	}
	
	/**
	 * Goes through addButton, so in menu mode this button joins the menu's elements, unlike the
	 * coordinate-based addStateButton.
	 */
	public void addStateButton(HorizontalAlign HAlign, VerticalAlign VAlign, String setText, int setState) {
		addButton(HAlign, VAlign, setText, -1);
		TextMarker.lastTextMarker.acts.addStateTransition(setState);
	}

	/**
	 * Only x is aligned; in menu mode it is offset by the menu position, while y is used as given.
	 */
	public void addButton(HorizontalAlign HAlign, int y, String setText, int setID) throws SlickException{
		if(hasMenu){
			if(HAlign == HorizontalAlign.center) Menu.LastMenu.ButtonStartXOffset = 0;
			storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText, TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, y, setID);
			Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
		}else{
			storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), this.container.getWidth(), HAlign), y, setID);
		}
	}
	
	// places the new button directly below the previously added text marker
	public Marker addButton(String setText, int setID) throws SlickException{
		// Requires a previous text marker. In menu mode the gap is the menu's buttonYOffset; for
		// example, a last marker at y 100 with height 40 and a gap of 5 gives y 145. Outside a
		// menu the button touches the previous element.
		if(hasMenu){
			storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText, TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.lastTextMarker.screenCoords.getIntY() + TextMarker.lastTextMarker.getHeight() + Menu.LastMenu.buttonYOffset, setID);
			Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
		}else{
			storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.lastTextMarker.screenCoords.getIntY() + TextMarker.lastTextMarker.getHeight(), setID);
		}
		return TextMarker.lastTextMarker;
	}
	
	/**
	 * Info lines take the menu's buttonFont in menu mode but, unlike buttons, are not added to the
	 * menu's elements.
	 */
	public TextInfo addInfo(int x, int y, String setText, int setID) throws SlickException{
		if(hasMenu){
			storeInfo(Menu.LastMenu.buttonFont, setText, x, y, setID);
		}else{
			storeInfo(infoFont, setText, x, y, setID);
		}
		return (TextInfo)TextMarker.lastTextMarker;
	}
	
	/**
	 * Stacks under lastTextMarker with ID 0. Only the non-menu branch adds elementYOffset, so in a
	 * menu the new line sits directly under the previous element.
	 */
	public TextInfo addInfo(String setText) throws SlickException{
		if(hasMenu){
			storeInfo(Menu.LastMenu.buttonFont, setText, TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.lastTextMarker.screenCoords.getIntY() + TextMarker.lastTextMarker.getHeight(), 0);
		}else{
			storeInfo(infoFont, setText, TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.lastTextMarker.screenCoords.getIntY() + TextMarker.lastTextMarker.getHeight() + this.elementYOffset, 0);
		}
		return (TextInfo)TextMarker.lastTextMarker;
	}
	
	public TextInfo addInfo(int x, int y, String setText){
		if(hasMenu){
			storeInfo(Menu.LastMenu.buttonFont, setText, x, y, 0);
		}else{
			storeInfo(infoFont, setText, x, y, 0);
		}
		return (TextInfo)TextMarker.lastTextMarker;
	}
	
	/**
	 * Centering measures the string in the chosen font. In menu mode that font is the menu's
	 * infoFont, whereas the other addInfo overloads use its buttonFont.
	 */
	public TextInfo addInfo(HorizontalAlign HAlign, int y, String setText) throws SlickException{
		if(!hasMenu){
			storeInfo(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), this.container.getWidth(), HAlign), y, 0);
		}else{
			storeInfo(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, y, 0);
		}
		return (TextInfo)TextMarker.lastTextMarker;
	}
	
	/**
	 * In menu mode the box takes the menu's textFont; position and size are used as given.
	 */
	public TextBox addTextBox(int x, int y, int xsize, int ysize, String setText) throws SlickException {
		if(!hasMenu){
			storeTextBox(textFont, setText, x, y, xsize, ysize);
		}else{
			storeTextBox(Menu.LastMenu.textFont, setText, x, y, xsize, ysize);
		}
		return (TextBox)(TextMarker.lastTextMarker);
	}
	
	public TextBox addTextBox(int x, int y, int xsize, int ysize, String setText, Font setFont) throws SlickException {
		if(!hasMenu){
			storeTextBox(setFont, setText, x, y, xsize, ysize);
		}else{
			storeTextBox(setFont, setText, x, y, xsize, ysize);
		}
		return (TextBox)(TextMarker.lastTextMarker);
	}
	
	/**
	 * Both branches use the state's textFont and lastTextImage, so the box size comes from that
	 * image.
	 */
	public TextBox addTextBox(int x, int y, String setText) throws SlickException {
		if(!hasMenu){
			storeTextBox(textFont, setText, x, y, lastTextImage);
		}else{
			storeTextBox(textFont, setText, x, y, lastTextImage);
		}
		return (TextBox)(TextMarker.lastTextMarker);
	}
	
	/**
	 * Alignment is based on the text's width in infoFont, not on xsize, so a box wider than its
	 * text can extend past the aligned edge.
	 */
	public TextBox addTextBox(HorizontalAlign HAlign, int y, int xsize, int ysize, String setText) throws SlickException {
		if(!hasMenu){
			storeTextBox(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), this.container.getWidth(), HAlign), y, xsize, ysize);
		}else{
			storeTextBox(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, y, xsize, ysize);
		}
		return (TextBox)(TextMarker.lastTextMarker);
	}
	
	/**
	 * Both axes align on the measured text width and height, not on xsize and ysize. In menu mode
	 * the menu's position and start offsets are added.
	 */
	public TextBox addTextBox(HorizontalAlign HAlign, VerticalAlign VAlign, int xsize, int ysize, String setText) {
		if(!hasMenu){
			storeTextBox(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), this.container.getWidth(), HAlign), TextCapsule.getStartYWithVerticalAlign(infoFont.getHeight(setText), this.container.getHeight(), VAlign), xsize, ysize);
		}else{
			storeTextBox(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, TextCapsule.getStartYWithVerticalAlign(Menu.LastMenu.infoFont.getHeight(setText), Menu.LastMenu.getHeight(), VAlign) + Menu.LastMenu.screenCoords.getIntY() + Menu.LastMenu.ButtonStartYOffset, xsize, ysize);
		}
		return (TextBox)(TextMarker.lastTextMarker);
	}
	
	/**
	 * The new group also becomes Menu.LastMenu but does not set hasMenu, so menu-mode branches use
	 * it only if an earlier addMenu already set that flag.
	 */
	public ButtonGroup addGroup(int setX, int setY, Image setImage, Font font){
		ButtonGroup.lastButtonGroup = new ButtonGroup(setX, setY, setImage, font, this);
		Menu.LastMenu = ButtonGroup.lastButtonGroup;
		passMarker(ButtonGroup.lastButtonGroup);
		return ButtonGroup.lastButtonGroup;
	}
	
	public ButtonGroup addGroup(HorizontalAlign HAlign, VerticalAlign VAlign, Image setImage){
		// Aligns the group's image size within the container, so both the image and container must
		// be non-null.
		return addGroup (TextCapsule.getStartXWithHorizontalAlign(setImage.getWidth(), this.container.getWidth(), HAlign), TextCapsule.getStartYWithVerticalAlign(setImage.getHeight(), this.container.getHeight(), VAlign), setImage, buttonFont);
	}
	
	public ButtonGroup addGroup(HorizontalAlign HAlign, VerticalAlign VAlign, Image setImage, Font font){
		return addGroup (TextCapsule.getStartXWithHorizontalAlign(setImage.getWidth(), this.container.getWidth(), HAlign), TextCapsule.getStartYWithVerticalAlign(setImage.getHeight(), this.container.getHeight(), VAlign), setImage, font);
	}
	
	public ButtonGroup addGroup(int setX, int setY, Image setImage){
		return addGroup(setX, setY, setImage, buttonFont);
	}
	
	public ButtonGroup addGroup(int setX, int setY){
		// Passes a null image, so the group is built without a background image.
		return addGroup(setX, setY, null, buttonFont);
	}
	
	public InfoGroup addInfoGroup(int setX, int setY){
		// Becomes InfoGroup.lastInfoGroup, which addInfoLine targets; it does not replace
		// Menu.LastMenu.
		InfoGroup.lastInfoGroup = new InfoGroup(setX, setY, buttonFont, this);
		passMarker(InfoGroup.lastInfoGroup);
		return InfoGroup.lastInfoGroup;
	}
	
	public void addNodeOption(String setText, Node setNode){
		// This and the option methods below forward to ButtonGroup.lastButtonGroup, so a group
		// must have been added first.
		ButtonGroup.lastButtonGroup.addNodeOption(setText, setNode);
	}
	
	public void addNodeOption(String setText, Node setNode, int setID){
		ButtonGroup.lastButtonGroup.addNodeOption(setText, setNode, setID, null);
	}
	
	public void addInfoLine(String setText) throws SlickException {
		// Targets the most recent addInfoGroup result.
		InfoGroup.lastInfoGroup.addOption(setText);
	}
	
	public void addInfoLine(int setX, int setY, String setText){
		InfoGroup.lastInfoGroup.addOption(setX, setY, setText);
	}
	
	public void addOption(int setX, int setY, String setText, Node setNode) throws SlickException{
		ButtonGroup.lastButtonGroup.addNodeOption(setX, setY, setText, setNode);
	}
	
	public void addOption(int setX, int setY, String setText, int setID) {
		ButtonGroup.lastButtonGroup.addOption(setX, setY, setText, setID);
    }

    public TextMarker addOption(String setText, int setID) {
        return ButtonGroup.lastButtonGroup.addOption(setText, setID);
    }
    
    public TextMarker addOption(String setText, ButtonGroup setToggleGroup) throws SlickException {
        return ButtonGroup.lastButtonGroup.addOption(setText, setToggleGroup);
    }

    public TextMarker addPlusMinusOption(String setText, SmallPoints usePool, int maxValue) {
        // Returns null, not the created option, so the caller gets no handle to it.
        ButtonGroup.lastButtonGroup.addPlusMinusOption(setText, null, usePool, maxValue);
        return null;
    }

	public TextMarker addStateOption(String setText, int setStateID) {
		return ButtonGroup.lastButtonGroup.addStateOption(setText, setStateID);
	}
	
    public TextMarker addStateOption(HorizontalAlign HAlign, VerticalAlign VAlign, String setText, int setStateID) {
		// Centering clears the group's own start offsets, which also affects later options in that
		// group. Alignment uses lastButtonImage's size inside the group's bounds, plus the group's
		// screen position.
		if(HAlign == HorizontalAlign.center) ButtonGroup.lastButtonGroup.ButtonStartXOffset = 0;
		if(VAlign == VerticalAlign.center) ButtonGroup.lastButtonGroup.ButtonStartYOffset = 0;
		return ButtonGroup.lastButtonGroup.addStateOption(TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(),
				ButtonGroup.lastButtonGroup.getWidth(), HAlign) +
				ButtonGroup.lastButtonGroup.screenCoords.getIntX() + ButtonGroup.lastButtonGroup.ButtonStartXOffset,
				TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(),
				ButtonGroup.lastButtonGroup.getHeight(), VAlign) +
				ButtonGroup.lastButtonGroup.screenCoords.getIntY() + ButtonGroup.lastButtonGroup.ButtonStartYOffset, setText, setStateID);
	}
}
