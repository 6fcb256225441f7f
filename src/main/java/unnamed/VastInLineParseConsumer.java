/*
 * Consumes one ParseResult produced while parsing a VAST InLine element, and stores its value in a
 * shared InLine.Builder. The type picks the setter: 0 for the ad system, 1 for creatives, 2 for
 * viewable impression, and any other value for advertiser. Every case also passes the result's
 * errors to Objects.onNotNull together with an ErrorReporter over the shared error list, so errors
 * from all child parses gather in one list.
 */
package unnamed;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.ArrayList;
import java.util.List;

public final class VastInLineParseConsumer implements NonNullConsumer {
    public final int type;
    public final InLine.Builder builder;
    public final ArrayList errorList;

    public VastInLineParseConsumer(InLine.Builder builder, ArrayList arrayList, int i) {
        this.type = i;
        this.builder = builder;
        this.errorList = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        ArrayList arrayList = this.errorList;
        InLine.Builder builder = this.builder;
        ParseResult parseResult = (ParseResult) obj;
        switch (i) {
            case 0:
                // Types 0 to 2 pass the value to the builder even when it is null.
                builder.setAdSystem((AdSystem) parseResult.value);
                Objects.onNotNull(parseResult.errors, new ErrorReporter(arrayList, 25));
                return;
            case 1:
                builder.setCreatives((List) parseResult.value);
                Objects.onNotNull(parseResult.errors, new ErrorReporter(arrayList, 25));
                return;
            case 2:
                builder.setViewableImpression((ViewableImpression) parseResult.value);
                Objects.onNotNull(parseResult.errors, new ErrorReporter(arrayList, 25));
                return;
            default:
                Object value = parseResult.value;
                // Only the advertiser case skips the setter when the parsed value is null, so any
                // advertiser already on the builder stays in place.
                if (value != null) {
                    builder.setAdvertiser((Advertiser) value);
                }
                Objects.onNotNull(parseResult.errors, new ErrorReporter(arrayList, 25));
                return;
        }
    }
}
