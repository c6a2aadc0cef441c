/*
 * Plain holder for a ready flag, an entries list and an attachments array.
 */
package app.frame;

import java.util.ArrayList;

public final class ResultSet {
	
	static{
		boot.Bootstrap.init();
	}
	public boolean ready;
	public ArrayList entries;
	public android.support.v4.media.session.a_2[] attachments;


	public ResultSet(){
		super();
	}
}
