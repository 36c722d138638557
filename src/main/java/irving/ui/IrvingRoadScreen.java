/*
 * Runs a scrolling road scene in which a bike animation follows waypoints in front of four
 * background layers. The layers slide at different step sizes to give a parallax effect. init
 * names the vehicle.gui layout file before the base init runs, then leaves the screen disabled.
 * bindElements must run before the first update, because update dereferences the navigator host
 * and every parallax field that bindElements assigns.
 */
package irving.ui;

import org.newdawn.slick.Graphics;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.AnimationMarker;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.MarkerNavigator;
import fenviren.preui.objects.gui.ParallaxMarker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class IrvingRoadScreen extends UIHub {
	
	public TextInfo textTag;
	public TextMarker back;
	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;
	
	public AnimationMarker bike;
	
	public ParallaxMarker sky;
	public ParallaxMarker skyline;
	public ParallaxMarker skyline2;
	public ParallaxMarker road;
	
	/**
	 * The constructor arguments are used as they stand; the waypoints and the host marker are
	 * attached later in bindElements.
	 */
	public MarkerNavigator bikeNavigator = new MarkerNavigator(2,5);
	
	
	@Override public void init(SlickStateTemplate toState) {
		GUIFile = "vehicle.gui";
		super.init(toState);
		fillElementList();
		disable();
	}

	public void fillElementList() {
	}
	

	public void bindElements() {
		// The navigator moves the bike marker through waypoint1 to waypoint4, in the order they
		// are added here.
		bike = this.getAnimationMarker("bike");
		bikeNavigator.hostMarker = bike;
		bikeNavigator.addWaypoint(this.getWaypoint("waypoint1"));
		bikeNavigator.addWaypoint(this.getWaypoint("waypoint2"));
		bikeNavigator.addWaypoint(this.getWaypoint("waypoint3"));
		bikeNavigator.addWaypoint(this.getWaypoint("waypoint4"));
		
		// Each layer is looked up as a text marker. Its image builds a ParallaxMarker at 0,0, and
		// replaceMarker swaps the new marker in for the original. The one local variable is reused
		// for all four layers.
		Marker buildings = this.getTextMarker("sky");
		sky = new ParallaxMarker(0,0,buildings.getImage());
		this.replaceMarker(buildings,sky);
		// The sky moves 1 per step with a 300 step delay, skyline moves 2 and road moves 10, so
		// nearer layers slide faster.
		sky.stepSize = -1;
		sky.setStepDelay(300);
		
		buildings = this.getTextMarker("skyline");
		skyline = new ParallaxMarker(0,0,buildings.getImage());
		this.replaceMarker(buildings,skyline);
		skyline.stepSize = -2;
		
		buildings = this.getTextMarker("skyline2");
		skyline2 = new ParallaxMarker(0,0,buildings.getImage());
		this.replaceMarker(buildings,skyline2);

		buildings = this.getTextMarker("road");
		road = new ParallaxMarker(0,0,buildings.getImage());
		this.replaceMarker(buildings,road);
		road.stepSize = -10;

	}
	

	public void render(Graphics gx) {
	}

	/**
	 * The navigator goes first, then one slide step for each parallax layer.
	 */
	public void update() {
		bikeNavigator.process();
		skyline.processSlide();
		skyline2.processSlide();
		road.processSlide();
		sky.processSlide();
	}
	
	public class FocusClickedElement implements ClickProcessor {
		public void process() {
		}
	}
	
	/**
	 * The isEnabled guard turns repeated calls, including the one at the end of init, into no-ops
	 * once the screen is disabled. enable has no such guard.
	 */
	public void disable() {
		if (isEnabled) {
			super.disable();
			this.elementList.disableList();
		}
	}
	
	public void enable() {
		super.enable();
		this.elementList.enableList();
	}

}
