/*
 * Starts Transient without choosing a module and checks that the loading state lists every module
 * and that no menu state exists yet. The module list is then cut down to Transient alone and the
 * loading state is entered again. It should load that module straight away, setting the data
 * directory, the story state and one catalogued map, and asking for the menu (1).
 */
package fenlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import fenviren.Games;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.StoryState;

//The loading screen lists the modules of data/init/modules.dat; with a single module it loads it at once
public class FenlevioLoadingTest {

    @Test
    public void aSingleModuleIsLoadedWithoutAChoice() throws Exception {
        FenlevioGame.start();
        List<String> names = Games.texts(FenlevioGame.loading.moduleList);
        assertEquals(Module.modules.size(), names.size());
        assertTrue(names.contains("Transient"));
        assertNull(FenlevioGame.state(1));

        // The module is found by its position in the shown list, which the test takes to follow
        // the order of Module.modules.
        Module transient_ = Module.modules.get(names.indexOf("Transient"));
        Module.modules.clear();
        Module.modules.add(transient_);
        FenlevioGame.loading.enter(FenlevioGame.gc, FenlevioGame.game);
        assertEquals("data/fenlevio/", Detonator.INSTANCE.gameDataDir);
        assertTrue(FenlevioGame.state(3) instanceof StoryState);
        assertEquals(1, Maps.mapCatalogue.size());
        assertEquals(1, Games.nextStateID());
    }
}
