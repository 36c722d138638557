/*
 * Sets how important a motivation is for a person. Only wish motivations are recalculated, and
 * their importance is the person's interest value for the motivation object's domain.
 */
package school;

import fenviren.objects.creatures.AbstractMotivationCalculator;
import fenviren.objects.creatures.Motivation;
import fenviren.objects.creatures.MotivationObject;
import fenviren.objects.creatures.Person;

public class SchoolMotivationCalculator extends AbstractMotivationCalculator {
	
	public void recalculateWishImportance(Motivation motivation, MotivationObject motivationObject, Person person) {
		int importance = 0;
		
		// Importance starts at zero, so it equals the interest looked up by domain ID: an interest
		// of 5 gives importance 5.
		importance += person.interests.get(motivationObject.domain.ID).value();
		motivation.importance = importance;
		
		org.newdawn.slick.util.Log.info("Importance set at "+importance);
	}

	@Override
	public void recalculateContextImportance(Motivation motivation, Person person) {
		MotivationObject motivationObject = motivation.motivationObject;
		
		// Other motivation types are left with their current importance.
		if(motivation.motivationType == Motivation.MotivationType.wish)
			recalculateWishImportance(motivation, motivationObject, person);
	}

}
