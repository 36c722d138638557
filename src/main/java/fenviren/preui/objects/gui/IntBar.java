/*
 * Draws a horizontal value bar by cropping its image to the percentage nowValue makes of maxValue.
 * An optional icon and optional value text are drawn over it, and an optional container image
 * last, on top.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;

public class IntBar extends Marker
{
	public Int maxValue=new Int(0), nowValue=new Int(0), currentLevel=new Int(0);
	public Image iconImage=null, containerImage=null;
	public int iconOffsetX=0, iconOffsetY=0;
	public boolean outputText=false, outputFullText=false;
	public int textOffsetX=0, textOffsetY=0;
	public Font font=null;
	
	public IntBar(int setX, int setY, Image assignImage)
	{
		super(setX, setY);
		setImage(assignImage);
		font=Fonts.Droid_Sans_24_Outline;
	}
	
	/**
	 * Integer percentage, truncated: 37 of 50 gives 74. maxValue must not be zero. Call this after
	 * changing the values and before draw, since draw reads only currentLevel.
	 */
	public void recalculate()
	{
		currentLevel.value=nowValue.value*100/maxValue.value;
	}
	
    @Override
	public void draw()
	{
		// Only the left part of the image is drawn: a 200 px wide image at level 74 shows 148 px.
		getImage().getSubImage(0, 0, (getImage().getWidth()*currentLevel.value)/100, getImage().getHeight()).draw(screenCoords.getIntX(), screenCoords.getIntY());
		if (iconImage!=null) iconImage.draw(screenCoords.getIntX()+iconOffsetX, screenCoords.getIntY()+iconOffsetY);
		// Full "now/max" text takes precedence over the plain value when both flags are set.
		if (outputFullText) font.drawString(screenCoords.getIntX()+textOffsetX, screenCoords.getIntY()+textOffsetY, Integer.toString(nowValue.value)+"/"+Integer.toString(maxValue.value));
			else if (outputText) font.drawString(screenCoords.getIntX()+textOffsetX, screenCoords.getIntY()+textOffsetY, Integer.toString(nowValue.value));		
		if (containerImage!=null) containerImage.draw(screenCoords.getIntX(),screenCoords.getIntY());
	}
}
