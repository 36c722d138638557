/*
 * Turns string bind codes into small integer IDs, with one Trove object-to-int map per binding
 * type, all held in static arrays. A new code gets the map's size before insertion as its ID, so
 * IDs of one type run 0, 1, 2… in creation order and can serve as list indexes. For value,
 * trigger, string, mission and tech types, creating a binding also appends a matching slot to the
 * Detonator lists, so the ID indexes that slot. Aliases and per-list bindings follow the same
 * size-as-ID scheme in their own maps. getBinding creates codes on demand, while readBinding and
 * safeReadBinding only look up and return -1 for unknown codes.
 */
package fenviren.bindedobjects;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.BooleanSlot;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.StringSlot;
import fenviren.preui.objects.general.TBoolean;

public class Binding {

    /**
     * Each type constant is an index into bindingCodes, so it must stay below bindedObjectTypes.
     */
    public static final int terrainBinding = 1;
    public static final int skillBinding = 2;
    public static final int storyBinding = 3;
    public static final int branchBinding = 4;
    public static final int globalValueBinding = 5;
    public static final int valueBinding = 6;
    public static final int stringBinding = 7;
    public static final int globalTriggerBinding = 8;
    public static final int localTriggerBinding = 9;
    public static final int mapBinding = 10;
    public static final int creatureBinding = 11;
    public static final int weaponBinding = 12;
    public static final int timerBinding = 13;
    public static final int bodyPartBinding = 14;
    public static final int perkBinding = 15;
    public static final int statBinding = 16;
    public static final int lookTypeBinding = 17;
    public static final int nationBinding = 18;
    public static final int stateBinding = 19;
    public static final int jobBinding = 20;
    public static final int actionBinding = 21;
    public static final int actionGroupBinding = 22;
    public static final int techBinding = 23;
    public static final int researchBranchBinding = 24;
    public static final int moduleBinding = 25;
    public static final int missionBinding = 26;
    public static final int imageBinding = 27;
    public static final int fontBinding = 28;
    public static final int interfaceElementBinding = 29;
    public static final int interfaceTypeBinding = 30;
    public static final int landmarkBinding = 31;
    public static final int musicBinding = 32;
    public static final int soundBinding = 33;
    public static final int effectBinding = 34;
    public static final int itemBinding = 35;
    public static final int animationBinding = 36;
    public static final int missileBinding = 37;
    public static final int shipModuleBinding = 38;
    public static final int personalityTraitBinding = 39;
    public static final int domainBinding = 40;
    public static final int activityTypeBinding = 41;
    public static final int activityBinding = 42;
    public static final int motivationBinding = 43;
    public static final int needBinding = 44;
    public static final int npcBinding = 45;
    public static final int groupBinding = 46;
    /**
     * Size of bindingCodes; indexes 47 to 69 have no named constant but still get an empty map.
     */
    public static final int bindedObjectTypes = 70;
    //-----------------------------------------//
    public static TObjectIntHashMap nowList;
    //-----------------------------------------//
    //Lists//
    public static final int lookList = 0;
    //Lists//
    //-----------------------------------------//
    public static TObjectIntHashMap[] bindingCodes = new TObjectIntHashMap[bindedObjectTypes];
    /**
     * Each element is an array of maps indexed by binding type; the list index (such as lookList)
     * selects the element, and it must be present before newListBinding or getListBinding uses it.
     */
    public static ArrayList<TObjectIntHashMap[]> bindingListCodes = new ArrayList();
    /**
     * Maps a bind code to a position in aliases, so the two structures must grow together.
     */
    public static TObjectIntHashMap aliasBindingCodes = new TObjectIntHashMap();
    public static ArrayList<String> aliases = new ArrayList();

    static {
        // Fills every slot up front so lookups on any type in range find an empty map rather than
        // null.
        for (int i = 0; i < bindedObjectTypes; i++) {
            bindingCodes[i] = new TObjectIntHashMap();
        }
    }
    //-----------------------------------------//
    public static void newAlias(String bindCode, String alias) {
        Log.debug("BindCode: "+bindCode);
        Log.debug("Alias:    "+alias);
        // A repeated bind code is only logged and the first alias is kept.
        if(!aliasBindingCodes.containsKey(bindCode)) {
            // The position is the size before the put, which is the index the following
            // aliases.add lands on: for example, a second alias gets 1 and ends up as aliases[1].
            aliasBindingCodes.put(bindCode, aliasBindingCodes.size());
            aliases.add(alias);
        } else Log.error("Alias already defined!");
    }
    public static String getAlias(String bindCode) {
        if(aliasBindingCodes.containsKey(bindCode)) {
            // Two-step lookup: code to position, then position to alias text.
            return aliases.get(aliasBindingCodes.get(bindCode));
        } else Log.error("Alias '"+bindCode+"' is not defined!");
        // Reached only after the error is logged for an unknown code.
        return null;
    }

