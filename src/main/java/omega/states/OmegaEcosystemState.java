/*
 * Shows every breed of the simulated world as a row of text, with an optional "Get sample" button
 * per breed, plus status lines for sample extraction, evolution and the weather forecast. fillInfo
 * rebuilds all of these from the static openWorld, which OmegaLoadingState assigns, so it must be
 * set before this state is entered. fillInfo runs on enter, after clicks on sample or action
 * buttons, and after the accelerate button runs one weather step and one world step. In sandbox
 * mode a clicked sample is handed to the base at once; otherwise the breed becomes a pending
 * extraction whose progress Int is bound into Detonator.
 */
package omega.states;

import omega.Base;
import omega.Breed;
import omega.Omega;
import omega.OmegaAIProcessor;
import omega.WorldSimulator;
import omega.ui.WeatherPanel;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.states.SlickStateTemplate;

public class OmegaEcosystemState extends SlickStateTemplate {

    /**
     * Given to the ButtonEffect of the "Show breed overview" button; fillInfo reads it to choose
     * the trait view over the per-cycle history view.
     */
    public TBoolean displayBreedOverview = new TBoolean(false);

    /**
     * Static and shared; null means no extraction is pending. While it is set, fillInfo adds no
     * "Get sample" buttons, so only one extraction can be scheduled at a time.
     */
    public static Breed currentSampleTarget = null;
    /**
     * Percentage shown in extractionInfo; reset to 0 and re-bound under "extractionprogress"
     * whenever a new target is picked, so the value bound in Detonator is this same object.
     */
    public static Int extractionProgress = new Int(0);

    public Image back;

    /**
     * Assigned by OmegaLoadingState from the tiled map state; every method here dereferences it
     * without a null check.
     */
    public static WorldSimulator openWorld;

    public ButtonGroup getSampleButtons;

    public TextInfo extractionInfo;
    public TextInfo evolutionInfo;
    public TextInfo forecastInfo;

    /**
     * Feedback for the last sample click, cleared on each enter.
     */
    public TextInfo showResponse;

