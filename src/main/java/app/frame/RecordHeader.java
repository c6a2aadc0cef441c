/*
 * Parses an eight-byte record header from a byte buffer and resolves its id to a registered
 * RecordType on first request.
 */
package app.frame;

import boot.Bootstrap;

import holder.ValueHolder;

import util.DateRangeUtil;

public final class RecordHeader {

	public RecordType type;
	
	public int offset, length;	
	
	public int group, nibble, id, size;
	
	public boolean terminal;
	static{
		Bootstrap.init();
	}
	
	/**
	 * Needs offset+7 inside the buffer; a first short value of 0x0F2F splits into group 0x0F2 and
	 * nibble 0xF, and nibble 0xF marks the header terminal.
	 */
	public RecordHeader(ValueHolder uf_buffer, int offset){
		this.offset = offset;
		byte[] b = (byte[]) uf_buffer.value;
		this.length = b.length;
		int i = DateRangeUtil.readShort(b[offset], b[offset+1]);
		group = (i & 0xfff0) >> 4;
		nibble = (i & 0xf);
		id = DateRangeUtil.readShort(b[offset+2],b[offset+3]);
		size = DateRangeUtil.readInt(b[offset+4],b[offset+5],b[offset+6],b[offset+7]);
		if (nibble == 0xf) { 
			terminal = true; 
		} else {
			terminal = false;	
		}
	}
	/**
	 * Caches the first registered type whose code equals id, or NONE when none matches.
	 */
	public final RecordType getType(){
		if (type == null) {
			RecordType f_type = RecordType.NONE;
			for (int i=0; i<RecordType.all.length;i++) {
				if ( id == (f_type = RecordType.all[i]).code) { break; }
				f_type = RecordType.NONE;
			}
			this.type = f_type;
		}
		return type;
	}

	public RecordHeader(){
	}
}
