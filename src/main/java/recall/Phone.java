/*
 * A fixed table of phones, each tied to a cell, a level and a story code that can be delivered
 * once. setupPhones() must fill the static list before any lookup. returnPhoneStory() finds the
 * first untriggered phone at the given cell on the level held in Recall.levelState. It marks that
 * phone triggered and returns its code, or returns null when no phone matches.
 */
package recall;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

public class Phone {

    public int x, y, map;
    public String storyCode;
    public boolean wasTriggered = false;

    public static ArrayList<Phone> phones = new ArrayList<>();

    public Phone(int setX, int setY, int setMap, String setCode) {
        x = setX;
        y = setY;
        map = setMap;
        storyCode = setCode;
    }

    public static void setupPhones() {
        phones.add(new Phone(14, 2, 0, "phone1"));
        phones.add(new Phone(36, 1, 0, "phone2"));
        phones.add(new Phone(10, 3, 1, "phone3"));
    }

    public static String returnPhoneStory(int onX, int onY, int onMap) {
        Log.info("Try phone: " + onX + "/" + onY + ", M" + onMap);
        Log.info("current map: " + Recall.levelState);

        for (Phone p : phones) {
            // Matches the level against Recall.levelState, not the onMap argument, and skips
            // phones already used.
            if (p.x == onX && p.y == onY && p.map == Recall.levelState && !p.wasTriggered) {
                Log.info("Activate phone: " + p.storyCode);
                p.wasTriggered = true;
                return p.storyCode;
            }
        }
        return null;
    }
}
