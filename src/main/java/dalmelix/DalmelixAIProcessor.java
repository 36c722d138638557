/*
 * Runs one AI tick over a map. Each unit's brain acts first. Then each landmark counts its
 * cooldown down by one and runs its action; every landmark must be a Facility or the cast fails.
 * Finally the base's minerals and energy are clamped to 100000.
 */
package dalmelix;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class DalmelixAIProcessor implements ClickProcessor {
    public static final int EvoCounterSize = 500;
    public Map map;

    public DalmelixAIProcessor(Map setMap) {
        map = setMap;
    }

    /**
     * Returns false at the first landmark whose type matches the "mines" binding, and true when
     * none match, including on an empty map.
     */
    public boolean hasNoMine() {
        for (Landmark l : map.landmarks)
            if (l.landmark.ID == Binding.getBinding(Binding.landmarkBinding, "mines"))
                return false;
        return true;
    }

    public void checkIfItAllEnds() {
    }

    public void process() {
        for (Unit u: map.units) {
            u.AIBrain.process();
        }
        for (Landmark l: map.landmarks) {
            Facility f = (Facility) l;
            if (f.cooldown.value > 0)
                f.cooldown.value--;
            f.processAction();
        }
        checkIfItAllEnds();
        if (Base.base.minerals.value > 100000)
        	Base.base.minerals.value = 100000;
        if (Base.base.energy.value > 100000)
        	Base.base.energy.value = 100000;
    }

}
