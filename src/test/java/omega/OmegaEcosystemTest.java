/*
 * The Omega simulation is tested on its shipped data, loaded once through OmegaGame.load, with
 * time advanced by calling the map state's AIProcessor directly rather than through a game loop.
 * Before each test the base is set back to full-game mode with 1000 minerals and 1000 energy, no
 * pending state switch and the "intro" story. Helpers run ticks, place a facility with an action
 * to carry out, and find a breed by name. The tests cover the 500-tick world cycle and its
 * endings, the weather, the ecosystem screen and the genetic workshop. The game, population and
 * base are static and shared, so changes such as the renamed or added breeds of the workshop test
 * stay in place for later tests.
 */
package omega;

import static fenviren.Games.option;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.TextMarker;
import omega.states.OmegaEcosystemState;
import omega.states.OmegaGeneticWorkshopState;
import omega.states.OmegaTiledMapState;
import omega.ui.WeatherPanel;

//The simulation and its endings, the ecosystem screen and the genetic workshop, on the shipped data
public class OmegaEcosystemTest {

    static OmegaTiledMapState map;
    static Population population;

    @BeforeClass
    public static void load() throws Exception {
        OmegaGame.load();
        map = (OmegaTiledMapState) OmegaGame.game.getState(6);
        population = OmegaEcosystemState.openWorld.population;
    }

    @Before
    public void fullGame() {
        Base.isSandbox.value = false;
        Base.base.minerals.value = 1000;
        Base.base.energy.value = 1000;
        // The switch is reset to -1 so that a state switch seen later must come from the test
        // itself.
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        Omega.instance.story = "intro";
    }

    /**
     * Each call to process is one tick of the simulation.
     */
    static void tick(int times) {
        for (int i = 0; i < times; i++) map.AIProcessor.process();
    }

    /**
     * The landmark is produced on the current map from the binding read with this code, cast to
     * Facility, and given the action it is to carry out from then on.
     */
    static Facility facility(String code, String action, int x, int y) {
        Facility f = (Facility) Detonator.INSTANCE.creatureFactory.produceLandmark(Binding.readBinding(31, code), x, y, Maps.currentMap);
        f.currentAction = Action.getActionByCode(action);
        return f;
    }

    /**
     * This returns the first breed with that LName, or null when there is none. The workshop test
     * relies on the null to show that a breed has been renamed.
     */
    static Breed breed(String name) {
        for (Breed b : population.breeds) {
            if (b.LName.equals(name)) return b;
        }
        return null;
    }

    @Test
    public void everyFiveHundredTicksTheWorldCyclesAndEachEndingComesWhenItsCauseHolds() throws Exception {
        // The length of a breed's history counts the completed cycles. Ticks 1 to 499 add nothing,
        // and tick 500 adds one cycle and lowers the first weather event's countdown by 500.
        int cycles = breed("Fungi").history.size();
        int nextWeather = OmegaAIProcessor.weather.events.get(0).clicksToHappen.value;
        tick(499);
        assertEquals(cycles, breed("Fungi").history.size());
        tick(1);
        assertEquals(cycles + 1, breed("Fungi").history.size());
        assertEquals(nextWeather - 500, OmegaAIProcessor.weather.events.get(0).clicksToHappen.value);

        // With minerals at 0, a single tick sets the story to "theend" and requests state 9.
        // Minerals are then put back to 1000 for the checks that follow.
        Base.base.minerals.value = 0;
        tick(1);
        assertEquals("theend", Omega.instance.story);
        assertEquals(9, Games.nextStateID());
        Base.base.minerals.value = 1000;

        List<Breed> carnivores = new ArrayList<>();
        // With every carnivore breed removed, checkIfItAllEnds sets "bad_ending". The carnivores
        // are added back afterwards.
        for (Breed b : population.breeds) {
            if (b.eatType == Breed.feedingType.carnivore) carnivores.add(b);
        }
        population.breeds.removeAll(carnivores);
        map.AIProcessor.checkIfItAllEnds();
        assertEquals("bad_ending", Omega.instance.story);
        population.breeds.addAll(carnivores);

        Breed fungi = breed("Fungi");
        // 51 evolution points for Fungi are enough for "ending". They are reset to 0 afterwards.
        fungi.evolutionPoints.value = 51;
        map.AIProcessor.checkIfItAllEnds();
        assertEquals("ending", Omega.instance.story);
        fungi.evolutionPoints.value = 0;
    }

    @Test
    public void theWeatherGoesOnAfterItsFirstFiveHundredEventsHaveHappened() {
        WeatherProcessor weather = OmegaAIProcessor.weather;
        int climate = Base.climate.value;
        int events = weather.events.size();
        // Every event is made due at once, so fullProcess uses them all up. One more tick must
        // still leave the same number of events and a forecast with its climate-change line.
        for (WeatherProcessor.WeatherEvent e : weather.events) e.clicksToHappen.value = 1;
        weather.fullProcess(); // what Accelerate cycle does: 500 ticks
        tick(1);
        assertEquals(events, weather.events.size());
        assertTrue(WeatherPanel.getForecast().contains(" cycles till next climate change:"));
        // The climate is restored so that later tests start from the loaded value.
        Base.climate.value = climate;
    }

