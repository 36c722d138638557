package fenviren.preui.objects.general;

import java.util.ArrayList;
import java.util.Random;

/**
 * Weighted roll between options: each option has a weight and an ID, rollDice puts the chosen ID
 * into resultID.
 */
public class Dice {

	public static Random rng = new Random();

	public ArrayList<int[]> rollOptions = new ArrayList<>();
	public int resultID = -1;

	public void addOption(int weight, int id) {
		rollOptions.add(new int[]{weight, id});
	}

	public void rollDice() {
		int total = 0;
		for (int[] option : rollOptions) {
			total += option[0];
		}
		resultID = -1;
		int roll = rng.nextInt(total);
		for (int[] option : rollOptions) {
			roll -= option[0];
			if (roll < 0) {
				resultID = option[1];
				return;
			}
		}
	}
}
