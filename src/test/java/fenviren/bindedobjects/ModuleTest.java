package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModuleTest {

    @Test
    public void shippedModuleListGivesEachGameItsDataFolder() {
        Module.loadModules();
        // The codes the games set as currentModuleID and look up under binding 25.
        String[] codes = {"submarine", "minigames", "circus", "island", "necromancer", "prirora", "school",
            "omega", "recall", "dalmelix", "unwanted", "irving", "lormevia", "bravotec", "dragon"};
        for (String code : codes) {
            Module module = Module.modules.get(Binding.readBinding(Binding.moduleBinding, code));
            assertEquals("data/" + code + "/", module.dirName);
        }
        assertEquals("Mercenaries!", Module.modules.get(Binding.readBinding(Binding.moduleBinding, "necromancer")).name());
    }
}
