/*
 * DataStore serializer that stores SessionData as UTF-8 JSON through the shared JsonCodec.
 * readFrom turns any decoding failure into CorruptionException, and getDefaultValue supplies the
 * value used before anything is stored.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SessionSerializer implements StoreSerializer {

    public final SessionIdProvider sessionSource;

    public SessionSerializer(SessionIdProvider sessionSource) {
        sessionSource.getClass();
        this.sessionSource = sessionSource;
    }


    @Override
    public final Object getDefaultValue() {
        // The default comes from the session details for a null argument, with both other fields
        // null.
        return new SessionData(sessionSource.getSessionDetails(null), null, null);
    }


    @Override
    public final Object readFrom(InputStream inputStream, Continuation continuation) {
        try {
            JsonCodec json = JsonCodec.DEFAULT;
            // The whole stream is read into memory before decoding.
            byte[] readBytes = PluginHooks.readBytes(inputStream);
            String text = new String(readBytes, TextCharsets.UTF8);
            // Any failure while reading or parsing becomes a CorruptionException, which DataStore
            // treats as corrupt data rather than an I/O error.
            return (SessionData) json.decodeFromString(SessionData.Companion.serializer(), text);
        } catch (Exception e) {
            // CorruptionException is checked; it is rethrown without a throws clause
            throw sneakyThrow(new CorruptionException("Cannot parse session data", e));
        }
    }


    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException {
        SessionData sessionData = (SessionData) obj;

        JsonCodec json = JsonCodec.DEFAULT;

        // The same codec and serializer as readFrom, so written bytes decode back to an equal
        // SessionData.
        byte[] bytes = json.encodeToString(SessionData.Companion.serializer(), sessionData).getBytes(TextCharsets.UTF8);
        // The output stream must be a StreamWrapper around a FileOutputStream, since the cast
        // below requires it.
        bytes.getClass();
        ((FileOutputStream) ((StreamWrapper) outputStream).output).write(bytes);
        // Unit is the result returned to the suspending caller.
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
