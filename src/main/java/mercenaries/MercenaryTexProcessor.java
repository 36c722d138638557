/*
 * Handles script tokens for combat, where token 0 names the command. "heal" heals the shared bound
 * target by the bound value named in token 1. "damage" deals the bound value named in token 2,
 * then queues a blood splatter animation centred on the target in the combat state.
 */
package mercenaries;

import java.util.ArrayList;

import mercenaries.states.MercenariesCombatState;

import fenviren.bindedobjects.Animations;
import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.objects.gui.AnimationMarker;

public class MercenaryTexProcessor extends AbstractTexProcessor {
	public CombatBoard board;
	public MercenariesCombatState combatState; 
	

	public void getTexTokens(ArrayList<String> tokens) {
		String ID = tokens.get(0);
		if (ID.equals("heal")) {
			int amount = Detonator.INSTANCE.getBindedValue(tokens.get(1)).value;
			Detonator.INSTANCE.bindedBUTarget.getHealing(amount);
		}
		if (ID.equals("damage")) {
			int amount = Detonator.INSTANCE.getBindedValue(tokens.get(2)).value;
			Detonator.INSTANCE.bindedBUTarget.getDamage(-1, amount);
			
			AnimationMarker anima = new AnimationMarker(1,1,Animations.getAnimationByCode("blood_splatter"));
			// Centres the animation on the target: with a middle x of 200 and a width of 64, setX
			// = 200 - 32 = 168.
			int setX = Detonator.INSTANCE.bindedBUTarget.getImageMiddleX() - anima.animation.getWidth() / 2;
			int setY = Detonator.INSTANCE.bindedBUTarget.getImageMiddleY() - anima.animation.getHeight() / 2;
			anima.moveMarker(setX,setY);
			// Eight draws per frame, so a 5-frame animation is drawn 40 times.
			anima.framesToDraw = anima.animation.getFrameCount() * 8;
			combatState.animations.add(anima);
		}
	}
	
	
}