    @Test
    public void ecosystemListsBreedsSchedulesOrTakesSamplesAndAcceleratesTheCycle() throws Exception {
        OmegaEcosystemState eco = (OmegaEcosystemState) OmegaGame.game.getState(11);
        eco.enter(OmegaGame.gc, OmegaGame.game);
        assertEquals("[Back, Genetic workshop, Show breed overview, Accelerate cycle]", texts(eco.actionButtons).toString());
        assertTrue(texts(eco.infoWindow).get(2).contains("Fungi"));
        eco.processClickedMarker(option(eco.actionButtons, "Show breed overview"), OmegaGame.game);
        assertTrue(texts(eco.infoWindow).get(2).contains("Fungi. Fertility: 2"));

        int samples = Base.base.samples.size();
        // Sample button 2 only schedules Fungi as the sample target. The sample itself arrives
        // after a sampler facility with the extract action has worked for 220 ticks, and the
        // target is then cleared.
        eco.processClickedMarker(eco.getSampleButtons.elements.get(2), OmegaGame.game);
        assertSame(breed("Fungi"), OmegaEcosystemState.currentSampleTarget);
        facility("sampler", "extract", 8, 2);
        tick(220);
        assertEquals(samples + 1, Base.base.samples.size());
        assertSame(breed("Fungi"), Base.base.samples.get(samples).masterBreed);
        assertNull(OmegaEcosystemState.currentSampleTarget);

        int cycles = breed("Fungi").history.size();
        // Accelerate cycle completes a cycle at once, and Genetic workshop requests state 13.
        eco.processClickedMarker(option(eco.actionButtons, "Accelerate cycle"), OmegaGame.game);
        assertEquals(cycles + 1, breed("Fungi").history.size());
        eco.processClickedMarker(option(eco.actionButtons, "Genetic workshop"), OmegaGame.game);
        assertEquals(13, Detonator.INSTANCE.SwitchStateDetonator);

        // In sandbox mode the Back button is not offered, and a sample button adds its sample
        // straight away. This makes two more samples than at the start.
        Base.isSandbox.value = true;
        eco.enter(OmegaGame.gc, OmegaGame.game);
        assertFalse(texts(eco.actionButtons).contains("Back"));
        eco.processClickedMarker(eco.getSampleButtons.elements.get(0), OmegaGame.game);
        assertEquals(samples + 2, Base.base.samples.size());
    }

    @Test
    public void workshopEditsASampleRenamesItAndProducesAMutagenOrAnInitiator() throws Exception {
        OmegaGeneticWorkshopState shop = (OmegaGeneticWorkshopState) OmegaGame.game.getState(13);
        Breed myxozoa = breed("Myxozoa");
        // getSample appends the new sample at the end of the base's samples, which is why the last
        // sample and the last button are taken.
        Base.base.getSample(myxozoa);
        Breed sample = Base.base.samples.get(Base.base.samples.size() - 1);
        // Each of the two edits below costs 1, so the budget of 3 drops to 1.
        sample.geneticBudget.value = 3;
        shop.enter(OmegaGame.gc, OmegaGame.game);
        TextMarker sampleButton = shop.sampleList.elements.get(Base.base.samples.size() - 1);
        shop.processClickedMarker(sampleButton, OmegaGame.game);
        assertTrue(shop.workshop.isEnabled);

        int fertility = sample.fertility.value;
        shop.processClickedMarker(shop.workshop.fertility_plus, OmegaGame.game);
        assertEquals(fertility + 1, sample.fertility.value);
        shop.processClickedMarker(shop.workshop.removeFoodButtons.elements.get(1), OmegaGame.game);
        assertTrue(sample.eatingGroups.contains("B"));
        assertEquals(1, sample.geneticBudget.value);

        shop.processClickedMarker(shop.workshop.breed_name, OmegaGame.game);
        // Clicking the name opens the input prefilled with the current name. With the keyboard
        // prepared, X appends a letter and Return commits it, giving "Myxozoax".
        assertEquals("Myxozoa", shop.workshop.nameInput.textCapsule.text);
        OmegaGame.keyboardWithoutDisplay();
        Games.press(shop.input, "pressed", Input.KEY_X);
        shop.processPressedKey(shop.input, OmegaGame.game);
        Games.press(shop.input, "pressed", Input.KEY_RETURN);
        shop.processPressedKey(shop.input, OmegaGame.game);
        assertEquals("Myxozoax", sample.LName);

        // Producing a mutagen takes the sample out of the base's list and holds it as the
        // production in progress. After a genelab facility has run for 220 ticks, the production
        // is cleared and the population's Myxozoa is replaced by the edited Myxozoax.
        shop.processClickedMarker(option(shop.workshop.operations, "Produce mutagen"), OmegaGame.game);
        assertSame(sample, OmegaGeneticWorkshopState.mutagenProduction);
        assertFalse(Base.base.samples.contains(sample));
        facility("genelab", "producegenes", 8, 9);
        tick(220);
        assertNull(OmegaGeneticWorkshopState.mutagenProduction);
        assertNull(breed("Myxozoa"));
        assertTrue(breed("Myxozoax").eatingGroups.contains("B"));

        Base.isSandbox.value = true;
        Base.base.getSample(breed("Fungi"));
        shop.enter(OmegaGame.gc, OmegaGame.game);
        shop.processClickedMarker(shop.sampleList.elements.get(Base.base.samples.size() - 1), OmegaGame.game);
        int breeds = population.breeds.size();
        // In sandbox mode the initiator adds a new breed at once, at the end of the list, with a
        // population of 100.
        shop.processClickedMarker(option(shop.workshop.operations, "Produce initiator"), OmegaGame.game);
        assertEquals(breeds + 1, population.breeds.size());
        assertEquals(100, population.breeds.get(breeds).population);
    }
}
