/*
 * Every Kind built is appended to the shared all array; all is declared before NONE so the array
 * exists when NONE and the static block add to it.
 */
package app.frame;

public final class Kind {

	public static Kind[] all = new Kind[0];
	
	public static final Kind NONE = new Kind(0x0000);
	
	public final int code;

	static {
		new Kind('K');
		new Kind(201);
		new Kind(202);
		new Kind(0xffffffff);
	}
	
	public Kind (int x) {
	
		this.code = x;
		
		int l = all.length;
		Kind[] k = new Kind[l+1]; 
        
		System.arraycopy(all, 0, k, 0, l);
		
		k[all.length] = this;
        
		all = k;
	}
}