    /**
     * Registers a code under a type and, for some types, grows the matching Detonator slot list by
     * one, so the new ID indexes the slot added here as long as that list already held one slot
     * per earlier binding of the type.
     */
    public static void newBinding(int bindType, String bindCode) {
        if (!bindingCodes[bindType].containsKey(bindCode)) {
            // The ID is the size before the put: the third distinct code of a type gets 2. Nothing
            // here removes entries, so IDs are never reused.
            bindingCodes[bindType].put(bindCode, bindingCodes[bindType].size());
            if (bindType == valueBinding) {
                Detonator.INSTANCE.localVars.add(new IntSlot());
            }
            if (bindType == localTriggerBinding) {
                Detonator.INSTANCE.localTriggers.add(new BooleanSlot());
            }
            if (bindType == globalValueBinding) {
                Detonator.INSTANCE.vars.add(new IntSlot());
            }
            if (bindType == globalTriggerBinding) {
                Detonator.INSTANCE.triggers.add(new BooleanSlot());
            }
            if (bindType == stringBinding) {
                Detonator.INSTANCE.strings.add(new StringSlot());
            }
            if (bindType == missionBinding) {
                Detonator.INSTANCE.missionAvailable.add(new TBoolean(false));
            }
            // A tech gets two parallel flags, researched and available, and both start false.
            if (bindType == techBinding) {
                Detonator.INSTANCE.techResearched.add(new TBoolean(false));
                Detonator.INSTANCE.techAvailable.add(new TBoolean(false));
            }
        } else {
            // On a duplicate, no ID is assigned and no slot is appended.
            Log.info("Key already stored!");
        }
    }

    public static void newListBinding(int bindList, int bindType, String bindCode) {
        // The selected map is kept in the shared static nowList, which each list call overwrites.
        nowList = bindingListCodes.get(bindList)[bindType];
        if (!nowList.containsKey(bindCode)) {
            nowList.put(bindCode, nowList.size());
        } else {
            Log.info("Key already stored!");
        }
    }

    /**
     * Reverse lookup by a linear scan over all keys of the type; returns null if no key carries
     * bindID.
     */
    public static String getBindCodeAlt(int bindType, int bindID) {
        for (Object key : bindingCodes[bindType].keys()) {
            if (bindingCodes[bindType].get(key) == bindID) return (String) key;
        }
        return null;
    }

    public static String getBindCode(int bindType, int bindID) {
        // Logs the first key in the map's internal hash order before running the same scan as
        // getBindCodeAlt.
        if (!bindingCodes[bindType].isEmpty()) Log.info((String) bindingCodes[bindType].keys()[0]);
        for (Object key : bindingCodes[bindType].keys()) {
            if (bindingCodes[bindType].get(key) == bindID) return (String) key;
        }
        return null;
    }

    /**
     * Lookup that creates on a miss, so any code gets an ID, and the creation side effects of
     * newBinding apply the first time.
     */
    public static int getBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            newBinding(bindType, bindCode);
            return bindingCodes[bindType].get(bindCode);
        }
    }

    /**
     * Same create-on-miss rule as getBinding but for a per-list map, with no Detonator slots and
     * no duplicate log.
     */
    public static int getListBinding(int bindList, int bindType, String bindCode) {
        nowList = bindingListCodes.get(bindList)[bindType];
        if (nowList.containsKey(bindCode)) {
            return nowList.get(bindCode);
        } else {
            nowList.put(bindCode, nowList.size());
            return nowList.get(bindCode);
        }
    }

    /**
     * Pure lookup: an unknown code is logged and returned as -1, and no binding is created.
     */
    public static int readBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            Log.error("Unknown bind key " + bindCode + ", type " + bindType);
            return -1;
        }
    }

    /**
     * Same as readBinding but with no log, for callers that expect unknown codes.
     */
    public static int safeReadBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            return -1;
        }
    }
}
