/*
 * Represents the outcome of one finished network request in Cronet's RequestFinishedInfo form. The
 * constructor fixes the URL, annotations, metrics source, finish reason, response info and any
 * exception, and the getters return them unchanged.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public abstract class FinishedRequestInfo extends RequestFinishedInfo {
   public final Collection annotations;
   public final CronetException exception;
   /**
    * Stored exactly as passed in, with no range check.
    */
   public final int finishedReason;
   public final Metrics source;
   public final UrlResponseInfo responseInfo;
   public final String url;

   public FinishedRequestInfo(String url, Collection annotations, Metrics source, int finishedReason, UrlResponseInfo responseInfo, CronetException exception) {
      this.url = url;
      this.annotations = annotations;
      this.source = source;
      this.finishedReason = finishedReason;
      this.responseInfo = responseInfo;
      this.exception = exception;
   }

   @Override
   public final Collection getAnnotations() {
      Collection list = this.annotations;
      // A null annotations collection is reported as the shared empty list, so callers can iterate
      // without a null check. The field itself still holds null.
      return list != null ? list : Collections.EMPTY_LIST;
   }

   @Override
   public final CronetException getException() {
      return this.exception;
   }

   @Override
   public final int getFinishedReason() {
      return this.finishedReason;
   }

   @Override
   public final UrlResponseInfo getResponseInfo() {
      return this.responseInfo;
   }

   @Override
   public final String getUrl() {
      return this.url;
   }
}
