package fenviren.preui.objects.general;

/**
 * Mutable string shared by reference between the data, the bindings and the interface.
 */
public class TString {

	public String value;

	public TString() {
		value = "";
	}

	public TString(String setValue) {
		value = setValue;
	}

	@Override
	public String toString() {
		return value;
	}
}
