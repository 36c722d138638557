/*
 * Base type for game objects whose methods are empty or fixed defaults for subclasses to override:
 * isClickable is false, the list and name getters return null, and name returns a constant label.
 * ofType, ID and isDestroyed are public fields read and set directly.
 */
package fenviren.preui.objects.general;

import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public class Node {

	public int ofType;
	public int ID;
	public boolean isDestroyed = false;
	
	public boolean isClickable() {
		return false;
	}
	
	public void fillInfo(InfoGroup infoTable) {
		
	}
	
	public void fillInfo(InfoGroup infoTable, HoverInfoProcessor processor) {
		
	}
	
	public void reEvaluate() {
		
	}
	
	public void fillList(ButtonGroup infoTable) {
		
	}
	
	public String name() {
		return "Node";
	}
	
	public TString tName() {
		return null;
	}
	
	public ReqList getReqList() {
		return null;
	}
	
	public ActList getActList() {
		return null;
	}
	
    public void processActivators() { }
    
    public void bindValues() {
        bindValues(null);
    }
    
    public void bindValues(String prefix) {
        
    }
	
}
