/*
 * Holds one of six comparison operators and tests it on two ints, left operand first, so
 * compare(3, 5) is true for BELOW and false for ABOVE.
 */
package fenviren.preui.objects.general;

/**
 * Comparison operator read from the data by StringAnalyst.getNextComparison.
 */
public class Comparison {

	public enum ComparisonValue {
		BELOW, EQUAL_OR_BELOW, ABOVE, EQUAL_OR_ABOVE, EQUAL, NON_EQUAL
	}

	public ComparisonValue value;

	public Comparison(ComparisonValue setValue) {
		value = setValue;
	}

	public boolean compare(int left, int right) {
		switch (value) {
			case BELOW:
				return left < right;
			case EQUAL_OR_BELOW:
				return left <= right;
			case ABOVE:
				return left > right;
			case EQUAL_OR_ABOVE:
				return left >= right;
			case EQUAL:
				return left == right;
			// Only NON_EQUAL reaches here, since each of the other five values returns above.
			default:
				return left != right;
		}
	}
}
