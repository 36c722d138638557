/*
 * Lets the player pick one of the samples stored in Base.base, adjust it in a Workshop panel (name
 * plus heat, cold and fertility bars) and turn it into a mutagen or an initiator. In sandbox mode
 * the breed goes straight to the open world's population; otherwise it is stored in the static
 * mutagenProduction, with two flags saying which product it becomes, and the progress bar is drawn
 * while it is set. The sample leaves Base.base.samples in both modes. The workshop and progress
 * bar are created in init, so render and click handling depend on init having run. A tutorial
 * story runs on the first entry while tutorials are enabled.
 */
package omega.states;

import omega.Base;
import omega.Breed;
import omega.Omega;
import omega.ui.Workshop;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.StoryAgent;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class OmegaGeneticWorkshopState extends SlickStateTemplate {

    public ButtonGroup sampleList;
    public ButtonGroup mutagenList;

    public Workshop workshop;

    /**
     * Static; non-null means a product is pending, and render draws the progress bar only in that
     * case.
     */
    public static Breed mutagenProduction = null;
    /**
     * The same Int object becomes the bar's nowValue, so changes made to it elsewhere show on the
     * bar; the maximum is 100.
     */
    public static Int mutagenProductionStage = new Int(0);
    public static IntBar mutagenProgress;

    /**
     * Null until a sample row is clicked; the name and operation handlers dereference it.
     */
    public Breed engineeredSpecies = null;

    public StoryAgent storyAgent;

    /**
     * Cleared when the tutorial story reaches a branch end or tutorials are switched off, and
     * never set back to true here; tutorialStarted keeps the story from being queued twice.
     */
    public boolean tutorial = true;
    public boolean tutorialStarted = false;

    /**
     * Set together with isProducingInitiator as an exclusive pair when non-sandbox production
     * starts.
     */
    public static boolean isProducingMutagen = false;

    public static boolean isProducingInitiator = false;

    public OmegaGeneticWorkshopState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);

        this.stateID = setStateID;

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        actionButtons = addGroup(730, 100);
        sampleList = addGroup(100, 20);
        mutagenList = addGroup(350, 20);
        infoWindow = addInfoGroup(300, 50);
        storyAgent = new StoryAgent(this);
        storyAgent.textBox.moveMarker(460, 100);

    }

    /**
     * Each row carries its Breed so a click can read the selected sample from relatedNode.
     */
    public void FillList() {
        sampleList.restartFilling();
        Log.info("Sample amount: " + Base.base.samples.size());
        for (Breed b : Base.base.samples) {
            sampleList.addNodeOption(b.LName, b);
        }

        sampleList.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        workshop = new Workshop();
        workshop.init(this);

        mutagenProgress = new IntBar(790, 300, Images.getImageByCode("bluebar"));
        mutagenProgress.containerImage = Images.getImageByCode("emptybar");
        mutagenProgress.outputFullText = true;
        mutagenProgress.textOffsetX = 10;
        mutagenProgress.textOffsetY = 10;
        // The shared Int is assigned, not copied, so the bar follows mutagenProductionStage;
        // render recalculates the bar each frame before drawing it.
        mutagenProgress.nowValue = mutagenProductionStage;
        mutagenProgress.maxValue.value = 100;
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        if (mutagenProduction != null) {
            mutagenProgress.recalculate();
            mutagenProgress.draw();
        }
        workshop.render();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
        super.processPressedKey(input, game);

        // When name entry finishes, the typed text becomes the breed's name, the catcher is reset
        // and released, and the input box is hidden.
        if (focusedKeyboardCatcher != null) {
            if (focusedKeyboardCatcher.isFinished()) {
                engineeredSpecies.LName = workshop.nameInput.textCapsule.text;
                focusedKeyboardCatcher.reset();
                focusedKeyboardCatcher = null;

                workshop.nameInput.isDrawn = false;

                workshop.fillInfo();
            }
        }

    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {

        // While the tutorial story runs, any click advances it; at a branch end the tutorial is
        // marked done, but tutorialStarted stays true.
        if (tutorialStarted && clickedAnywhere()) {
            storyAgent.processClickAnywhere();
            if (storyAgent.nowStory.branches.currentBranch.atBranchEnd) {
                this.tutorial = false;
            }
        }

        checkClickEffect(clickedMarker);

        // Opens the name box prefilled with the current name and routes key presses to it.
        if (clickedMarker == workshop.breed_name) {
            workshop.nameInput.setText(engineeredSpecies.LName);
            workshop.nameInput.isDrawn = true;
            focusedKeyboardCatcher = workshop.nameInput;
        }

        if (clickedMarker.inGroup == sampleList) {
            engineeredSpecies = (Breed) clickedMarker.relatedNode;
            // Clears the selection state of every sample row before the workshop switches to the
            // chosen breed.
            sampleList.setAll(false);
            workshop.breed = engineeredSpecies;
            workshop.fillInfo();

            workshop.enable();
        }

        if (clickedMarker.inGroup == workshop.operations) {
            if (clickedMarker.ID == Workshop.mutagenID) {
                if (!Base.isSandbox.value) {
                    workshop.showResponse.setText("Mutagen production started.");
                    mutagenProduction = engineeredSpecies;
                    // The sample is removed in both modes, so each stored sample yields one
                    // product.
                    Base.base.samples.remove(engineeredSpecies);
                    isProducingMutagen = true;
                    isProducingInitiator = false;
                } else {
                    workshop.showResponse.setText("Mutagen successfully started.");
                    OmegaEcosystemState.openWorld.population.receiveMutagen(engineeredSpecies);
                    Base.base.samples.remove(engineeredSpecies);
                }
            } else if (clickedMarker.ID == Workshop.initiatorID) {
                if (!Base.isSandbox.value) {
                    workshop.showResponse.setText("Initiator production started.");
                    mutagenProduction = engineeredSpecies;
                    Base.base.samples.remove(engineeredSpecies);
                    isProducingMutagen = false;
                    isProducingInitiator = true;
                } else {
                    workshop.showResponse.setText("Initiator successfully released.");
                    OmegaEcosystemState.openWorld.population.receiveInitiator(engineeredSpecies);
                    Base.base.samples.remove(engineeredSpecies);
                }
            }
            workshop.fillInfo();
        }

        // Every click is passed to all three trait bars while the workshop is enabled, then the
        // panel is refreshed.
        if (workshop.isEnabled) {
            workshop.heatBar.processChangeLogics(clickedMarker);
            workshop.coldBar.processChangeLogics(clickedMarker);
            workshop.fertilityBar.processChangeLogics(clickedMarker);
            workshop.fillInfo();
        }

    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);

        if (!Detonator.INSTANCE.tutorialIsOn.value) {
            tutorial = false;
        }
        if (tutorial && !tutorialStarted) {
            storyAgent.queueStory("gen_tutorial");
            tutorialStarted = true;
        }

        // The sample list is rebuilt and the workshop disabled on each entry, so a sample must be
        // selected again.
        FillList();
        workshop.disable();

        this.actionButtons.restartFilling();
        // Sandbox games get no "Back" button to the map state.
        if (!Base.isSandbox.value) {
            this.actionButtons.addStateOption("Back", 6);
        }

        this.actionButtons.addStateOption("Ecosystem overview", Omega.EcosystemStateID);
        this.actionButtons.complete();

    }
}
