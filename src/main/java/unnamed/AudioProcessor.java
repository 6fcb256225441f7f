/*
 * Defines the contract for an audio stage: configure it with an input format, queue input buffers,
 * read output buffers, signal end of stream, then flush or reset.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {

    /**
     * A shared direct buffer with zero capacity, in native byte order.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    ByteBuffer getOutputBuffer();

    void queueInput(ByteBuffer inputBuffer);

    AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

    void queueEndOfStream();

    boolean isEnded();

    void flush();

    boolean isActive();

    void reset();

}
