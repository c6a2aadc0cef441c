package app.frame;

public final class TableItem {

	public final int value; // lower 14 bits are encoded; 0x4000 and 0x8000 are flag bits
	public final boolean first;
	public final boolean hasText;
	public String label;
	public final int offset;
	/**
	 * The value is stored unmasked here. The 14-bit limit and the flag bits are applied only in
	 * TableRecord.encode.
	 */
	public TableItem(final int n_Value, final int m_Offset, 
			boolean b_First, boolean b_HasText ){
		this.value = n_Value;
		this.first = b_First;
		this.hasText = b_HasText;
		this.offset = m_Offset;
	}

}
