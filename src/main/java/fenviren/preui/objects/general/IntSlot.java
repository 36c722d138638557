package fenviren.preui.objects.general;

/**
 * Slot of a bound value: the binding keeps the slot, the slot can be pointed at another Int.
 */
public class IntSlot {

	public Int referencedInt = new Int(0);
}
