package fenviren.preui.objects.general;

/**
 * Slot of a bound string: the binding keeps the slot, the slot can be pointed at another TString.
 */
public class StringSlot {

	public TString referencedString = new TString();
}
