/*
 * Receives parser events: the seek map, each track's format and output, seeks with flags and a
 * time, seekability, and the end of input.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

public interface MediaSampleListener {

  void onSeekMap(SeekMap seekMap) throws ParserException;

  void onTrack(Format format, TrackOutput trackOutput);

  void onEnd();

  void onSeek(int flags, long timeUs);

  void setSeekable(boolean seekable);
}
