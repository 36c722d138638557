/*
 * Text-entry marker that grows its text from key presses and reports when the user confirms it. A
 * caller invokes catchText for each key event; it reads the current state's key letter and key
 * name, appends the matching character through setText, so the text is rewrapped after every key,
 * and handles backspace. RETURN sets isConfirmed, which isFinished reports until reset clears both
 * the flag and the text.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;

public class TextField extends TextMarker implements KeyboardCatcher {
 
       public boolean isConfirmed = false;
       
       public TextField(Image setImage, Image setHoveredImage, int setx, int sety, int setID) {
               super(setImage, setHoveredImage, setx, sety, setID);
               // the default font replaces whatever the TextMarker constructor set.
               setFont(Fonts.defaultFont);
       }
       
       public boolean isPressedShift() {
           // either shift key counts.
           return (Detonator.INSTANCE.currentState.input.isKeyDown(Input.KEY_LSHIFT) || Detonator.INSTANCE.currentState.input.isKeyDown(Input.KEY_RSHIFT));
       }
       
       public void catchText() {
               // c is the letter for the key, or null for other keys; s is the key's name, used
               // for the special keys below.
               String c = Detonator.INSTANCE.currentState.getKeyLetter();
               String s = Detonator.INSTANCE.currentState.getKeyString();
                  
                       // letters keep their case with shift held and are lowercased otherwise.
                       if (c != null) {
                    	   	   Log.info("string: "+s);
                               if (isPressedShift()) {
                                       setText(textCapsule.text+c);
                               } else {
                                       setText(textCapsule.text+c.toLowerCase());
                               }
                       } 
                       
                       // shift turns MINUS into an underscore instead of a hyphen.
                       if (isPressedShift() && s.equals("MINUS")) {
    	   					   setText(textCapsule.text+"_");
    	   			   } else if (s.equals("MINUS")) {
                               setText(textCapsule.text+"-");
                       }  
    	   			   
    	   			   if (s.equals("SPACE")) {
                               setText(textCapsule.text+" ");
                       }  
    	   			   
    	   			   if (s.equals("PERIOD")) {
                               setText(textCapsule.text+".");
                       }  
    	   			   
    	   			   // shift with the 1 key adds an exclamation mark; without shift nothing is
    	   			   // added here.
    	   			   if (isPressedShift() && s.equals("1")) {
                               setText(textCapsule.text+"!");
                       }
    	   			   
                       // backspace removes the last character and does nothing on empty text.
                       if ("BACK".equals(s) && textCapsule.text.length() > 0) {
                            setText(textCapsule.text.subSequence(0, textCapsule.text.length() - 1).toString());
                    }
                       
                    // RETURN adds no text; it only marks the input as finished.
                    if ("RETURN".equals(s)) {
                            isConfirmed = true;
                    }
       }
       
       public boolean isFinished()
       {
    	   return isConfirmed;
       }
       
       public void reset()
       {
    	   this.isConfirmed = false;
    	   // the text is set directly, not through setText, so wrapping and constraints are not
    	   // recomputed here.
    	   textCapsule.text = "";
       }
}
