/*
 * Click action for GUI buttons: each constructor picks an EffectType and stores the one target
 * that type works on, and process or processEffect applies it. The static sbg must be set before
 * any StateChange effect runs. Targets of other types stay null, and each branch reads only the
 * field its own type's constructor sets.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Effect;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;

public class ButtonEffect implements Effect, ClickProcessor {

	public static StateBasedGame sbg;
	
	public static enum EffectType {
		StateChange,
		GroupToggle,
		RenderListToggle,
		ReturnID,
		BooleanToggle,
		ScrollUpEffect,
		ScrollDownEffect,
		HubEffect,
                IncrementEffect,
                DecrementEffect;
	}
	
	public EffectType ofType;
	public Int targetInt = null;
	public TBoolean targetBoolean = null;
	public Menu effectTarget = null;
	public RenderList effectList = null;
	public UIHub effectHub = null;
	public int effectTargetID;

	public ButtonEffect(Menu setMenu) {
		ofType = EffectType.GroupToggle;
		effectTarget = setMenu;
	}

	/**
	 * Only IncrementEffect and DecrementEffect act on targetInt; any other type given here sets no
	 * other target.
	 */
	public ButtonEffect(Int setInt, EffectType exactType) {
		ofType = exactType;
		targetInt = setInt;
	}
	
	/**
	 * Pairs a menu with a chosen type; ScrollUpEffect and ScrollDownEffect read effectTarget.
	 */
	public ButtonEffect(Menu setMenu, EffectType exactType) {
		ofType = exactType;
		effectTarget = setMenu;
	}
	
	public ButtonEffect(UIHub toggle) {
		effectHub = toggle;
		ofType = EffectType.HubEffect;
	}
	
	public ButtonEffect(TBoolean toggle) {
		ofType = EffectType.BooleanToggle;
		targetBoolean = toggle;
	}
	
	public ButtonEffect(RenderList theList) {
		ofType = EffectType.RenderListToggle;
		effectList = theList;
	}

	public ButtonEffect(int stateID) {
		ofType = EffectType.StateChange;
		effectTargetID = stateID;
	}

	@Override
	public void process() {
		processEffect();
	}

	/**
	 * Checks the type against each branch in turn; ReturnID has no branch, so it does nothing
	 * here.
	 */
	@Override
	public void processEffect() {
		if (ofType == EffectType.StateChange) {
			// Fades out the current state and enters the state whose ID was given to the int
			// constructor.
			sbg.enterState(effectTargetID, new FadeOutTransition(), new EmptyTransition());
		}
		
		if (ofType == EffectType.RenderListToggle) {
			effectList.triggerListActivation();
		}
		
		if (ofType == EffectType.GroupToggle) {
			effectTarget.setAll(true);
		}
		
		if (ofType == EffectType.BooleanToggle) {
			this.targetBoolean.value = !this.targetBoolean.value;
			Log.info("Boolean toggle");
		}
		
		if (ofType == EffectType.HubEffect) {
			effectHub.toggle();
			Log.info("toggle dat");
		}
                
                if (ofType == EffectType.IncrementEffect) {
			targetInt.value++;
		}
                
                if (ofType == EffectType.DecrementEffect) {
			targetInt.value--;
		}
		
		// Scrolling is skipped while the menu is not drawn.
		if (ofType == EffectType.ScrollUpEffect) {
			if (this.effectTarget.isDrawn)
				effectTarget.scrollUp();
		}
		
		if (ofType == EffectType.ScrollDownEffect) {
			if (effectTarget.isDrawn)
				effectTarget.scrollDown();
		}
	}

}
