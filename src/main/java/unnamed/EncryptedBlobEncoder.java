/*
 * Stateless encoder, shared through INSTANCE, that writes a record's clear blob and then its
 * encrypted blob to the writer under two fixed keys.
 */
package unnamed;

import java.io.IOException;

public final class EncryptedBlobEncoder implements BlobEncoder {

	public static final EncryptedBlobEncoder INSTANCE = new EncryptedBlobEncoder();

	public static final BlobKey CLEAR_BLOB_KEY = BlobKey.of("clearBlob");

	public static final BlobKey ENCRYPTED_BLOB_KEY = BlobKey.of(
			"encryptedBlob");

	@Override
	public final void encode(Object input, Object writer) throws IOException {
		// Arguments of other types fail here with ClassCastException.
		BlobRecord record = (BlobRecord) input;
		DataWriter dataWriter = (DataWriter) writer;
		dataWriter.add(CLEAR_BLOB_KEY, ((BlobHolder) record).clearBlob);
		dataWriter.add(ENCRYPTED_BLOB_KEY, ((BlobHolder) record).encryptedBlob);
	}

}
