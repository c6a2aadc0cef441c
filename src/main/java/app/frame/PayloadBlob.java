/*
 * Blob of kind PAYLOAD that stores the caller's array without copying and returns that same array
 * from getData.
 */
package app.frame;

public final class PayloadBlob extends blob.BlobBase {
	static{
		boot.Bootstrap.init();
	}
	public final byte[] payload;
	public PayloadBlob(final byte[] payloadBytes ) {
		super(blob.BlobKind.PAYLOAD);
		this.payload = payloadBytes;
	}
	@Override
	public final byte[] getData() {
		return payload;
	}
}
