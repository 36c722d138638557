/*
 * Keeps a creature's stats, skills and perks, with optional body, person, equipment and definition
 * links. The constructor sizes stats to the count of Stat.stats and perks to the count of
 * Perk.perks, so positions line up with those global lists; skills start empty and must be filled
 * before hasSkill reads them.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.Stat;
import fenviren.preui.objects.general.BooleanList;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TBoolean;

/**
 * Class describing a creature with its stats, skills and perks.
 *
 */
public class Creature extends Node {

      public Body body = null;
      public Person person = null;
      public ArrayList<EquipmentSlot> equipmentSlots;
      public Creatures creature = null;

      public PointSet<SmallPoints> skills = new PointSet<>();
      public PointSet<SmallPoints> stats = new PointSet<>();
      public BooleanList perks = new BooleanList();

      public boolean hasPerk(int whichOne){
            return perks.get(whichOne).value;
      }

      /**
       * Sets the perk on and always returns true; losePerk below clears it and always returns
       * false.
       */
      public boolean getPerk(int whichOne){
            perks.get(whichOne).value=true;
            return true;
      }

      public boolean losePerk(int whichOne){
            perks.get(whichOne).value=false;
            return false;
      }

      public Creature() {
            for (int x=0; x<Stat.stats.size(); x++) {
                  stats.add(new SmallPoints(4, 20));
            }
            for (int x=0; x<Perk.perks.size(); x++) {
                  perks.add(new TBoolean(false));
            }
      }

      /**
       * True when the skill's current value reaches the threshold: now 3 with howMuch 3 gives
       * true.
       */
      public boolean hasSkill(int theOne, int howMuch) {
            return skills.get(theOne).now.value >= howMuch;
      }

}
