/*
 * Turns a numeric type code, a font and an image ID into a new GUI element: a plain, animated,
 * text, text-info, text-box, button-group or info-group marker. Image ID -1 means no image, and a
 * null font falls back to the default font. After the type-specific setup, the result gets its
 * originalImage from Images and, when an image was given, a maxWidth equal to its image width.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Image;

import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;

public class ElementFactory {

	public Marker generateMarker(int byTypeCode, int setX, int setY, Fonts setFont, int setImage)
	{
		Marker result = null;
		if (byTypeCode == Tex.MarkerType)
		{
			Image assignImage = Images.getImageByID(setImage);
			result = new Marker (assignImage,assignImage,setX, setY);
		}
		
		if (byTypeCode == Tex.AnimationMarkerType)
		{
			result = new AnimationMarker(setX, setY, Animations.getAnimationByID(setImage));
		}
		
		if (byTypeCode == Tex.ButtonGroupType)
		{
			if (setImage != -1)
			{
				Images.getImageByID(setImage);
			}
			else
			{
				Image assignImage = null;
			}
		}
		
		// A text marker with no original image gets a maxWidth of 200; an image ID replaces this
		// below with the image width.
		if (byTypeCode == Tex.TextMarkerType)
		{
			Image assignImage;
			if (setImage != -1)
			{
				assignImage = Images.getImageByID(setImage);
			}
			else
			{
				assignImage = null;
			}
			result = new TextMarker(assignImage,assignImage,setX, setY, -1);
			result.originalImage = Images.getImagesByID(setImage);
			if (result.originalImage == null)
			{
				result.maxWidth = 200;
			}
			
			((TextMarker)result).setText("");
			if (setFont != null)
			{
			((TextMarker)result).setFont(setFont.font);
			((TextMarker)result).fontReference = setFont;
			}
			else
			{
				((TextMarker)result).setFont(Fonts.defaultFont);
				((TextMarker)result).fontReference = Fonts.defaultFonts;
			}
		}
		
		if (byTypeCode == Tex.TextInfoType)
		{
			if (setFont != null)
			{
				result = new TextInfo(setX,setY,"Text",-1,setFont.font);
				((TextInfo)result).fontReference = setFont;
				((TextInfo)result).canBeClicked = true;
			}
			else
			{
				result = new TextInfo(setX,setY,"Text",-1,Fonts.defaultFont);
				((TextInfo)result).fontReference = Fonts.defaultFonts;
				((TextInfo)result).canBeClicked = true;
			}
		}
		if (byTypeCode == Tex.TextBoxType)
		{
			result = new TextBox(setX,setY,null," ",setFont != null ? setFont.font : Fonts.defaultFont);
		}

		// The button group is created with no state layer, so one must be supplied before buttons
		// are added to it.
		if (byTypeCode == Tex.ButtonGroupType)
		{
			result = new ButtonGroup (setX, setY, setFont != null ? setFont.font : Fonts.defaultFont, null);
			if (setImage != -1)
			{
				result.setImage(Images.getImageByID(setImage));
			}
		}

		if (byTypeCode == Tex.InfoGroupType)
		{
			result = new InfoGroup (setX, setY, setFont != null ? setFont.font : Fonts.defaultFont, null);
			if (setImage != -1)
			{
				result.setImage(Images.getImageByID(setImage));
			}
		}
		// byTypeCode must be one of the codes handled above, since result is dereferenced here.
		result.originalImage = Images.getImagesByID(setImage);

		if (setImage != -1)
			result.maxWidth = result.imageWidth;
		
		return result;
	}
	
	
	/**
	 * Shared static instance of the factory.
	 */
	public static ElementFactory GenericFactory = new ElementFactory();
	
}
