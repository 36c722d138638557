/*
 * Top bar of the dragon UI. bindElements looks up the named text markers, fills the resource
 * readouts from values bound in Detonator and groups the five navigation buttons. bindElementLogic
 * then wires those buttons to state transitions. bindElements must run first, because
 * bindElementLogic dereferences the markers that bindElements assigns.
 */
package dragon.ui;

import dragon.EndTurnProcessor;

import org.newdawn.slick.Image;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;

public class MainPanel extends UIHub{

	public RenderList topButtons = new RenderList();
	
	public void init(SlickStateTemplate toState) {
		super.init(toState);
	}
	public TextMarker advisors;
	
	public TextMarker menu;
	
	public TextMarker lair;
	
	public TextMarker map;
	
	public TextMarker cities;
	
	public TextMarker rebel_strMarker;
	
	public TextMarker goldMarker;
	
	public TextMarker soulsMarker;
	
	public TextMarker armyMarker;

	/**
	 * A single end-turn processor, added to the lair button's payload in bindElementLogic.
	 */
	public ClickProcessor endTurn = new EndTurnProcessor();

	public void bindElements() {
		advisors = getTextMarker("advisors");
		menu = getTextMarker("menu");
		lair = getTextMarker("lair");
		map = getTextMarker("map");
		cities = getTextMarker("cities");
		rebel_strMarker = getTextMarker("element_rebel_str");
		goldMarker = getTextMarker("gold");
		soulsMarker = getTextMarker("souls");
		armyMarker = getTextMarker("soldiers");
		// Needs only the four readout markers fetched above, so it must stay after those lookups.
		updateInfo();
		
		armyMarker.textCapsule.textHAlign = HorizontalAlign.center;
		soulsMarker.textCapsule.textHAlign = HorizontalAlign.center;
		goldMarker.textCapsule.textHAlign = HorizontalAlign.center;
		
		
		topButtons.add(advisors);
		topButtons.add(menu);
		topButtons.add(lair);
		topButtons.add(map);
		topButtons.add(cities);
	}
	
	/**
	 * Each readout shows a caption and the bound value on two lines; with gold bound to 120 the
	 * gold marker reads GOLD, then 120. The army readout uses the binding army but the marker
	 * named soldiers.
	 */
	public void updateInfo() {
		goldMarker.setText("GOLD\n" + Detonator.INSTANCE.getBindedValue("gold"));
		soulsMarker.setText("SOULS\n" + Detonator.INSTANCE.getBindedValue("souls"));
		armyMarker.setText("ARMY \n" + Detonator.INSTANCE.getBindedValue("army"));
		rebel_strMarker.setText("REBELLION\n" + Detonator.INSTANCE.getBindedValue("rebelstr"));
	}
	
	public void bindElementLogic() {
		// Targets are state IDs as attached by the dragon loading state: 1 main menu, 6 map, 11
		// advisors and 10 policy; cities gets no transition here.
		menu.acts.addStateTransition(1);
		map.acts.addStateTransition(6);
		advisors.acts.addStateTransition(11);
		lair.acts.addStateTransition(10);
		lair.payload.add(endTurn);
		Image buttonActive = Detonator.getImage("button_200_45_01_gray");
		topButtons.setFocusedImage(buttonActive);
	}
}
