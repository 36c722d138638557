package fenviren.preui.objects.general;

/**
 * Slot of a bound trigger: the binding keeps the slot, the slot can be pointed at another TBoolean.
 */
public class BooleanSlot {

	public TBoolean referencedBoolean = new TBoolean(false);
}
