/*
 * Reports a data source's transfer progress to registered bandwidth meters, which add up byte
 * counts and turn each finished sample into a bitrate estimate. transferStarted stores the request
 * and, for network sources, starts a meter's sample clock when its stream count leaves zero.
 * bytesTransferred adds to the open sample. transferEnded closes the sample, feeds the sampler,
 * decrements the count and clears the stored request. Calls must come in start, bytes, end order,
 * because transferEnded checks that the stream count is positive. Each meter is changed only while
 * locked on itself, so concurrent updates from trackers sharing a meter don't interleave.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public abstract class AbstractTransferTracker implements StreamSource {

    /**
     * Only when this is true do the callbacks change any meter; a non-network tracker still loops
     * over the listeners but leaves them untouched.
     */
    public final boolean isNetwork;

    /**
     * Kept in step with listenerCount by addListener; the callbacks loop up to that count rather
     * than the list size.
     */
    public final ArrayList listeners;
    public DataRequest dataSpec;
    public int listenerCount;

    public AbstractTransferTracker(boolean isNetwork) {
        this.isNetwork = isNetwork;

        listeners = new ArrayList(1);
    }

    @Override
    public final void addListener(BandwidthEstimator listener) {
        // Forces a NullPointerException for a null listener before anything is stored.
        listener.getClass();
        // A duplicate registration is ignored, so a meter registered twice still counts each byte
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listenerCount++;
        }
    }

    public final void bytesTransferred(int bytes) {
        DataRequest spec = dataSpec;
        int sdkVersion = PlatformInfo.sdkVersion;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator meter = (BandwidthEstimator) listeners.get(i);
            boolean network = isNetwork;

            synchronized (meter) {
                if (network) {
                    int flags = spec.flags;
                    meter.sampleBytesTransferred += bytes;
                }
            }
        }
    }

    public final void transferEnded() {
        DataRequest spec = dataSpec;
        int sdkVersion = PlatformInfo.sdkVersion;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator meter = (BandwidthEstimator) listeners.get(i);
            boolean network = isNetwork;

            synchronized (meter) {
                if (network) {
                    int flags = spec.flags;
                    // Fails when no matching transferStarted raised the stream count first.
                    Conditions.checkState(meter.streamCount > 0);
                    meter.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Sample length runs from sampleStartTimeMs to now and is narrowed to int.
                    int sampleElapsedTimeMs = (int) (elapsedRealtime - meter.sampleStartTimeMs);
                    meter.totalElapsedTimeMs += (long) sampleElapsedTimeMs;
                    meter.totalBytesTransferred += meter.sampleBytesTransferred;
                    // With zero elapsed time no sample is recorded and the sample counters are not
                    // reset, which also avoids dividing by zero.
                    if (sampleElapsedTimeMs > 0) {
                        // Weight is the square root of the bytes and the rate is in bits per
                        // second: 250000 bytes over 1000 ms gives weight 500 and 250000 * 8000 /
                        // 1000 = 2000000.
                        meter.bitrateSampler.addSample((int) Math.sqrt((double) meter.sampleBytesTransferred), (((float) meter.sampleBytesTransferred) * 8000.0f) / ((float) sampleElapsedTimeMs));
                        // The estimate is only refreshed once 2000 ms or 524288 bytes (512 KiB)
                        // have been seen in total; before that bitrateEstimate keeps its previous
                        // value.
                        if (meter.totalElapsedTimeMs >= 2000 || meter.totalBytesTransferred >= 524288) {
                            meter.bitrateEstimate = (long) meter.bitrateSampler.estimate();
                        }
                        meter.notifySample(meter.sampleBytesTransferred, meter.bitrateEstimate, sampleElapsedTimeMs);
                        // The next sample starts where this one ended.
                        meter.sampleStartTimeMs = elapsedRealtime;
                        meter.sampleBytesTransferred = 0;
                    }
                    meter.streamCount--;
                }
            }
        }
        this.dataSpec = null;
    }

    public final void onTransferInitializing() {
        for (int i = 0; i < listenerCount; i++) {
            ((BandwidthEstimator) listeners.get(i)).getClass();
        }
    }

    public final void transferStarted(DataRequest dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator meter = (BandwidthEstimator) listeners.get(i);
            boolean network = isNetwork;

            synchronized (meter) {
                if (network) {
                    // The clock starts only for the first open stream, so overlapping transfers
                    // share one sample.
                    if (meter.streamCount == 0) {
                        meter.clock.getClass();
                        meter.sampleStartTimeMs = SystemClock.elapsedRealtime();
                    }
                    meter.streamCount++;
                }
            }
        }
    }
}
