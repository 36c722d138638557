/*
 * Holds one student: a Person and a MotivationSystem bound to it, plus a static slot for the
 * current student. generateRandom rolls the person's nation, traits and name, and reEvaluate asks
 * the motivation system to recompute priorities.
 */
package school;

import java.util.ArrayList;

import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.PersonalityTraits;
import fenviren.objects.creatures.MotivationSystem;
import fenviren.objects.creatures.Person;
import fenviren.preui.objects.general.Dice;
import fenviren.preui.objects.general.Node;

public class Student extends Node {
	public static Student student ; 
	 
	public Person person = new Person();
	public MotivationSystem motivation = new MotivationSystem();
	
	public Student() {
		motivation.addTypicalActivities();
		motivation.person = person;
	}
	
	public void generateRandom() {
		// Gender is fixed at 1 rather than rolled.
		person.gender = 1;
		person.nation = Dice.rng.nextInt(Nation.nations.size());
		person.rollRandom();
		person.setRandomName();
	}
	
	public ArrayList<PersonalityTraits> personality = new ArrayList<PersonalityTraits>();
	
	@Override
	public void reEvaluate() {
		motivation.evaluateCurrentPriorities();
	}
}
