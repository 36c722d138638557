/*
 * Groups markers and menus that are shown or hidden together and belong to a RenderListPack,
 * through which enabling one list can disable the others. Adding an item records this list as its
 * inRenderList, which Menu uses to ask the pack to deactivate the other lists. drawAll draws only
 * plain markers, and the list tracks one focused marker.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.Image;

import fenviren.preui.agents.ClickProcessor;

public class RenderList {
    public boolean isEnabled;
    public String LName;
    public Marker focusedMarker = null;
    public ArrayList<ClickProcessor> activationProcessor = new ArrayList<ClickProcessor>();
    public RenderListPack inPack;
    public ArrayList<Marker> markers = new ArrayList<Marker>();
    public ArrayList<Menu> menus = new ArrayList<Menu>();
    public ArrayList<RenderList> connectedLists = new ArrayList<RenderList>();
    
    public RenderList(){
        
    }
    
    public void add(Menu theMenu){
        menus.add(theMenu);
        theMenu.inRenderList = this;
    }
    
    public void add(Marker marker){
        markers.add(marker);
        marker.inRenderList = this;
    }
    
    /**
     * Hides the plain markers, and hides each menu's elements through setAll(false).
     */
    public void disableList(){
        isEnabled = false;
        for(Marker m:markers){m.isDrawn = false;}
        for(Menu m:menus){m.setAll(false);}
    }
    
    /**
     * Needs inPack set; the pack carries out the enabling.
     */
    public void triggerListActivation(){
        inPack.enableList(this);
    }
    
    public void triggerDeactivationForRest(){
        inPack.disableOtherLists(this);
    }
    
    /**
     * Runs the activation processors before showing the markers. Calling setAll(true) on each menu
     * also makes the pack disable the other lists.
     */
    public void enableList(){
        isEnabled = true;
        if(!activationProcessor.isEmpty()){
            for(ClickProcessor cp:activationProcessor){
                cp.process();
            }
        }
        for(Marker m:markers){m.isDrawn = true;}
        for(Menu m:menus){m.setAll(true);}
    }
    
    public void setFocusedImage(Image setImage){
        for(Marker m:markers){
            m.setFocusedImage(setImage);
        }
    }
    
    public void removeMarkerFocus(){
        for(Marker m:markers){
            m.isFocused = false;
        }
    }
    
    /**
     * Clears only the previously focused marker, whereas removeMarkerFocus clears every marker.
     */
    public void focusMarker(Marker marker){
        if(focusedMarker != null){focusedMarker.isFocused = false;}
        marker.isFocused = true;
        focusedMarker = marker;
    }
    
    public void drawAll(){
        if(isEnabled){
            for(Marker m:markers){
                m.draw();
            }
        }
    }
}
