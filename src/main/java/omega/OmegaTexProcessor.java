/*
 * Interprets scripted token commands and advances in-game progress meters. The first token picks
 * the command, and for most commands the second token names a bound value whose amount is added to
 * a progress counter. When a counter reaches its threshold, the matching reward is delivered:
 * terrain is dug out, a technology is applied, a sample is stored, or a mutagen or initiator is
 * handed to the ecosystem population. The static state that tracked the job is then cleared so the
 * next job can start.
 */
package omega;

import java.util.ArrayList;

import omega.states.OmegaEcosystemState;
import omega.states.OmegaGeneticWorkshopState;
import omega.ui.ResearchPanel;

import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;

public class OmegaTexProcessor extends AbstractTexProcessor {

    @Override
    public void getTexTokens(ArrayList<String> tokens) {

        // Digging progress is only compared here, not advanced. Once it reaches the requirement,
        // the active task's target tile becomes open space and the task is killed, which needs
        // that task to have an assigned minion.
        if (tokens.get(0).equals("checkdigging")) {
            if (Detonator.INSTANCE.getBindedValue("progress").value >= Detonator.INSTANCE.getBindedValue("progressneeded").value) {

                Detonator.INSTANCE.currentMap.getTile(Detonator.INSTANCE.activeTask.targetCoords.getIntX(), Detonator.INSTANCE.activeTask.targetCoords.getIntY()).changeTerrain("space");
                Detonator.INSTANCE.activeTask.killTask();

            }

        }

        if (tokens.get(0).equals("processresearch")) {
            if (Detonator.INSTANCE.activeTech != null) {
                // The command must carry a second token, since tokens.get(1) is the name of a
                // bound value. For example, the tokens "processresearch", "x" add the current
                // value of x to techprogress.
                Detonator.INSTANCE.getBindedValue("techprogress").value += Detonator.INSTANCE.getBindedValue(tokens.get(1)).value;
                ResearchPanel.researchProgress.recalculate();
                if (Detonator.INSTANCE.getBindedValue("techprogress").value >= Detonator.INSTANCE.getBindedValue("techprogressneeded").value) {

                    // The tech's acts must run before activeTech is set to null, since afterwards
                    // nothing here refers to the tech any more.
                    Detonator.INSTANCE.activeTech.acts.process();
                    Detonator.INSTANCE.activeTech.isResearched = true;
                    Detonator.INSTANCE.activeTech = null;
                    ResearchPanel.activeResearch = null;
                    Sounds.play("research_complete");
                }

            }

        }
        if (tokens.get(0).equals("newrobot")) {

            Detonator.INSTANCE.creatureFactory.produceUnit("robot", Detonator.INSTANCE.activeLandmark.mapCoords.getIntX(), Detonator.INSTANCE.activeLandmark.mapCoords.getIntY(), Detonator.INSTANCE.currentMap);

        }

        if (tokens.get(0).equals("processextraction")) {
            if (OmegaEcosystemState.currentSampleTarget != null) { //breed processed
                Detonator.INSTANCE.getBindedValue("extractionprogress").value += Detonator.INSTANCE.getBindedValue(tokens.get(1)).value;
                // Extraction completes at a fixed 100 rather than at a bound requirement value.
                if (Detonator.INSTANCE.getBindedValue("extractionprogress").value >= 100) {
                    Base.base.getSample(OmegaEcosystemState.currentSampleTarget);
                    OmegaEcosystemState.currentSampleTarget = null;
                    OmegaEcosystemState.extractionProgress.value = 0;
                    Sounds.play("sample_complete");

                }

            }

        }

        if (tokens.get(0).equals("mutagenproduction")) {
            if (OmegaGeneticWorkshopState.mutagenProduction != null) { //breed processed
                OmegaGeneticWorkshopState.mutagenProductionStage.value = OmegaGeneticWorkshopState.mutagenProductionStage.value + Detonator.INSTANCE.getBindedValue(tokens.get(1)).value;
                if (OmegaGeneticWorkshopState.mutagenProductionStage.value >= 100) {
                    // The two flags are checked independently, so if both are set the same breed
                    // is sent as a mutagen and as an initiator.
                    if (OmegaGeneticWorkshopState.isProducingMutagen) {
                        OmegaEcosystemState.openWorld.population.receiveMutagen(OmegaGeneticWorkshopState.mutagenProduction);
                    }
                    if (OmegaGeneticWorkshopState.isProducingInitiator) {
                        OmegaEcosystemState.openWorld.population.receiveInitiator(OmegaGeneticWorkshopState.mutagenProduction);
                    }
                    OmegaGeneticWorkshopState.mutagenProductionStage.value = 0;
                    OmegaGeneticWorkshopState.mutagenProduction = null;
                    Sounds.play("mutagen_complete");

                }

            }

        }

    }

}
