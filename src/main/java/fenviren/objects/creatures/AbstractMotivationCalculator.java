/*
 * Sets how important a motivation is to a person in the present context. A game sets its own
 * subclass as Detonator.INSTANCE.motivationCalculator; by default a wish counts as much as the
 * person's interest in its domain.
 */
package fenviren.objects.creatures;

public class AbstractMotivationCalculator {

      public void recalculateContextImportance(Motivation motivation, Person person) {
            if (motivation.motivationType == Motivation.MotivationType.wish) {
                  motivation.importance = person.interests.get(motivation.motivationObject.domain.ID).value();
            }
      }
}
