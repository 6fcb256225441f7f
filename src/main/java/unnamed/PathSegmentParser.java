/*
 * Builds a bw2 from a string and a codec, flagging strings that begin with a colon.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.BitSet;

public abstract class PathSegmentParser {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final ju DEFAULT_KEYSET = dw2.e;

    public static bw2 parsePathSegment(String str, a52 codec) {
        // An empty string is never flagged, and the isEmpty check keeps charAt(0) from throwing.
        boolean pseudo = !str.isEmpty() && str.charAt(0) == ':';
        // Reading this field makes sure aw2 is initialized first.
        BitSet bitSet = aw2.d;
        return new bw2(str, pseudo, codec);
    }
}
