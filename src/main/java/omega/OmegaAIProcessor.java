/*
 * Advances the simulation by one tick on each process call. Every unit's AI brain runs, and every
 * facility's cooldown counts down before its action. The end conditions are checked, the doom,
 * evolution and weather agents advance, and minerals and energy are capped at 100000.
 */
package omega;

import omega.states.OmegaEcosystemState;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.tex.StoryPoint;

public class OmegaAIProcessor implements ClickProcessor {
	public Map map;
	public static final int EvoCounterSize = 500;
	public static WeatherProcessor weather = new WeatherProcessor();

	public class AgentOfDoom implements ClickProcessor {
		/**
		 * Decremented once per tick and fires only when it reaches exactly zero, after 999999
		 * ticks.
		 */
		public int counter = 999999;

		@Override
		public void process() {
			counter--;
			if (counter == 0) {
				StoryPoint.queueStory("bad_ending");
				Omega.instance.enterState(3);
			}
		}
	}

	public AgentOfDoom doomAgent = new AgentOfDoom();

	public class AgentOfEvolution implements ClickProcessor {
		public int counter = EvoCounterSize;

		@Override
		public void process() {
			counter--;
			// Every 500 ticks the open world processes once and the counter restarts, so the first
			// update happens on the 500th call.
			if (counter <= 0) {
				OmegaEcosystemState.openWorld.process();
				Sounds.play("ecosystem_update");
				counter = EvoCounterSize;
			}

		}
	}

	public AgentOfEvolution evoAgent = new AgentOfEvolution();

	public OmegaAIProcessor(Map setMap) {
		map = setMap;
	}

	public boolean hasNoMine() {
		for (Landmark l : map.landmarks) {
			if (l.landmark.ID == Binding.getBinding(Binding.landmarkBinding, "mines"))
				return false;
		}
		return true;
	}

	public boolean theyHaveEvolved() {
		for (Breed b : OmegaEcosystemState.openWorld.population.breeds) {
			if (b.evolutionPoints.value >= 51)
				return true;
		}
		return false;
	}

	public boolean theyHaveDied() {
		boolean hasPredators = false;
		boolean hasHerbivores = false;
		for (Breed b : OmegaEcosystemState.openWorld.population.breeds) {
			if (b.eatType == Breed.feedingType.carnivore)
				hasPredators = true;
			if (b.eatType == Breed.feedingType.herbivore)
				hasHerbivores = true;
		}
		// Only one of the two feeding types needs to be absent; an empty population counts as died
		// out.
		return !hasPredators || !hasHerbivores;
	}

	public void checkIfItAllEnds() {
		// are we economically defeated?
		if (Base.base.minerals.value <= 0 && hasNoMine()) {
			Omega.instance.story = "theend";
			Omega.instance.enterState(Omega.IntroStateID);

		}
		// has species bred out?
		if (theyHaveDied()) {
			Omega.instance.story = "bad_ending";
			Omega.instance.enterState(Omega.IntroStateID);

		}
		// has a species evolved far enough?
		if (theyHaveEvolved()) {
			Omega.instance.story = "ending";
			Omega.instance.enterState(Omega.IntroStateID);

		}
	}

	@Override
	public void process() {
		for (Unit u : map.units) {
			u.AIBrain.process();
		}
		// then every facility must be polled as well
		for (Landmark l : map.landmarks) {
			// The cast requires every landmark on the map to be a Facility, as
			// OmegaCreatureFactory produces.
			Facility f = (Facility) l;
			if (f.cooldown.value > 0)
				f.cooldown.value--;
			f.processAction();
		}
		checkIfItAllEnds();
		doomAgent.process();
		evoAgent.process();
		weather.process();

		if (Base.base.minerals.value > 100000)
			Base.base.minerals.value = 100000;
		if (Base.base.energy.value > 100000)
			Base.base.energy.value = 100000;

	}
}
