/*
 * Marker that draws a Slick Animation at its screen position, sizes itself from the animation or,
 * lacking one, from its group, and writes itself as one line of text for saving. The constructor
 * stores the animation before recounting size, since both recount methods read it.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Animations;

public class AnimationMarker extends Marker {

	public Animation animation;
    public Animations originalAnimation;
	/**
	 * Counts down once per draw; -1 means no limit and is never decremented.
	 */
	public int framesToDraw = -1;
	
	public AnimationMarker(double setX, double setY, Animations setAnimation) {
		super(setX, setY);
		this.animation = setAnimation.animation;
		this.originalAnimation = setAnimation;
		recountAnimationSize();
	}
	
	@Override
	public void draw() {
		animation.draw(screenCoords.getIntX(), screenCoords.getIntY());
		
		if (framesToDraw != -1) framesToDraw--;
	}
	
	/**
	 * With neither an animation nor a group the height is left unchanged, unlike the width, which
	 * falls back to 0.
	 */
	public final void recountAnimationHeight() {
	        if (animation != null) {
	            imageHeight = animation.getHeight();
	        } else if (inGroup != null) {
	            imageHeight = textHeight();
	        }

	}
	
	public final void recountAnimationWidth() {
		if (animation != null) {
	            imageWidth = animation.getWidth();
	        } else if (inGroup != null) {
				imageWidth = inGroup.maxWidth;
			} else {
	            imageWidth = 0;
	        }
	}
	
	public final void recountAnimationSize() {
		recountAnimationWidth();
		recountAnimationHeight();
	}
	
        @Override
	public void saveToFile(Writer out) {
		StringBuilder outputString = new StringBuilder();
		
		outputString.append("element animationmarker ");
		outputString.append(this.stringID);
		outputString.append(" ");
		outputString.append(this.screenCoords.getIntX());
		outputString.append(" ");
		outputString.append(this.screenCoords.getIntY());
                outputString.append(" ");
                outputString.append(this.originalAnimation.LName.value);
                outputString.append(" ");
                outputString.append("-");
                outputString.append(" ");
                outputString.append(imageWidth);

                

		outputString.append("\n");
                
		outputString.append("\n");

		Log.info("String was written: " + outputString.toString());
		try {
			out.write(outputString.toString());
		} catch (IOException ex) {
			Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
}
