/*
 * A TextMarker that uses one image for both normal and hovered; with Position.right its text
 * starts where the image ends.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Image;

import fenviren.preui.utils.layout.Position;

public class CompositeMarker extends TextMarker {

	public CompositeMarker(Image setImage, int setx, int sety, Position setPosition, int setID) 
	{
		super(setImage, setImage, setx, sety, setID);
		if (setPosition == Position.right)
		{
			textCapsule.x = this.getImageEndX();
		}
	}
}
