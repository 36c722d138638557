package prirora;

import fenviren.preui.agents.Detonator;

/**
 * Runs the setup phase of the first mission on the tiled map state.
 */
public class PrepareMission {

    public static void generateMission() {
        Detonator.INSTANCE.currentGame.getTiledMapState()
                .runPhaseSetup("mission1");
    }
}
