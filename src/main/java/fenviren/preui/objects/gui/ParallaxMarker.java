/*
 * Scrolls an image sideways in a loop by drawing it twice: once as this marker and once as a shade
 * marker placed right after it. On each processSlide tick that the RealTimeGuard allows, both
 * copies move by stepSize. Once this copy reaches one image width left of leftX, both return to
 * their start positions. draw clips this copy so it shows only from leftX on, and clips the shade
 * so it ends at rightX; together they fill the strip from leftX to rightX.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Image;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.RealTimeGuard;

public class ParallaxMarker extends Marker{
    public Marker parallaxShade;
    
    /**
     * leftX and rightX bound the strip that the image fills on screen; respawnFromX lies one image
     * width left of leftX.
     */
    public int leftX, rightX;
    public int respawnFromX;
    /**
     * Kept equal to guard.clickDelay by setStepDelay.
     */
    private int stepDelay = 1;
    /**
     * Pixels moved per tick; a negative value slides left.
     */
    public int stepSize = -1;
    public RealTimeGuard guard = new RealTimeGuard(1L);
    
    public ParallaxMarker(int setX, int setY, Image setImage){
        super(setImage, setX, setY);
        leftX = setX;
        respawnFromX = leftX-setImage.getWidth();
        rightX = setX+setImage.getWidth();
        parallaxShade = new Marker(setImage, rightX, setY);
    }
    
    public void setStepDelay(int setValue){
        stepDelay = setValue;
        guard.clickDelay = setValue;
    }
    
    /**
     * Rebases the whole strip at the new position, recomputes its bounds, and puts the shade at
     * rightX with this marker's y.
     */
    @Override
    public void moveMarker(int toX, int toY){
        super.moveMarker(toX, toY);
        leftX = toX;
        respawnFromX = leftX-getImage().getWidth();
        rightX = toX+getImage().getWidth();
        parallaxShade.screenCoords.x = rightX;
        parallaxShade.screenCoords.y = screenCoords.y;
    }
    
    /**
     * Moves only this marker through Marker's moveMarker; leftX, rightX and the shade stay as they
     * are.
     */
    public void respawnMarker(int toX, int toY){
        super.moveMarker(toX, toY);
    }
    
    public ParallaxMarker(int setX, int setY, Images setImage){
        super(setImage.image, setX, setY);
        this.leftX = setX;
        respawnFromX = leftX-setImage.image.getWidth();
        rightX = setX+setImage.image.getWidth();
        parallaxShade = new Marker(setImage.image, rightX, setY);
    }
    
    /**
     * The reset check sits between the two moves, so in the reset tick the shade goes to rightX
     * and is then shifted by stepSize as well. For width 100, leftX 0 and step -1, at tick 100
     * this copy goes back to 0 and the shade ends at 99.
     */
    public void processSlide(){
        if(guard.isClickTime()){
            moveMarkerByDelta(stepSize, 0);
            if(screenCoords.getIntX() <= respawnFromX){
                respawnMarker(leftX, screenCoords.getIntY());
                parallaxShade.moveMarker(rightX, parallaxShade.screenCoords.getIntY());
            }
            parallaxShade.moveMarkerByDelta(stepSize, 0);
        }
    }
    
    /**
     * How far this copy has slid left of leftX, used as the start of the source clip.
     */
    public int getSectionStartX(){
        return leftX-screenCoords.getIntX();
    }
    
    public int getShadeSectionStartX(){
        return 0;
    }
    
    public int getSectionEndX(){
        return getImage().getWidth();
    }
    
    public int getShadeSectionEndX(){
        return rightX-parallaxShade.screenCoords.getIntX();
    }
    
    public int getSectionStartY(){
        return 0;
    }
    
    public int getSectionEndY(){
        return getImage().getHeight();
    }
    
    /**
     * Reduces to the marker's x plus the image width, where this copy ends on screen.
     */
    public int getScreenEndX(){
        return leftX+getImage().getWidth()-(leftX - screenCoords.getIntX());
    }
    
    public int getShadeScreenEndX(){
        return rightX;
    }
    
    public int getScreenEndY(){
        return screenCoords.getIntY()+getImage().getHeight();
    }
    
    public int getShadeScreenEndY(){
        return parallaxShade.screenCoords.getIntY()+parallaxShade.getImage().getHeight();
    }
    
    @Override
    public void draw(){
        getImage().draw(leftX, screenCoords.getIntY(), getScreenEndX(), getScreenEndY(), getSectionStartX(), getSectionStartY(), getSectionEndX(), getSectionEndY());
        parallaxShade.getImage().draw(parallaxShade.screenCoords.getIntX(), parallaxShade.screenCoords.getIntY(), getShadeScreenEndX(), getShadeScreenEndY(), getShadeSectionStartX(), getSectionStartY(), getShadeSectionEndX(), getSectionEndY());
    }
}
