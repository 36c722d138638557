/*
 * A TextMarker that uses one image for both normal and hovered, plus a checked flag and a separate
 * checked image.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Image;

public class CheckBox extends TextMarker {

	public boolean isChecked = false;
	public Image CheckedImage;
	
	public CheckBox(Image setImage, Image setCheckedImage, int setx,
			int sety, int setID) 
	{
		super(setImage, setImage, setx, sety, setID);
		CheckedImage = setCheckedImage;
	}
}
