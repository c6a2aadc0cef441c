/*
 * Record of type F00B that writes its items as six-byte entries, then appends the text of each
 * item flagged hasText.
 */
package app.frame;

import blob.TextCodec;

import boot.Bootstrap;

import java.util.ArrayList;

import util.DateRangeUtil;

public final class TableRecord extends RecordBase {
	static{
		Bootstrap.init();
	}
	public ArrayList<TableItem> items;
	public int count;
	public byte[] bytes;
	
	public TableRecord(){
		super(RecordType.TYPE_F00B);
		this.items = new ArrayList<TableItem> ();
		this.header.nibble = 0x3;
	}

	@Override
	public final byte[] encode() {
		// The item count goes into both count and the header group.
		int n = items.size();
		this.count = n;
		header.group = n;
		bytes = new byte[n*6]; // 6 bytes per item - short value, int offset
		// make the data bytes
		int i = 0;
		// set values and offsets
		for (TableItem item : items) {
			// Only the low 14 bits of value are kept: 0x1234 with first set becomes 0x5234, and
			// 0xFFFF is cut to 0x3FFF before the flags.
			int v = item.value & 0x3fff;
			if (item.first) { v |= 0x4000; } 
			if (item.hasText) { v |= 0x8000; }
			DateRangeUtil.writeShort(v, i, bytes);
			DateRangeUtil.writeInt(item.offset, i+2, bytes);
			i +=6;
		}
		// append the item labels
		for (TableItem item : items) {
			if (item.hasText) {
				String s = item.label;
				if (s != null) {
					byte[] b = bytes;
					// The buffer grows by two bytes per label character and the text is written
					// from where the old buffer ended; a null label adds nothing.
					byte[] c = new byte[bytes.length + s.length() * 2 ];
					System.arraycopy(bytes,0, c, 0, bytes.length);
					bytes = c;
					TextCodec.writeChars(b.length, s, c);
				}
			}
		}
		return withHeader(bytes);
	}
	
	public final void addItem(int _value , int _i) {
		// add an item
		TableItem tableItem = new TableItem(_value , _i, false, false);
		items.add(tableItem);
	}
	
	public TableRecord(final RecordHeader header) {
		super(header);
	}
}
