/*
 * Holds one of five arithmetic operators; apply computes left op right with int arithmetic, and
 * applyTo writes that result back into a shared Int.
 */
package fenviren.preui.objects.general;

/**
 * Arithmetic operator read from the data by StringAnalyst.getNextMathOperator.
 */
public class MathOperator {

	public enum MathOperatorValue {
		ADD, SUBSTRACT, MULTIPLY, DIVIDE, ASSIGN
	}

	public MathOperatorValue value;

	public MathOperator(MathOperatorValue setValue) {
		value = setValue;
	}

	public int apply(int left, int right) {
		switch (value) {
			case ADD:
				return left + right;
			case SUBSTRACT:
				return left - right;
			case MULTIPLY:
				return left * right;
			case DIVIDE:
				return left / right;
			// Only ASSIGN reaches here: it ignores left and returns right, so applyTo(x, 7) sets x
			// to 7.
			default:
				return right;
		}
	}

	public void applyTo(Int target, int operand) {
		target.value = apply(target.value, operand);
	}
}
