/*
 * A person's identity: gender (1 female, 0 male), nation, name, job, looks (one option drawn for
 * each kind of Looks) and interests (a level 0-10 for each skill, by skill ID). PCPerson is the
 * player's own person.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.preui.objects.general.Dice;
import fenviren.preui.objects.gui.InfoGroup;

public class Person {

      /** How much a person cares for one domain */
      public static class Interest {
            public int level;

            public Interest(int setLevel) {
                  level = setLevel;
            }

            public int value() {
                  return level;
            }
      }

      public static Person PCPerson = new Person();

      public int gender = 0;
      public int nation = 0;
      public String LName = "-";
      public Job job = null;
      public ArrayList<String> looks = new ArrayList<>();
      public ArrayList<Interest> interests = new ArrayList<>();

      /** Draws a job (none while no jobs are loaded), interests and looks at random */
      public void rollRandom() {
            job = Job.jobs.isEmpty() ? null : Job.jobs.get(Dice.rng.nextInt(Job.jobs.size()));
            interests.clear();
            for (Skill s : Skill.skills) {
                  interests.add(new Interest(Dice.rng.nextInt(11)));
            }
            drawLooks();
      }

      public void drawLooks() {
            looks.clear();
            for (Looks l : Looks.looks) {
                  looks.add(l.options.get(Dice.rng.nextInt(l.options.size())));
            }
      }

      public void setRandomName() {
            ArrayList<PersonalName> names = PersonalName.returnNameList(gender, nation);
            LName = names.get(Dice.rng.nextInt(names.size())).LName;
      }

      public void fillLooks(InfoGroup infoTable) {
            for (int x = 0; x < looks.size(); x++) {
                  infoTable.addOption(Looks.looks.get(x).LName + ": " + looks.get(x));
            }
      }
}
