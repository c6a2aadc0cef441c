/*
 * Record of type F00A carrying two ints, written at offsets 0 and 4 of an eight-byte body before
 * withHeader adds the header.
 */
package app.frame;

import boot.Bootstrap;

import util.DateRangeUtil;

public final class PairRecord extends RecordBase{
	static{
		Bootstrap.init();
	}
	public byte[] bytes;
	public int first;
	public int second;
	/**
	 * Sets the header nibble to 2 and the header group to the kind's code.
	 */
	public PairRecord(Kind kind, int first, int second) {
		super(RecordType.TYPE_F00A);
		this.header.nibble = 2;
		this.header.group = kind.code;
		this.first = first;
		this.second = second;
	}
	@Override
	public final byte[] encode() {
		byte[] bytes = this.bytes = new byte[8];
		DateRangeUtil.writeInt(first, 0, bytes);
		DateRangeUtil.writeInt(second, 4, this.bytes);
		return withHeader(this.bytes);
	}
	
	public PairRecord(final RecordHeader header) {
		super(header);
	}
}
