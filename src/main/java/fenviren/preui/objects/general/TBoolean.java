package fenviren.preui.objects.general;

/**
 * Mutable boolean shared by reference between the data, the bindings and the interface.
 */
public class TBoolean {

	public boolean value;

	public TBoolean() {
	}

	public TBoolean(boolean setValue) {
		value = setValue;
	}

	@Override
	public String toString() {
		return Boolean.toString(value);
	}
}
