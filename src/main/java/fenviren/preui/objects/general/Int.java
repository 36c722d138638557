package fenviren.preui.objects.general;

/**
 * Mutable integer shared by reference between the data, the bindings and the interface.
 */
public class Int {

	public int value;

	public Int() {
	}

	public Int(int setValue) {
		value = setValue;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
