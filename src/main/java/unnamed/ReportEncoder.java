/*
 * Stateless encoder, shared through INSTANCE, that writes a report's five session fields into the
 * encoder context under fixed names.
 */
package unnamed;

import java.io.IOException;

public final class ReportEncoder implements Encoder {
    public static final ReportEncoder INSTANCE = new ReportEncoder();
    public static final FieldName THREADS = FieldName.of("threads");
    public static final FieldName EXCEPTION = FieldName.of("exception");
    public static final FieldName APP_EXIT_INFO = FieldName.of("appExitInfo");
    public static final FieldName SIGNAL = FieldName.of("signal");
    public static final FieldName BINARIES = FieldName.of("binaries");

    /**
     * Both arguments are cast unchecked, so obj must be a Report that is also a Session. Fields
     * are added in the order threads, exception, appExitInfo, signal, binaries.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Report report = (Report) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(THREADS, ((Session) report).threads);
        encoderContext.add(EXCEPTION, ((Session) report).exception);
        encoderContext.add(APP_EXIT_INFO, ((Session) report).appExitInfo);
        encoderContext.add(SIGNAL, ((Session) report).signal);
        encoderContext.add(BINARIES, ((Session) report).binaries);
    }
}
