package fenviren.preui.objects.general;

/**
 * Mutable long shared by reference, used for the turn and time counters.
 */
public class TLong {

	public long value;

	public TLong() {
	}

	public TLong(long setValue) {
		value = setValue;
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}
}
