/*
 * Writer that sends text to the Android verbose log under the GLSurfaceView tag one line at a
 * time: characters gather in a buffer, and each newline, flush or close logs and empties it.
 * Example: writing "ab\ncd" logs "ab" and keeps "cd" until the next newline or flush.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer
{
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public final void close()
    {
        logBuffer();
    }

    @Override
    public final void flush()
    {
        logBuffer();
    }

    public final void logBuffer()
    {
        StringBuilder buffer = this.buffer;
        // An empty buffer logs nothing, so consecutive newlines produce no blank entries.
        if (buffer.length() > 0)
        {
            Log.v("GLSurfaceView", buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public final void write(char[] chars, int offset, int length)
    {
        for (int i = 0; i < length; i++)
        {
            char c = chars[offset + i];
            if (c == '\n')
            {
                logBuffer();
            } else
            {
                buffer.append(c);
            }
        }
    }
}
