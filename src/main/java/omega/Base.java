/*
 * Holds the strategic, game-wide resources in one static Base instance, alongside static climate
 * and mode flags. bindValues publishes minerals and energy to Detonator under string keys, so
 * other code reads the same Int objects.
 */
package omega;

import java.util.ArrayList;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;

//strategic level
public class Base {
	public static Int climate = new Int(100);
	public static TBoolean gameIsOn = new TBoolean(false);
	public static TBoolean isSandbox = new TBoolean(false);
	public ArrayList<Breed> samples = new ArrayList<Breed>();
	public ArrayList<Breed> mutagens = new ArrayList<Breed>();
	public ArrayList<Breed> initiators = new ArrayList<Breed>();
	public static final Base base = new Base();
	// facility amounts
	public Int minerals = new Int(100);
	public Int energy = new Int(100);

	public void getSample(Breed ofBreed) {
		// Stores a clone, so the sample gets its own genetic budget and group lists while linking
		// back through masterBreed.
		samples.add(ofBreed.clone());
	}

	public void bindValues() {
		Detonator.INSTANCE.setBindedValue("minerals", minerals);
		Detonator.INSTANCE.setBindedValue("energy", energy);

	}
}
