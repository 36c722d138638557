/*
 * Models a species: its feeding type, tag groups, resistances and per-cycle counters. clone
 * produces a child breed linked to its master, and fillHistory snapshots the counters into
 * history. The food test and group lookups let other code decide who can eat whom.
 */
package omega;

import java.util.ArrayList;

import fenviren.bindedobjects.Tech;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;

public class Breed extends Node {
	public Int evolutionPoints = new Int(0);
	public Breed masterBreed = null;
	public Int geneticBudget = new Int(0);

	public enum feedingType {
		herb, herbivore, carnivore
	};

	/**
	 * One snapshot of the per-cycle counters below, appended by fillHistory.
	 */
	public class BreedHistory {
		public int eatenPerCycle = 0;
		public int bornPerCycle = 0;
		public int diedPerCycle = 0;
		public int sumOfFood = 0;
		public int spaceOccuppied = 0;
	}

	public ArrayList<BreedHistory> history = new ArrayList<Breed.BreedHistory>();
	public int eatenPerCycle = 0;
	public int bornPerCycle = 0;
	public int diedPerCycle = 0;
	public int sumOfFood = 0;
	public int spaceOccuppied = 0;
	public int population = 0;
	public String LName;
	public int evolutionStage;
	public Int fertility = new Int(1);
	public Int heatResistance = new Int(0);
	public Int coldResistance = new Int(0);
	public feedingType eatType;

	public ArrayList<String> eatingGroups = new ArrayList<String>();
	public ArrayList<String> feedingGroups = new ArrayList<String>();

	@Override
	public Breed clone() {
		Breed newBreed = new Breed();
		newBreed.masterBreed = this;
		newBreed.eatType = this.eatType;
		// Fertility, resistances and evolution points are assigned by reference, so the clone and
		// its master share these Int objects and a change to one shows in the other; geneticBudget
		// stays a separate Int.
		newBreed.fertility = this.fertility;
		newBreed.coldResistance = this.coldResistance;
		newBreed.heatResistance = this.heatResistance;
		newBreed.evolutionPoints = this.evolutionPoints;
		if (!Base.isSandbox.value)
			newBreed.geneticBudget.value = Detonator.INSTANCE.getBindedValue(
					"geneticbudget").value;
		else
			newBreed.geneticBudget.value = 3;
		// Each tech check also requires a specific feeding type, so at most one doubling applies;
		// a sandbox herbivore with saladaffinity researched gets 3 * 2 = 6.
		if (Tech.getTechByCode("saladaffinity").isResearched
				&& eatType == feedingType.herbivore) {
			newBreed.geneticBudget.value = newBreed.geneticBudget.value * 2;
		}
		if (Tech.getTechByCode("bloodlustaffinity").isResearched
				&& eatType == feedingType.carnivore) {
			newBreed.geneticBudget.value = newBreed.geneticBudget.value * 2;
		}
		// The tag lists are copied element by element, so later edits to either breed's lists stay
		// separate; history and population are not copied.
		for (String s : eatingGroups)
			newBreed.eatingGroups.add(s);
		for (String s : feedingGroups)
			newBreed.feedingGroups.add(s);
		newBreed.LName = this.LName;

		return newBreed;
	}

	public boolean isProperFood(Breed asFood) {
		// Only two pairs count as food: a herbivore eating a herb and a carnivore eating a
		// herbivore; every other combination, including same-type pairs, is false.
		if ((asFood.eatType == feedingType.herb && this.eatType == feedingType.herbivore)
				|| (asFood.eatType == feedingType.herbivore && this.eatType == feedingType.carnivore))
			return true;
		return false;
	}

	public boolean hasEatingGroup(String theTag) {
		for (String ss : eatingGroups) {
			if (ss.equals(theTag)) {
				return true;
			}

		}
		return false;
	}

	public void fillHistory() {
		BreedHistory newHistory = new BreedHistory();
		// The counters are copied but not reset here.
		newHistory.eatenPerCycle = this.eatenPerCycle;
		newHistory.bornPerCycle = this.bornPerCycle;
		newHistory.sumOfFood = this.sumOfFood;
		newHistory.diedPerCycle = this.diedPerCycle;
		newHistory.spaceOccuppied = this.spaceOccuppied;
		history.add(newHistory);
	}

	public boolean hasFeedingGroup(String theTag) {
		for (String ss : feedingGroups) {
			if (ss.equals(theTag)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * True if any tag appears in both lists; an empty list on either side gives false.
	 */
	public boolean hasFeedingGroup(ArrayList<String> theTagGroup) {
		for (String ss : feedingGroups) {
			for (String s1 : theTagGroup)
				if (ss.equals(s1)) {
					return true;
				}

		}
		return false;
	}

	public boolean hasEatingGroup(ArrayList<String> theTagGroup) {
		for (String ss : eatingGroups) {
			for (String s1 : theTagGroup)
				if (ss.equals(s1)) {
					return true;
				}

		}
		return false;
	}
}
