/*
 * Blob whose bytes sit in the public data field and are returned as is by getData.
 */
package app.frame;

public final class DataBlob extends blob.BlobBase {

	public byte[] data;
	@Override
	public final byte[] getData() {
		return data;
	}
	protected DataBlob(){
		super(null);
	}
}
