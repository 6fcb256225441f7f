/*
 * runSuspend sends every call through awaitResult, which runs doWork inside a session that use
 * closes on every path. The settings derived value is stored before the work starts, and av0
 * results are passed to xh3.a before they are returned. Every throwable goes to loggerSession.b.
 * PassThroughException is rethrown as is, and the rest go to loggerSession.a and are mapped:
 * timeouts to uw0, other cancellations to ou0, mv0 unchanged, and anything else wrapped in tu0.
 */
package unnamed

import ads_mobile_sdk.av0
import ads_mobile_sdk.e63
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.xh3
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

public interface SafeSuspendCall {
    public fun getSettings(): lw0

    public suspend fun doWork(): CallResult

    public suspend fun runSuspend(): CallResult = Companion.awaitResult(this)

    public companion object {
        public suspend fun awaitResult(call: SafeSuspendCall): CallResult =
            hh3.a(fw0.CUI_NAME_SIGNAL, EmptyAttributes, true).use { loggerSession ->
                try {
                    hh3.a().e().t = e63(call.getSettings(), 6)
                    val result = call.doWork()
                    if (result is av0) {
                        xh3.a(result, false)
                    }

                    result
                } catch (th: Throwable) {
                    loggerSession.b(th)
                    if (th is PassThroughException) {
                        throw th
                    } else {
                        loggerSession.a(th)
                        // This check must come first, because TimeoutCancellationException extends
                        // CancellationException and would otherwise become ou0.
                        if (th is TimeoutCancellationException) {
                            throw uw0(th)
                        } else if (th is CancellationException) {
                            throw ou0(th)
                        } else if (th is mv0) {
                            throw th
                        } else {
                            throw tu0(th)
                        }
                    }
                }
            }
    }
}
