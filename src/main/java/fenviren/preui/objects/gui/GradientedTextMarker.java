/*
 * A TextMarker that shows its focused image when focused and otherwise paints a black-to-red
 * gradient rectangle instead of its image; text is drawn on top.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.fills.GradientFill;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;

public class GradientedTextMarker extends TextMarker {

	public GradientFill gradient;
	public Shape shape;
	
	public GradientedTextMarker(Image setImage, Image setHoveredImage, int setx, int sety, int setID) 
	{
		super(setImage, setHoveredImage, setx, sety, setID);
		setFont(Fonts.defaultFont);
		// setImage must not be null, because its width and height set the gradient area.
		addGradient(setx,setImage.getWidth(),sety,setImage.getHeight(),Color.black,Color.red);
	}
	
	public final void addGradient(int x, int xSize, int y, int ySize, Color colour1, Color colour2)
	{
		// The rectangle is built once from these coordinates, so moving screenCoords later does
		// not move the fill unless addGradient is called again.
		gradient = new GradientFill(-xSize,-ySize, colour1, xSize, ySize, colour2);
		shape = new Rectangle (x,y,xSize,ySize);
	}

	public void draw()
	{
		if (getImage()!=null){
			if (isFocused)
			{
				focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
			}
			else
			{
				if (!isHovered()) {
					Detonator.INSTANCE.currentState.container.getGraphics().fill(shape, gradient);
				}
				else {
					Detonator.INSTANCE.currentState.container.getGraphics().fill(shape, gradient);
				}
			}
		}

		// Text is skipped only when it is exactly a single space, and a marker with no image still
		// draws its text.
		if (!" ".equals(textCapsule.text))
			textCapsule.draw();
	}
}
