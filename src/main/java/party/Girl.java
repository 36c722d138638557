/*
 * Keeps one randomly generated female person together with four relationship scores that start at
 * 0, and writes either the person's details or the scores into an InfoGroup table.
 */
package party;

import fenviren.bindedobjects.Nation;
import fenviren.objects.creatures.Person;
import fenviren.preui.objects.general.Dice;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.InfoGroup;

public class Girl extends Node {
	
	public Int curiosity = new Int(0), trust = new Int(0), opinion = new Int(0), barrier = new Int(0);
	
	public Person person = new Person();
	
	public void generateRandom() {
		person.gender = 1;
		// Picks a nation index from 0 to size minus 1; Nation.nations must already be loaded and
		// non-empty, because fillInfo looks the index up again.
		person.nation = Dice.rng.nextInt( Nation.nations.size() );
		person.rollRandom();
		person.setRandomName();
	}
	
	public static Girl newGirl() {
		Girl theGirl = new Girl();
		theGirl.generateRandom();
		return theGirl;
	}
	
	@Override
	public void fillInfo( InfoGroup infoTable ) {
		infoTable.restartFilling();
		infoTable.addOption( "Name: " + person.LName );
		infoTable.addOption( "Nation: " + Nation.nations.get(person.nation).LName );
		infoTable.addOption( "Job: " + person.job.femLName );
		person.fillLooks(infoTable);
		infoTable.complete();
	}
	
	public void fillOpinion( InfoGroup infoTable ) {
		infoTable.restartFilling();
		// Each Int is joined into the text through its own toString.
		infoTable.addOption( "Opinion: " + opinion );
		infoTable.addOption( "Curiosity: " + curiosity );
		infoTable.addOption( "Barrier: " + barrier );
		infoTable.complete();
	}
	
	@Override
	public String name() {
		return person.LName;
	}
	
}