    public OmegaEcosystemState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);

        this.stateID = setStateID;

        this.back = Images.getImageByCode("empty_back");

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        actionButtons = addGroup(710, 100);

        extractionInfo = addInfo(100, 700, " ");
        evolutionInfo = addInfo(100, 600, " ");

        forecastInfo = addInfo(730, 500, " ");

        showResponse = addInfo(390, 700, " ");

        // Buttons are added in the same loop as the info rows, one per breed, so their order
        // matches the rows at the same height.
        getSampleButtons = addGroup(1, 50);
        getSampleButtons.colour = Color.lightGray;
        infoWindow = addInfoGroup(200, 50);
        infoWindow.maxWidth = 1000;

    }

    public void fillInfo() {
        // Both groups are emptied first, so repeated calls replace the contents rather than append
        // to them.
        infoWindow.restartFilling();
        getSampleButtons.restartFilling();
        if (!displayBreedOverview.value) {
            // One builder is reused for every breed and cleared with setLength(0) at the end of
            // each pass.
            StringBuilder info = new StringBuilder();
            for (Breed b : openWorld.population.breeds) {
                info.append(b.population);
                info.append(" ");
                info.append(b.LName);
                if (!b.history.isEmpty()) {
                    Log.info("History");
                    // Only the last entry of the breed's history is shown.
                    Breed.BreedHistory history = b.history.get(b.history.size()-1);
                    info.append(". Born: ");
                    info.append(history.bornPerCycle);
                    info.append("; Died: ");
                    info.append(history.diedPerCycle);
                    info.append("; Eaten: ");
                    info.append(history.eatenPerCycle);
                    info.append(".");
                } else {
                    Log.info("No history");
                }
                infoWindow.addOption(info.toString());
                if (currentSampleTarget == null) {
                    // The Breed rides along as the node so processClickedMarker can cast
                    // relatedNode back to it.
                    getSampleButtons.addNodeOption("Get sample", b);
                }
                info.setLength(0);
            }

        } else {
            StringBuilder info = new StringBuilder();
            for (Breed b : openWorld.population.breeds) {
                info.append(b.population);
                info.append(" ");
                info.append(b.LName);
                info.append(". Fertility: ");
                info.append(b.fertility.value);
                info.append("; Cold res.: ");
                info.append(b.coldResistance.value);
                info.append("; Heat res.: ");
                info.append(b.heatResistance.value);
                if (!b.feedingGroups.isEmpty()) {
                    info.append("; Feeds: ");
                    // Group names are appended back to back, so groups "A" and "B" print as
                    // "Feeds: AB".
                    for (String fd : b.feedingGroups) {
                        info.append(fd);
                    }
                }
                // Herb breeds list their eatingGroups under "Grows in" instead of "Eats"; the
                // label is written even when the list is empty.
                if (b.eatType != Breed.feedingType.herb) {
                    info.append("; Eats: ");
                } else {
                    info.append("; Grows in: ");
                }
                for (String fd : b.eatingGroups) {
                    info.append(fd);
                }
                info.append(".");
                infoWindow.addOption(info.toString());
                info.setLength(0);
            }
        }

        infoWindow.complete();

        getSampleButtons.complete();

        if (currentSampleTarget != null) {
            // For a target named X at 40 this reads "Extracting sample: X (40%)".
            extractionInfo.setText("Extracting sample: " + currentSampleTarget.LName + " (" + extractionProgress.value + "%)");
        } else {
            extractionInfo.setText(" ");
        }

        if (speciesCanEvolve()) {
            evolutionInfo.setText("Species continue evolving!");
        } else {
            evolutionInfo.setText("Need more species so that evolution could happen, use initiators!");
        }

        // The forecast appears if the current map has a weather landmark or the game is a sandbox;
        // otherwise the line is blank.
        if (!hasWeatherStation() && !Base.isSandbox.value) {
            forecastInfo.setText(" ");
        } else {
            forecastInfo.setText(WeatherPanel.getForecast());
        }
    }

    /**
     * Compares each landmark's ID with the ID bound to "weather"; returns true on the first match
     * and false for an empty landmark list.
     */
    public boolean hasWeatherStation() {
        for (Landmark l : Maps.currentMap.landmarks) {
            if (l.landmark.ID == Binding.getBinding(Binding.landmarkBinding, "weather")) {
                return true;
            }
        }
        return false;
    }

    // Higher evolution levels require more breeds in the population
    public static boolean breedCanEvolve(Breed b) {
        // Point thresholds each demand a minimum breed count: above 10 needs 4, above 20 needs 5,
        // above 30 needs 6, above 40 needs 7, above 49 needs 8. With 25 points and 4 breeds the
        // second check fails (4 < 5) and the result is false; 10 points or fewer passes with any
        // count.
        if (b.evolutionPoints.value > 10 && openWorld.population.breeds.size() < 4) {
            return false;
        }
        if (b.evolutionPoints.value > 20 && openWorld.population.breeds.size() < 5) {
            return false;
        }
        if (b.evolutionPoints.value > 30 && openWorld.population.breeds.size() < 6) {
            return false;
        }
        if (b.evolutionPoints.value > 40 && openWorld.population.breeds.size() < 7) {
            return false;
        }
        if (b.evolutionPoints.value > 49 && openWorld.population.breeds.size() < 8) {
            return false;
        }
        return true;
    }

    /**
     * True only if every breed passes breedCanEvolve; an empty breed list gives true.
     */
    public static boolean speciesCanEvolve() {
        for (Breed b : openWorld.population.breeds) {
            if (!breedCanEvolve(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);

    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        back.draw(0, 0);
        drawAllActive();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {

    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        // The inherited click effect runs before the group checks below.
        checkClickEffect(clickedMarker);

        if (clickedMarker.inGroup == getSampleButtons) {
            // Outside sandbox the breed only becomes the pending target; progress restarts at 0
            // and fillInfo then hides the sample buttons until the target is cleared.
            if (!Base.isSandbox.value) {
                showResponse.setText("Sample scheduled for retrieval.");
                currentSampleTarget = (Breed) clickedMarker.relatedNode;
                extractionProgress.value = 0;
                Detonator.INSTANCE.setBindedValue("extractionprogress", extractionProgress);
                fillInfo();
            } else {
                showResponse.setText("Sample retrieved.");
                // Sandbox skips extraction and hands the sample to the base immediately.
                Base.base.getSample((Breed) clickedMarker.relatedNode);
                fillInfo();
            }
        }

        // The action group holds the overview toggle and the accelerate button, both of which
        // change what fillInfo shows.
        if (clickedMarker.inGroup == actionButtons) {
            fillInfo();
        }

    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        showResponse.setText(" ");
        fillInfo();
        this.actionButtons.restartFilling();
        // State 6 is the tiled map state registered by OmegaLoadingState; sandbox games get no way
        // back to it.
        if (!Base.isSandbox.value) {
            this.actionButtons.addStateOption("Back", 6);
        }
        this.actionButtons.addStateOption("Genetic workshop", Omega.WorkshopStateID);
        this.actionButtons.addOption("Show breed overview", new ButtonEffect(displayBreedOverview));
        this.actionButtons.addOption("Accelerate cycle", new SimulatorClick());
        this.actionButtons.complete();

    }

    /**
     * Inner, not static, so it can refresh this state's display. Weather is processed before the
     * world step, then the view is rebuilt from the result.
     */
    public class SimulatorClick implements ClickProcessor {

        @Override
        public void process() {
            OmegaAIProcessor.weather.fullProcess();
            openWorld.process();
            fillInfo();
        }
    }
}
