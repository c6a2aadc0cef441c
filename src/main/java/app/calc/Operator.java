/*
 * Holds one arithmetic operator's arity, precedence, associativity and symbol, and computes its
 * result on double operands by switching on the kind code.
 */
package app.calc;

public final class Operator {
	/*
	 *  Operator symbol characters
	 */
	public static final char[] symbols = {
		'+','-','*','/','%','^',
		'!','#','\u00a7','$','&',';',
		':','~','<','>','|','=' };
	
	public static final int ADD = 0;
	public static final int SUBTRACT = 1;
	public static final int NEGATE = 2;
	public static final int POSITIVE = 3;	
	public static final int MULTIPLY = 4;
	public static final int DIVIDE = 5;
	public static final int POWER = 6;
	
	public final int arity;
	
	public final int precedence;
	
	public final boolean rightAssoc;
	
	public final String symbol;
	
	public final int kind;
	
	public Operator(int arity, int precedence, String symbol, int kind, boolean rightAssoc) {
		this.kind = kind;
		this.arity = arity;
		this.rightAssoc = rightAssoc;
		this.symbol = symbol;
		this.precedence = precedence;
	}

	/**
	 * Unary kinds read only values[0], the rest values[0] and values[1], so the array needs at
	 * least arity items; any kind outside 0 to 6 takes the modulus branch, so kind 7 on (7, 2)
	 * yields 1.0.
	 */
	public final double evaluate(double... values) {
		switch (kind) {
		case ADD:
			return values[0] + values[1];
		case SUBTRACT:
			return values[0] - values[1];
		case NEGATE:
			return -values[0];
		case POSITIVE:
			return values[0];
		case MULTIPLY:
			return values[0] * values[1];
		case DIVIDE:
			// A zero divisor, including -0.0 which compares equal to 0, throws instead of giving
			// Infinity or NaN.
			if (values[1] == 0) {
				throw new ArithmeticException("Division by zero!");
			} else {
				return values[0] / values[1];
			}
		case POWER:
			return Math.pow(values[0], values[1]);
		default: // modulus
			if (values[1] == 0) {
				throw new ArithmeticException("Division by zero!");
			} else {
				return values[0] % values[1];
			}
		}
	}
}
