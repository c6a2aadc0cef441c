/*
 * Three distinct Mode instances without state, told apart only by identity.
 */
package app.frame;

public final class Mode {

	public static final Mode MODE_A = new Mode();	
	public static final Mode MODE_B = new Mode();
	public static final Mode MODE_C = new Mode();
}
