/*
 * Builds one shared Operator per symbol and arity and hands them out by character, with unary plus
 * and minus kept apart from their binary forms.
 */
package app.calc;

/*
 * The Operator Table
 * 
 * The unary and binary forms of '+' and '-' are separate entries.
 */
public abstract class OperatorTable {
	
	public static final Operator[] operators = new Operator[8];
	
	static{		
		operators[0] = new Operator(2, 500, "+", Operator.ADD, true);
		operators[1] = new Operator(2, 500, "-", Operator.SUBTRACT, true);
		operators[6] = new Operator(1, 5000, "-", Operator.NEGATE, false);
		operators[7] = new Operator(1, 5000, "+", Operator.POSITIVE, false);	
		operators[2] = new Operator(2, 1000, "*", Operator.MULTIPLY, true);		
		operators[3] = new Operator(2, 1000, "/", Operator.DIVIDE, true);
		operators[4] = new Operator(2, 10000, "^", Operator.POWER, false);
		operators[5] = new Operator(2, 1000, "%", 7, true);
	}
	
	/**
	 * Any args value other than 1 picks the binary form, so lookup('-', 1) gives the NEGATE entry
	 * in slot 6 and lookup('-', 2) the SUBTRACT entry in slot 1; an unknown character returns
	 * null.
	 */
	public static Operator lookup(char c, int args) {
		
		Operator[] ops = operators;
		
		// look up op and return
		switch (c) {
		
		case '+':
			return (args==1) ? ops[7] : ops[0] ;

		case '-':
			return (args==1)? ops[6] : ops[1] ;
			
		case '*':
			return ops[2] ;			

		case '/':
			return ops[3] ;
			
		case '^':
			return ops[4] ;

		case '%':
			return ops[5] ;
			
		default:
			return null;
		}
	}
	
}
