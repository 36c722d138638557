/*
 * Marker that draws an image (focused, hovered or normal) with a TextCapsule on top, keeping the
 * capsule's position and wrapping width tied to the marker. Changing text goes through setText or
 * setUnlimitedText, which update constraints, relink the capsule to this marker and rewrap. Moves
 * shift the capsule by the same delta as the marker. The static lastTextMarker lets callers place
 * a new marker below the previous one, and processRelatedAction runs the bound Action when its
 * requirements are met.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextMarker extends Marker {

    public int totalTextHeight;
    public Fonts fontReference = null;
    public TextCapsule textCapsule = new TextCapsule();
           
    /**
     * calculateNextYPosition, calculateNextXPosition and setLastText read this, so it must be
     * assigned first.
     */
    public static TextMarker lastTextMarker;
    
    @Override
    public void saveToFile(Writer out)
    {
        StringBuilder outputString = new StringBuilder();
        outputString.append("element textmarker ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(screenCoords.getIntX());
        outputString.append(" ");
        outputString.append(screenCoords.getIntY());
        outputString.append(" ");                
        // originalImage and fontReference must be set for saving.
        outputString.append(originalImage.LName.value);
        outputString.append(" ");
        outputString.append(fontReference.LName.value);
        outputString.append(" ");
        outputString.append(imageWidth);        
            // text is written only when it is neither empty nor a single space.
            if (!("".equals(textCapsule.text)) && (!" ".equals(textCapsule.text)))
            {
                outputString.append("\n");
                outputString.append("setelementtext ");
                outputString.append(stringID);
                outputString.append(" ");
                outputString.append(textCapsule.text);
            }
        outputString.append("\n");
        outputString.append("\n");        
        Log.info("String was written: "+outputString.toString());
        try {
            out.write(outputString.toString());
        } catch (IOException ex) {
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public MarkerType markerID()
    {
        return MarkerType.ButtonMarker;
    }
    
    @Override
    public String name(){return "TextMarker";}

    @Override
    public int textHeight() { 
        // measures the whole unwrapped text, not the wrapped lines.
        return textCapsule.font.getHeight(textCapsule.text);      
    }
    
    public int textWidth() { 
        return textCapsule.font.getWidth(textCapsule.text); 
    }
    
    public void processRelatedAction() {
        // relatedNode must be an Action; eval runs silently before acts, and only when both
        // requirement sets are fulfilled.
        Action currentAction = ((Action)relatedNode);
        
        if (currentAction.reqs.isFulfilled() && currentAction.reqsToActivate.isFulfilled()) {
            if (currentAction.eval != null) currentAction.eval.processSilently();
            currentAction.acts.process();
        }
    }
    
    public void calculateTotalHeight() {
        // Repeats renderLines' height arithmetic without drawing. For 2 lines of height 10 in a 40
        // pixel marker centred, the start is (40-20)/2 = 10, then each line adds 12, giving 34.
        totalTextHeight = TextCapsule.getStartYWithVerticalAlign(textCapsule.textLines.length*textCapsule.font.getHeight(textCapsule.textLines[0]), getHeight(), textCapsule.textVAlign);
        int StoredHeight;
        for (String line : textCapsule.textLines) {
            if (Math.abs(textCapsule.xoffsetHack) > 0){
               int fittingOffset = FontHelper.getVisibleCharactersFromStart(textCapsule.font,line,Math.abs(textCapsule.xoffsetHack),1f);
               String substring = line.substring(fittingOffset, line.length());
               StoredHeight = textCapsule.font.getHeight(substring);
            } else {
                StoredHeight = textCapsule.font.getHeight(line)+2;
            }
            totalTextHeight += StoredHeight;
       }
    }
    
    public TextMarker(Image setImage, Image setHoveredImage, int setx, int sety, int setID) {
        super(setImage, setHoveredImage, setx, sety);
        this.ID = setID;
        textCapsule.textHAlign = HorizontalAlign.center;
        textCapsule.textVAlign = VerticalAlign.center;
        textCapsule.font = Fonts.defaultFont;
        infoOnHover = true;
        // the wrapping width comes from the image width set by the Marker constructor.
        adjustConstraints();
        // links the capsule to this marker, which it needs for drawing and for running text.
        setDefaultOffset();
    }

    @Override
    public boolean isClickable() { return true; }
    
    public final void setDefaultOffset(){ 
        textCapsule.parentNode = this;
        textCapsule.x = screenCoords.getIntX();
        textCapsule.y = screenCoords.getIntY();
    }
    
    public static int calculateNextYPosition(int YOffset){
        // the next marker sits below the last one; y 100, height 30 and offset 5 give 135.
        return lastTextMarker.screenCoords.getIntY() + lastTextMarker.getHeight() + YOffset;
    }
    
    public static int calculateNextXPosition(){
        return lastTextMarker.screenCoords.getIntX();
    }
    
    /**
     * Unlike setText, the marker is first sized to the text, so the wrapping width becomes the
     * full text width.
     */
    public void setUnlimitedText(String setText) { 
        textCapsule.text=setText;
        countTextSize();
        adjustConstraints();
        setDefaultOffset();
        rewrap();
    }
    
    public void setText(String setText) { 
        textCapsule.text=setText;
        adjustConstraints(); 
        setDefaultOffset();
        rewrap();
    }
    
    public void setFont(Font setFont) {
        textCapsule.font = setFont;
        // an empty text is not rewrapped on a font change.
        if (textCapsule.text.length() > 0) rewrap();
    }
    
    public void rewrap() {
        textCapsule.cut();
    }
    
    /**
     * the text is stored without rewrapping.
     */
    public static void setLastText(String setText) { lastTextMarker.textCapsule.text=setText; }
    
    @Override
    public void draw() {

        if (getImage() != null)
        {
            // the focused image takes priority over hover.
            if (isFocused)
            {
                focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
            else 
            { 
                if (!isHovered()) {
                    getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
                } else {
                    getHoveredImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
                }
            }
        }
        // only the empty string is skipped here, unlike TextInfo, which skips a single space.
        if (!"".equals(textCapsule.text)) textCapsule.draw();
    }
    
    public final void adjustConstraints() {
        textCapsule.maxWidth = imageWidth;
    }
    
    @Override
    public void moveMarker(int toX, int toY) {
        // the delta is taken before super updates screenCoords, so the capsule moves by the same
        // amount as the marker.
        textCapsule.x += (toX - screenCoords.getIntX());
        textCapsule.y += (toY - screenCoords.getIntY());
        super.moveMarker(toX, toY);
    }
    
    @Override
    public void moveMarkerByDelta(int byX, int byY) {
        textCapsule.x += byX;
        textCapsule.y += byY;
        super.moveMarkerByDelta(byX, byY);
    }
    
    public final void countTextSize(){
        // width and height of the whole unwrapped text become the marker's size.
        imageHeight = (textCapsule.font.getHeight(textCapsule.text));
        imageWidth = (textCapsule.font.getWidth(textCapsule.text));
    }
}
