/*
 * Builds a screen's GUI from a file and keeps its elements for one state. load clears this hub's
 * lists and the shared Detonator collections, loads "gui/" plus the file name through Tex,
 * processes a new Branch, then copies every element found in Detonator's list into this hub, its
 * render list and the master state. init sets the master state, loads unless GUIFile is "-", then
 * calls the bindElements and bindElementLogic hooks in that order. Lookups by code read
 * Detonator's shared map and log an error when nothing is found.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;

// UI Hub loads GUI elements from a file, binds them to a state and looks them up by code
public class UIHub {
    
    public boolean isEnabled=true;
    public String GUIFile = "-";
    public SlickStateTemplate masterState;
    public ArrayList<Marker> interfaceElements = new ArrayList<Marker>();
    public RenderList renderList = new RenderList();
    
    public void replaceMarker(Marker original, Marker replacement) {
        int storedIndex;
        
        // the replacement takes the original's index, so hover order is kept.
        if (masterState.hoverStorage.contains(original)) {
            storedIndex = masterState.hoverStorage.indexOf(original);
            masterState.hoverStorage.remove(original);
            masterState.hoverStorage.add(storedIndex, replacement);
        }
        
        // the same index swap keeps drawing order.
        if (masterState.drawStorage.contains(original)) {
            storedIndex = masterState.drawStorage.indexOf(original);
            masterState.drawStorage.remove(original);
            masterState.drawStorage.add(storedIndex, replacement);
        }          
        
        // the replacement is then moved onto the original's position.
        replacement.moveMarker(original.screenCoords.getIntX(), original.screenCoords.getIntY());
    }
    
    public void load(String fromFile) {
        // Clearing first, including the shared Detonator collections, leaves only this file's
        // elements afterwards.
        interfaceElements.clear();
        renderList.markers.clear();
        renderList.menus.clear();
        Detonator.INSTANCE.interfaceElementList.clear();
        Detonator.INSTANCE.interfaceElements.clear();
        Branch initBranch = new Branch();
        Tex.loadText("gui/"+fromFile);
        initBranch.processSilently();
        Log.info("currently loaded: "+Detonator.INSTANCE.interfaceElements.values().size());
        // masterState must be set before loading, as init does.
        for (Marker m : Detonator.INSTANCE.interfaceElementList) { 
            interfaceElements.add(m); 
            renderList.add(m);
            masterState.passMarker(m);
        }
    }
    
    public void bindToState(SlickStateTemplate toState) {
        // passes the elements to another state without changing masterState.
        for (Marker m : interfaceElements) 
                    toState.passMarker(m);
    }

    public void init(SlickStateTemplate toState) { 
        masterState=toState; 
        // "-" means no GUI file, so nothing is loaded but the binding hooks still run.
        if (!"-".equals(GUIFile)) executeLoading();
        bindElements();
        bindElementLogic();            
    }   
    
    public Marker get(String byCode) { return Detonator.INSTANCE.interfaceElements.get(byCode); }
    
    public TextMarker getTextMarker(String byCode) { 
        // throws a ClassCastException if the element under the code is not a TextMarker.
        TextMarker result = (TextMarker)Detonator.INSTANCE.interfaceElements.get(byCode);
        if (result == null) Log.error("No element "+byCode);
        return result;
    }
    
    public Coords getWaypoint(String byCode) { 
        TextMarker result = (TextMarker)Detonator.INSTANCE.interfaceElements.get(byCode);
        if (result == null) Log.error("No element "+byCode);
        // returns a new Coords with the element's position, or null when the code is unknown.
        return result == null ? null : new Coords(result.screenCoords.getIntX(), result.screenCoords.getIntY());
    }
    
    public AnimationMarker getAnimationMarker(String byCode) { 
        AnimationMarker result = ((AnimationMarker)Detonator.INSTANCE.interfaceElements.get(byCode));
        if (result == null) Log.error("No element "+byCode);
        return result;
    }

    // to be overridden
    public void executeLoading() { load(GUIFile); }
    public void bindElements() {}
    public void bindElementLogic() {}

    public void disable(){ isEnabled=false; }
    public void enable(){ isEnabled=true; }
    /**
     * switches isEnabled between its two values.
     */
    public void toggle(){
        if (isEnabled) disable();
        else enable();        
    }
}
