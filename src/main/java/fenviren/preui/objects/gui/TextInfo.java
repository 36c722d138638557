/*
 * Text-only marker with no images, left-aligned and centred vertically, whose hover colour equals
 * its normal colour so hovering does not change its look. setText stores the text, rewraps it with
 * the capsule's current width and then resizes the marker to the unwrapped text. saveToFile writes
 * the element as text commands, adding a disable command when isInvisible is set.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

// TextInfo is a simple element which holds only text and no image
// it is clickable only when canBeClicked is set
public class TextInfo extends TextMarker{
    
    public boolean canBeClicked=false;
    public TBoolean isInvisible = new TBoolean(false);
    
    public TextInfo(int setx, int sety, String setText, int setID, Font setFont) {
           // null images are passed because this element draws only text.
           super(null, null, setx, sety, setID);
           textCapsule.text = setText;
           textCapsule.font = setFont;
           // hover colour is the normal colour, so highlighting has no visible effect.
           textCapsule.highlightedColour = textCapsule.colour;
           textCapsule.textHAlign = HorizontalAlign.left;
           textCapsule.textVAlign = VerticalAlign.center;
           infoOnHover = false;
           rewrap();
    }

    @Override
    public boolean isClickable() { return canBeClicked; }
    
    @Override
    public void draw() {
           // a single space counts as no text and is not drawn.
           if (!" ".equals(textCapsule.text)) textCapsule.draw();
    }
    
    @Override
    public MarkerType markerID()
    {
        return MarkerType.TextLine;
    }
 
    // replaces the text without rewrapping it
    public void setTextNoRewrap(String newText){
        // textLines keep the previous wrapping until rewrap or setText runs.
        textCapsule.text = newText;
    }

    @Override    
    public void setText(String newText) {
        textCapsule.text = newText;
        rewrap();
        // the marker's width and height are then set to the size of the whole unwrapped text.
        countTextSize();
    }
    
    @Override
    public final void rewrap() {
        // final because the constructor calls it.
        textCapsule.cut();
    }
    
    @Override
    public void saveToFile(Writer out)
    {
        // Writes "element textinfo <id> <x> <y> - <font> <width>", then setelementtext and
        // setelementwidth lines and a blank line; "-" stands in the image position since this
        // element has none.
        StringBuilder outputString = new StringBuilder();
        outputString.append("element textinfo ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(screenCoords.getIntX());
        outputString.append(" ");
        outputString.append(screenCoords.getIntY());
        outputString.append(" ");                      
        outputString.append("-");
        outputString.append(" ");
        outputString.append(fontReference.LName.value);
        outputString.append(" ");
        outputString.append(imageWidth);        
        outputString.append("\n");
        outputString.append("setelementtext ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(textCapsule.text);
        outputString.append("\n");
        outputString.append("setelementwidth ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(maxWidth);
        outputString.append("\n");
        outputString.append("\n");
        if (isInvisible.value) 
        {
            outputString.append("disableelement ");
            outputString.append(stringID);
            outputString.append("\n");
            outputString.append("\n");
        }
        Log.info("String was written: "+outputString.toString());
        try {
            out.write(outputString.toString());
        } catch (IOException ex) {
            // a write failure is logged and not passed to the caller.
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * the marker is sized to the text first, so the wrapping width becomes the measured width of
     * the whole text.
     */
    public final void expandConstraints() {
        countTextSize();
        textCapsule.maxWidth = imageWidth;
    }
}
