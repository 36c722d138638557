/*
 * Adds hit points to a map object; every damage and healing overload changes HP by the amount
 * alone, ignoring any source and type arguments.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Image;

import fenviren.preui.objects.general.SmallPoints;

public abstract class DestroyableObject extends MapObject {

	public SmallPoints HP = new SmallPoints(0,0);
	
	
	@Override
	public void becomeDestroyed() {
		super.becomeDestroyed();
	}
	
	public void getDamage(int damageSource, int damageType, int damageAmount) {
		HP.decrease(damageAmount);
	}
	
	
	public void getDamage(int damageType, int damageAmount) {
		HP.decrease(damageAmount);
	}
	
	public void getDamage(int damageAmount) {
		HP.decrease(damageAmount);
	}

	public void getHealing(int healingSource, int healingType, int healingAmount) {
		HP.increase(healingAmount);
	}

	public void getHealing(int healingAmount) {
		HP.increase(healingAmount);
	}

	
	public DestroyableObject( GenericMap bindMap, Image setImage ) {
		super(bindMap, setImage);
	}
	
	/**
	 * Builds an object with no map and no image attached.
	 */
	public DestroyableObject() {
		super(null,null);
	}
	
	
}
