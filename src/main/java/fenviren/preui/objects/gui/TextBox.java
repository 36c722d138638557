/*
 * A text marker that holds a block of text in its textCapsule, either in a bare box of given size
 * or over a background image with the text inset from its edges. expandText and expandTextln build
 * up text, and finalizeText then recomputes the capsule's bounds and cuts it. setText does both
 * steps at once, while setTextOnly leaves out the layout. Most of the TextOutput filling methods
 * here do nothing, and addOption replaces the whole text.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;

import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextBox extends TextMarker implements TextOutput{
    /**
     * Inset of the text from the box origin; finalizeText and the image constructor subtract it
     * twice from the capsule's maximum size to cover both sides.
     */
    int TextStartXOffset = 0;
    int TextStartYOffset = 0;
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;
    
    /**
     * With no image, xsize and ysize give the box size, and the text starts at the box corner with
     * zero inset.
     */
    public TextBox(int setx, int sety, int xsize, int ysize, String setText, Font setFont){
        super(null, null, setx, sety, 0);
        textCapsule.text = setText;
        textCapsule.font = setFont;
        imageWidth = xsize;
        imageHeight = ysize;
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.top;
        textCapsule.colour = colour;
        textCapsule.highlightedColour = highlightedColour;
        adjustConstraints();
        setDefaultOffset();
    }
    
    /**
     * Uses a 45-pixel inset: the capsule moves 45 right and 45 down, and after adjustConstraints
     * its maximum width and height shrink by 90.
     */
    public TextBox(int setx, int sety, Image setImage, String setText, Font setFont){
        super(setImage, setImage, setx, sety, 0);
        textCapsule.text = setText;
        textCapsule.font = setFont;
        TextStartXOffset = 45;
        TextStartYOffset = 45;
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.top;
        textCapsule.x += TextStartXOffset;
        textCapsule.y += TextStartYOffset;
        textCapsule.colour = colour;
        textCapsule.highlightedColour = highlightedColour;
        adjustConstraints();
        textCapsule.maxWidth = textCapsule.maxWidth-TextStartXOffset*2;
        textCapsule.maxHeight = textCapsule.maxHeight-TextStartYOffset*2;
        setDefaultOffset();
    }
    
    /**
     * Appends without laying out again; call finalizeText afterwards so the bounds and the cut
     * match the new text.
     */
    public void expandText(String addText){
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(textCapsule.text);
        strBuf.append(addText);
        textCapsule.text = strBuf.toString();
    }
    
    public void expandTextln(String addText){
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(textCapsule.text);
        strBuf.append("\n");
        strBuf.append(addText);
        textCapsule.text = strBuf.toString();
    }
    
    /**
     * The inset is removed after adjustConstraints so that it applies to the bounds that call
     * produces; the offset is then reset and cut is called on the capsule.
     */
    public void finalizeText(){
        adjustConstraints();
        textCapsule.maxWidth = textCapsule.maxWidth-TextStartXOffset*2;
        textCapsule.maxHeight = textCapsule.maxHeight-TextStartYOffset*2;
        setDefaultOffset();
        textCapsule.cut();
    }
    
    public void setTextOnly(String newText){
        textCapsule.text = newText;
    }
    
    @Override
    public void setText(String newText){
        textCapsule.text = newText;
        finalizeText();
    }
    
    /**
     * Places the text relative to the marker's position and sets the maximum width to the box
     * width minus one inset; the maximum height is left unchanged.
     */
    public void setOffset(int XOffset, int YOffset){
        TextStartXOffset = XOffset;
        TextStartYOffset = YOffset;
        textCapsule.x = screenCoords.getIntX() + TextStartXOffset;
        textCapsule.y = screenCoords.getIntY() + TextStartYOffset; 
        textCapsule.maxWidth = imageWidth-TextStartXOffset;
    }
    
    public boolean isClickable() {
        return false;
    }
    
    /**
     * The background is drawn shifted up and left by the inset. Text equal to a single space is
     * not drawn.
     */
    @Override
    public void draw(){
        if(getImage() != null){
            if(!isHovered()){
                getImage().draw(screenCoords.getIntX()-TextStartXOffset, screenCoords.getIntY()-TextStartYOffset);
            }
            else{
                getHoveredImage().draw(screenCoords.getIntX()-TextStartXOffset, screenCoords.getIntY()-TextStartYOffset);
            }
        }
        if(!" ".equals(textCapsule.text)){
            textCapsule.draw();
        }
    }

    public void restartFilling() {}

    public void complete() {}

    /**
     * Replaces the text and lays it out again; returns no marker.
     */
    public TextMarker addOption(String setText) {
        setText(setText);
        return null;
    }

    public void clear() {}

    public void showLastLine() {}
    
    public TextMarker getLastLine(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
