/*
 * Serves as the base on-screen element: it holds a position, normal, hovered and focused images,
 * and cached width and height. It can also carry links to a group, a related node and click
 * handlers. Drawing picks the image from focus and hover state, and hover is tested against the
 * cached size with the mouse y flipped using ScreenHeight. A click runs the acts, the related
 * node's activators, the toggle group update and then the payload processors in order. Other
 * helpers reorder the marker inside a composition list, move it and write it to a save file.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Node;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public class Marker extends Node
{
	public enum MarkerType	{NullMarker, IconMarker, ButtonMarker, MenuMarker, TextWindowMarker, CheckBoxMarker, SliderMarker, TextLine, UnitMarker, BoardUnitMarker, TileMarker, PlusMinusMarker, LandmarkMarker};
    /**
     * Reset at the start of processClick; a payload processor setting it stops the remaining
     * processors from running.
     */
    public boolean wasReloaded=false;
    public RenderList inRenderList=null;
	public String stringID=null;
    public Menu inGroup=null;
    public Node relatedNode=null;
    public ArrayList<ClickProcessor> payload=new ArrayList<ClickProcessor>();
    public Images originalImage=null;
    private Image imageLink=null,hoveredImageLink=null;
    public Image focusedImageLink=null;
    /**
     * Used to turn the LWJGL mouse y, which counts from the bottom, into screen y counting from
     * the top.
     */
    public static int ScreenHeight=768;
    /**
     * Cached size, refreshed by the recount methods; hover tests and layout read these, not the
     * image.
     */
    public int imageHeight=0, imageWidth=0;
    public boolean isActive=true, isDrawn=true, isOnScreen=true, isFocused=false;
    public ButtonGroup togglesGroup=null;
	public ReqList reqs=new ReqList();
    public ActList acts=new ActList();
    /**
     * Index in the owning group's elements; -1 while not in a group.
     */
    public int addressInGroup=-1;
    public boolean infoOnHover=false;
    public int maxWidth=300;
    public Coords screenCoords=new Coords();
	public static Marker lastMarker;
	public void addPayload(ClickProcessor cp)
	{
		payload.add(cp);
	}

    /**
     * Does nothing when toList is null. The marker is never added twice to toList.
     */
    public void relocate(ArrayList<Marker> fromList, ArrayList<Marker> toList)
    {
        if (toList!=null)
        {
            if (fromList.contains(this)) fromList.remove(this);
            if (!toList.contains(this)) toList.add(this);
        }
    }
	
	/**
	 * Moves the marker one step later in the list: index 2 of 5 becomes 3. The last element stays
	 * last.
	 */
	public void increaseCompositionPriority(ArrayList<Marker> inList)
    {
        int compositionPosition=inList.indexOf(this);
        if (compositionPosition<inList.size()-1) compositionPosition++;
		inList.remove(this);
        inList.add(compositionPosition, this);
    }
    
    /**
     * Puts the marker at index 0, the first in the list.
     */
    public void minimizeCompositionPriority(ArrayList<Marker> inList)
    {
        inList.remove(this);
        inList.add(0, this);
    }
    
    public void maximizeCompositionPriority(ArrayList<Marker> inList)
    {
        inList.remove(this);
        inList.add(this);
    }
    
    /**
     * A marker that is not in the list (index -1) is inserted at the front.
     */
    public void decreaseCompositionPriority(ArrayList<Marker> inList)
    {
        int compositionPosition=inList.indexOf(this);
        if (compositionPosition>0) compositionPosition--;
		inList.remove(this);
        if (compositionPosition==-1) compositionPosition=0;
        inList.add(compositionPosition, this);
    }
    
	public boolean returnsInfoOnHover()
	{
		return infoOnHover;
	}
	
	/**
	 * Writes "element marker", stringID, x, y and the image name, followed by a blank line.
	 * originalImage must be set. A write failure is logged, not thrown.
	 */
	public void saveToFile(Writer out)
	{
        StringBuilder outputString=new StringBuilder();

		outputString.append("element marker ");
		outputString.append(stringID);
		outputString.append(" ");
		outputString.append(screenCoords.getIntX());
		outputString.append(" ");
		outputString.append(screenCoords.getIntY());
		outputString.append(" ");
		outputString.append(originalImage.LName.value);
		outputString.append("\n");
        outputString.append("\n");
		Log.info("String was written: "+outputString.toString());
        try
        {
            out.write(outputString.toString());
        } catch (IOException ex) {
			Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
	}
    public MarkerType markerID()
    {
        return MarkerType.IconMarker;
    }

    @Override
	public void fillInfo(InfoGroup infoTable)
	{
		if (relatedNode!=null) relatedNode.fillInfo(infoTable);
	}
	
    @Override
	public void reEvaluate()
	{
		if (relatedNode!=null) relatedNode.reEvaluate();
	}
	
	/**
	 * Uses the image height when there is an image, otherwise textHeight when in a group;
	 * otherwise the old value stays.
	 */
	public final void recountImageHeight()
	{
		if (imageLink!=null) imageHeight=getImage().getHeight();
			else if (inGroup!=null) imageHeight=textHeight();
	}

	/**
	 * Falls back from image width to the group's maxWidth, then to the full screen width.
	 */
	public final void recountImageWidth()
	{
		if (imageLink!=null) imageWidth=getImage().getWidth();
			else if (inGroup!=null) imageWidth=inGroup.maxWidth;
            else imageWidth=Detonator.INSTANCE.ScreenSizeX;
	}
	
    public final void recountImageSize()
    {
        recountImageWidth();
        recountImageHeight();
    }
    
    /**
     * A base marker reports no text height, so a grouped marker with no image here gets height 0.
     */
    public int textHeight()
    {
        return 0;
    }

	/**
	 * Creates a marker with no image and zero size, at depth 1.
	 */
	public Marker(double setX, double setY)
	{
		screenCoords.x = setX;
		screenCoords.y = setY;
        screenCoords.z = 1;
        imageHeight=0;
		imageWidth=0;
	}

    @Override
    public String name()
    {
        return "Marker";
    }

    public void setBothImages(Image image)
    {
        setImage(image);
        setHoveredImage(image);
    }

    public void setImage(Image image)
    {
        imageLink = image;
        recountImageSize();
    }

    public void setFocusedImage(Image image)
    {
        focusedImageLink = image;
        recountImageSize();
    }

    public void setHoveredImage(Image image)
    {
        hoveredImageLink = image;
    }

    public Marker(Image assignImage, Image setHoveredImage, int setx, int sety)
    {
		screenCoords.x = setx;
		screenCoords.y = sety;
        screenCoords.z = 1;
		imageLink = assignImage;
        hoveredImageLink = setHoveredImage;
		focusedImageLink = setHoveredImage;
        recountImageSize();
    }
	/**
	 * One image is used for the normal, hovered and focused states.
	 */
	public Marker(Image assignImage, int setx, int sety)
	{
		screenCoords.x = setx;
		screenCoords.y = sety;
        screenCoords.z = 1;
		imageLink = assignImage;
		hoveredImageLink = assignImage;
		focusedImageLink = assignImage;
        recountImageSize();
	}
	public final Image getImage()
	{
		return imageLink;
	}
	/**
	 * Falls back to the normal image when no hover image is set.
	 */
	public final Image getHoveredImage()
	{
        if (hoveredImageLink!=null) return hoveredImageLink;
        else return imageLink;
	}
	/**
	 * lastMarker must already point at a marker; this sets that marker's type and ID.
	 */
	public static void setLast(int setType, int setID)
	{
		lastMarker.ofType=setType;
		lastMarker.ID=setID;
	}
    
	/**
	 * Sets the normal and hovered images but leaves the focused image unchanged.
	 */
	public void assignImage(Image toImage)
	{
		imageLink=toImage;
		hoveredImageLink=toImage;
		recountImageSize();
	}
	/**
	 * X and Y are pixel coordinates inside the image; a fully transparent pixel (alpha 0) counts
	 * as true.
	 */
	public boolean isTransparentAreaHovered(int X, int Y)
	{
		Color c=imageLink.getColor(X, Y);
		if (c.a==0) return true;
			else return false;
	}
    
	/**
	 * Bounds are inclusive. For example, with ScreenHeight 768 a raw mouse y of 700 becomes 68,
	 * which hits a marker at y=50 with height 30 (50 to 80).
	 */
	public boolean isHovered()
	{
        int mouseX=Mouse.getX();
        int mouseY=Mouse.getY();
        mouseY = ScreenHeight - mouseY;
        return (mouseX >= screenCoords.x && mouseX <= screenCoords.x + imageWidth && mouseY >= screenCoords.getIntY() && mouseY <= screenCoords.getIntY() + imageHeight);
	}

    public int getWidth()
    {
        return imageWidth;
    }
    
    public int getImageEndX()
    {
		return screenCoords.getIntX()+imageWidth;
    }

    public int getHeight()
    {
        return imageHeight;
    }

    public int getImageEndY()
    {
		return screenCoords.getIntY()+imageHeight;
    }
	public int getImageMiddleY()
	{
		return screenCoords.getIntY()+imageHeight/2;
	}
	public int getImageMiddleX()
	{
		return screenCoords.getIntX()+imageWidth/2;
	}

	/**
	 * Focus wins over hover. A focused marker needs focusedImageLink set.
	 */
	public void draw()
	{
		if (isFocused==true)
        {
            Log.info("draw highlighted");
			focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY()); 
        }
		else if (isHovered()==false)
            {
                this.getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
            else
            {
                this.getHoveredImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
	}
	
	/**
	 * Restores the graphics colour afterwards so later drawing is unaffected.
	 */
	public void drawBorders(Graphics graphics, Color withColor)
	{
		Color oldColor=graphics.getColor();
		graphics.setColor(withColor);
		graphics.drawRect((float)screenCoords.x,(float)screenCoords.y,imageWidth,imageHeight);
		graphics.setColor(oldColor);
	}

	public void drawBorders(Graphics graphics)
	{
		Color oldColor=graphics.getColor();
		graphics.setColor(Color.red);
		graphics.drawRect((float)screenCoords.x,(float)screenCoords.y,imageWidth,imageHeight);
		graphics.setColor(oldColor);
	}
	
	/**
	 * Steps run in a fixed order: acts, the related node's activators, then the toggle group is
	 * set, then the payload processors until one sets wasReloaded. The result is true only for a
	 * marker in a toggle group whose ID is 0.
	 */
	public boolean processClick()
	{
        boolean result;
        int iterationIndex;
		wasReloaded=false;
		if (!acts.isEmpty()) acts.process();
		if (relatedNode!=null) relatedNode.processActivators();
		if (togglesGroup!=null) result=(ID==0);
			else result=false;
		if (togglesGroup!=null) togglesGroup.setAll(true);
        for (iterationIndex=0; iterationIndex<payload.size() && wasReloaded==false;iterationIndex++)
        {
			ClickProcessor cp=payload.get(iterationIndex);
			cp.process();
		}
		// Reached only when a reload stopped the loop before the last processor.
		if (iterationIndex<payload.size() && wasReloaded==true)
		{
			Log.error("ERROR. There still were some ClickProcessors to process, but button got reloaded. Please check ClickProcessor sequence for the clicked button, button reload ClickButton should be the last one.");
		}
		return result;
	}
	
	/**
	 * Returns -1 when there is no group or the group has no intervals.
	 */
	public int returnClickedIntervalID()
	{
        if (inGroup!=null && inGroup.intervals!=null) return inGroup.returnIntervalID(ID);
		else return -1;
	}
	public ButtonInterval returnClickedInterval()
	{
        if (inGroup!=null && inGroup.intervals!=null) return inGroup.findInterval(ID);
			else return null;
	}
	
    @Override
	public boolean isClickable()
	{
		return true;
	}

    /**
     * relatedNode must be an Action, or null, which yields null.
     */
    public Action relatedAction()
    {
        return (Action)relatedNode;
    }
    
    /**
     * For example, a screen 1024 wide and an image 200 wide give x=412.
     */
    public void centerImage()
    {
        screenCoords.x=(Detonator.INSTANCE.ScreenSizeX-imageWidth)/2;
        screenCoords.y=(Detonator.INSTANCE.ScreenSizeY-imageHeight)/2;
    }
    
    public void moveMarker(int toX, int toY)
    {
        screenCoords.x=toX;
        screenCoords.y=toY;
    }
    
    public void moveMarkerByDelta(int byX, int byY)
    {
        screenCoords.x+=byX;
        screenCoords.y+=byY;
    }
}
