/*
 * Wraps an Apache ResponseHandler to record HTTP metrics before delegating. It records the
 * completion time from the timer and the status code, adds the payload size and content type when
 * the response provides them, builds the metrics, then returns whatever the wrapped handler
 * returns.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class TimedResponseHandler implements ResponseHandler {

  public final ResponseHandler handler;
  public final Timer timer;
  public final MetricsRecorder metrics;

  public TimedResponseHandler(
      ResponseHandler handler, Timer timer, MetricsRecorder metrics) {
    this.handler = handler;
    this.timer = timer;
    this.metrics = metrics;
  }

  @Override
  public final Object handleResponse(HttpResponse response)
      throws IOException {
    // Metrics are set and built before the wrapped handler runs, so its processing time is not
    // included and they are already built even if it throws.
    metrics.setResponseCompletedTime(timer.a());
    metrics.setHttpResponseCode(
        response.getStatusLine().getStatusCode());
    Long responsePayloadSize = HttpMetrics.getContentLength(response);
    if (null != responsePayloadSize) {
      metrics.setResponsePayloadBytes(responsePayloadSize.longValue());
    }
    String responseContentType = HttpMetrics.getContentType(response);
    if (null != responseContentType) {
      metrics.setResponseContentType(responseContentType);
    }
    metrics.build();
    return handler.handleResponse(response);
  }
}
