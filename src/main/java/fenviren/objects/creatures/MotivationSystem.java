/*
 * What a person wants to do and what matters most to them now. The typical activities are a wish
 * for each skill; evaluateCurrentPriorities has the game's motivation calculator weigh them all for
 * the person and keeps the heaviest as currentPriority.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Skill;
import fenviren.preui.agents.Detonator;

public class MotivationSystem {

      public Person person;
      public ArrayList<Motivation> motivations = new ArrayList<>();
      public Motivation currentPriority = null;

      public void addTypicalActivities() {
            for (Skill s : Skill.skills) {
                  motivations.add(new Motivation(Motivation.MotivationType.wish, new MotivationObject(s)));
            }
      }

      public void evaluateCurrentPriorities() {
            currentPriority = null;
            for (Motivation m : motivations) {
                  Detonator.INSTANCE.motivationCalculator.recalculateContextImportance(m, person);
                  if (currentPriority == null || m.importance > currentPriority.importance) {
                        currentPriority = m;
                  }
            }
      }
}
