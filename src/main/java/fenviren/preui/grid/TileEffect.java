/*
 * An effect (fire, leak, mark...) lying on a tile for unitsLeft more units of time; a new one lasts
 * one unit.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Effects;
import fenviren.preui.objects.general.Int;

public class TileEffect {

	public Effects effect;
	public Int unitsLeft = new Int(1);

	public TileEffect(int effectId) {
		effect = Effects.effects.get(effectId);
	}
}
