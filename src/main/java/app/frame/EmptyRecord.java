/*
 * Record of type F004 with no fields, built fresh or from a read header.
 */
package app.frame;

public final class EmptyRecord extends CodedRecord {
	public EmptyRecord() {
		super(RecordType.TYPE_F004);
	}
	public EmptyRecord(final RecordHeader header) {
		super(header);
	}
}
