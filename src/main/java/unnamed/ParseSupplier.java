/*
 * Delays one of two Rn parsing calls until invoke, and returns whatever the chosen call returns.
 */
package unnamed;

import com.inmobi.media.Rn;

import org.xmlpull.v1.XmlPullParser;

public final class ParseSupplier implements ValueSupplier2 {

    public final XmlPullParser parser;

    public final Rn holder;

    public final ParseOptions options;

    public final int kind;

    public ParseSupplier(XmlPullParser parser, Rn holder, ParseOptions options, int kind) {
        this.kind = kind;
        this.parser = parser;
        this.holder = holder;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ParseOptions options = this.options;
        Rn holder = this.holder;
        XmlPullParser parser = this.parser;
        // Kind 0 calls Rn.b, and every other value calls Rn.a, both with the same parser, holder
        // and options.
        switch (kind) {
            case 0: {
                return com.inmobi.media.Rn.b(parser, holder, options);
            }
            default: {
                return Rn.a(parser, holder, options);
            }
        }
    }
}
