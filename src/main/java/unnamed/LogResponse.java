/*
 * Parses a JSON response into the wait time before the next request and wraps that number as a
 * value object.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
  public final long waitMillis;

  public LogResponse(long waitMillis) {
    this.waitMillis = waitMillis;
  }

  public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
    JsonReader jsonReader = new JsonReader(bufferedReader);
    try {
      jsonReader.beginObject();
      // Fields are scanned in order and the first nextRequestWaitMillis wins; later fields are
      // never read. Example: {"a":1,"nextRequestWaitMillis":"500"} skips a and returns 500.
      while (jsonReader.hasNext()) {
        if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
          // The wait may arrive quoted or as a bare number. A non-numeric string throws
          // NumberFormatException, not IOException.
          if (jsonReader.peek() == JsonToken.STRING) {
            long j = Long.parseLong(jsonReader.nextString());
            return new LogResponse(j);
          }
          long nextLong = jsonReader.nextLong();
          return new LogResponse(nextLong);
        }
        jsonReader.skipValue();
      }
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // Runs on every exit path, including the early returns, and closes the wrapped reader as
      // well.
      jsonReader.close();
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LogResponse) {
      return this.waitMillis == ((LogResponse) obj).waitMillis;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long j = this.waitMillis;
    // Folds the high and low halves of the long, then xors with 1000003, so a waitMillis of 5
    // gives 5 ^ 1000003 = 1000006.
    return ((int) (j ^ (j >>> 32))) ^ 1000003;
  }

  @Override
  public final String toString() {
    return NumberText.appendAndBuild(new StringBuilder("LogResponse{nextRequestWaitMillis="), this.waitMillis, "}");
  }
}
