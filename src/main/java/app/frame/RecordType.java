/*
 * Registry of record type codes: each constructor call appends the new type to all, and
 * RecordHeader.getType searches that array by code.
 */
package app.frame;

public final class RecordType {

	/**
	 * Declared before NONE and the other constants so it exists when their initializers append to
	 * it, which puts NONE at index 0.
	 */
	public static RecordType[] all = new RecordType[0];
	
	public static final RecordType NONE = new RecordType(0x0000);

	
	public static final RecordType TYPE_F000 = new RecordType(0xf000);
	public static final RecordType TYPE_F001 = new RecordType(0xf001);
	public static final RecordType TYPE_F002 = new RecordType(0xf002);
	public static final RecordType TYPE_F003 = new RecordType(0xf003);
	public static final RecordType TYPE_F004 = new RecordType(0xf004);
	public static final RecordType TYPE_F006 = new RecordType(0xf006);
	public static final RecordType TYPE_F007 = new RecordType(0xf007);
	public static final RecordType TYPE_F008 = new RecordType(0xf008);
	public static final RecordType TYPE_F009 = new RecordType(0xf009);
	public static final RecordType TYPE_F00A = new RecordType(0xf00a);
	public static final RecordType TYPE_F00B = new RecordType(0xf00b);
	public static final RecordType TYPE_F010 = new RecordType(0xf010);
	public static final RecordType TYPE_F011 = new RecordType(0xf011);	
	public static final RecordType TYPE_F00D = new RecordType(0xf00d);

	public static final RecordType TYPE_F11E = new RecordType(0xf11e);
	
	public final int code;
	
	/**
	 * Each call copies all into an array one slot longer and adds this type last; repeated codes
	 * are kept, so the earliest type with a given code wins a lookup.
	 */
	public RecordType(final int typeCode){
		this.code = typeCode;
		// add this type to the array of all record types
		RecordType[] rt = new RecordType[all.length+1]; 
		System.arraycopy(all, 0, rt, 0, all.length);
		rt[all.length] = this;
		all = rt;
	}
}
