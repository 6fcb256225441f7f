package unnamed;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a set of message encodings keyed by name, each flagged as advertised or not.
 *
 * <p>A new instance extends a previous one with one more encoding.
 */
public final class HeaderEncoder {
    public final Map entries;

    /**
     * Comma-separated names of the advertised encodings, in US-ASCII.
     */
    public final byte[] encodedBytes;

    public static final SeparatorJoiner SEPARATOR = new SeparatorJoiner(String.valueOf(','), 9);

    public HeaderEncoder(EncodingCodec key, boolean required, HeaderEncoder previous) {
        String currentHeaderPart = key.messageEncoding();
        // A comma would split one name into two in the comma-joined header, so it is rejected
        // here.
        Checks.checkArgument("Comma is currently not allowed in message encoding", !currentHeaderPart.contains(","));

        // Create headers
        Map headers = new LinkedHashMap(previous.entries.size() + (previous.entries.containsKey(key.messageEncoding()) ? 0 : 1));

        // Copy the previous entries, except the one being replaced
        for (EncodingEntry s : (Collection<EncodingEntry>) previous.entries.values()) {
            // A name already present is skipped here. Its replacement is added below.
            String temp = s.codec.messageEncoding();
            if (!temp.equals(currentHeaderPart)) {
                headers.put(temp, new EncodingEntry(s.codec, s.required));
            }
        }
        // The new or replacing encoding is added last, so it always follows the carried-over
        // entries. For example, previous {a, b} plus a gives order b, a.
        headers.put(currentHeaderPart, new EncodingEntry(key, required));

        this.entries = Collections.unmodifiableMap(headers);

        // Collect the required headers
        Set requiredHeaders = new HashSet<>(this.entries.size());
        // Only required entries are advertised. The HashSet does not keep map order, so the joined
        // name order is unspecified.
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            if (((EncodingEntry) entry.getValue()).required) {
                requiredHeaders.add((String) entry.getKey());
            }
        }
        Iterable headerValues = Collections.unmodifiableSet(requiredHeaders);

        // Set the encoded bytes.
        SeparatorJoiner s = HeaderEncoder.SEPARATOR;
        Iterator it = headerValues.iterator();
        StringBuilder sb = new StringBuilder();
        s.appendTo(sb, it);

        // Characters outside US-ASCII become '?' bytes instead of failing.
        this.encodedBytes = sb.toString().getBytes(Charset.forName("US-ASCII"));
    }

    public HeaderEncoder() {
        // Empty base with no encodings and a zero-length header.
        this.entries = new LinkedHashMap(0);
        this.encodedBytes = new byte[0];
    }

    public static final HeaderEncoder DEFAULT;

    static {
        // DEFAULT advertises CodecVariant(20) and registers CodecDefaults.INSTANCE without
        // advertising it.
        HeaderEncoder temp0 = new HeaderEncoder();

        CodecVariant def0 = new CodecVariant(20);

        HeaderEncoder temp1 = new HeaderEncoder(def0, true, temp0);

        CodecDefaults def1 = CodecDefaults.INSTANCE;

        HeaderEncoder temp2 = new HeaderEncoder(def1, false, temp1);

        DEFAULT = temp2;
    }

}
