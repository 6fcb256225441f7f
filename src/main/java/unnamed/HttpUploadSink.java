/*
 * An upload sink bound to one HTTP request and its HttpURLConnection, built on the executor,
 * upload executor and data source passed to UploadSinkBase. A provider error fails the request
 * with a CallbackExceptionImpl that wraps the original exception. closed starts false;
 * outputStream and channel start null and are not assigned here.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.impl.CallbackExceptionImpl;

public final class HttpUploadSink extends UploadSinkBase {
	public final HttpUrlRequest request;
	public final AtomicBoolean closed;
	public OutputStream outputStream;
	public WritableByteChannel channel;
	public final HttpURLConnection connection;

	public HttpUploadSink(HttpUrlRequest request, Executor executor, UploadExecutor sink, HttpURLConnection connection, UploadDataSource progress) {
		super(executor, sink, progress);
		this.closed = new AtomicBoolean(false);
		this.request = request;
		this.connection = connection;
	}

	@Override // UploadSinkBase
	public final void onProviderError(Exception e) {
		this.request.failWith(new CallbackExceptionImpl("Exception received from UploadDataProvider", e));
	}
}
