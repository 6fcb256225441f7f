/*
 * Rates one video track of a SelectionGroup from this.format, the selection parameters and the
 * renderer support bits. The constructor derives every flag once, including limit checks, codec
 * rank, preferred MIME position and a support level of 0, 1 or 2 that getSupportLevel returns.
 * compareCandidates feeds these flags to a CompareChain in a fixed sequence. isCompatibleWith
 * requires a matching MIME value and matching decoder flags.
 */
package unnamed;

public final class VideoCandidate extends TrackCandidate {
    public final boolean allowAnyFormat;
    public final int bitrate;
    public final int codecRank;
    public final boolean hasValidDimensions;
    public final boolean isDefaultOrMain;
    public final boolean isFormatSupported;
    public final boolean isHardwareAccelerated;
    public final boolean isHighFrameRate;
    public final boolean isSoftwareDecoder;
    public final SelectionParameters parameters;
    public final int pixelCount;
    public final int preferredIndex;
    public final int roleScore;
    public final int supportLevel;
    public final boolean withinLimits;

    public VideoCandidate(int rendererIndex, SelectionGroup group, int trackIndex, SelectionParameters parameters, int support, int mixedSupport, boolean requireBitrate) {
        super(rendererIndex, group, trackIndex);
        this.parameters = parameters;
        boolean allowMixed = parameters.allowMixedDecoderSupport;
        ReadOnlyList preferredMimeTypes = parameters.preferredMimeTypes;
        // The 0x10 support bit always counts toward level 2, and the 0x08 bit also counts when
        // allowMixedDecoderSupport is set.
        int adaptiveSupportMask = allowMixed ? 24 : 16;
        this.allowAnyFormat = false;
        boolean withinLimits = false;
        // This is computed only when requireBitrate is true, and stays false otherwise. Each of s,
        // t, u and i passes when it is -1 or does not exceed maxWidth, maxHeight, maxFrameRate and
        // maxBitrate in turn, so an s of 1920 against a maxWidth of 1280 fails.
        if (requireBitrate) {
            androidx.media3.common.b format = this.format;
            withinLimits = (format.s == -1 || format.s <= parameters.maxWidth)
                    && (format.t == -1 || format.t <= parameters.maxHeight)
                    && (format.u == -1.0f || format.u <= parameters.maxFrameRate)
                    && (format.i == -1 || format.i <= parameters.maxBitrate);
        }
        this.withinLimits = withinLimits;
        boolean hasValidDimensions = false;
        // This uses the same shape of check, but each value only needs to be -1 or non-negative.
        if (requireBitrate) {
            androidx.media3.common.b format = this.format;
            hasValidDimensions = (format.s == -1 || format.s >= 0)
                    && (format.t == -1 || format.t >= 0)
                    && (format.u == -1.0f || format.u >= 0.0f)
                    && (format.i == -1 || format.i >= 0);
        }
        this.hasValidDimensions = hasValidDimensions;
        this.isFormatSupported = FormatSupport.isFormatSupported(support, false);
        androidx.media3.common.b format = this.format;
        float frameRate = format.u;
        // -1 never counts, so a u of 5 gives false and a u of 30 gives true.
        this.isHighFrameRate = frameRate != -1.0f && frameRate >= 10.0f;
        this.bitrate = format.i;
        if (format.s != -1 && format.t != -1) {
            this.pixelCount = format.s * format.t;
        } else {
            this.pixelCount = -1;
        }
        int roleFlags = format.f;
        FormatOrdering ordering = VideoSelection.FORMAT_ORDERING;
        int preferredIndex = Integer.MAX_VALUE;
        this.roleScore = roleFlags != 0 && roleFlags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
        int flags = this.format.f;
        // This is true when f is 0 or has bit 0x1 set, so an f of 2 gives false.
        this.isDefaultOrMain = flags == 0 || (flags & 1) != 0;
        // Finds the first position in preferredMimeTypes that equals m, or keeps
        // Integer.MAX_VALUE; m of video/avc against [video/hevc, video/avc] gives 1.
        for (int index = 0; index < preferredMimeTypes.size(); index++) {
            String mimeType = this.format.m;
            if (mimeType != null && mimeType.equals(preferredMimeTypes.get(index))) {
                preferredIndex = index;
                break;
            }
        }
        this.preferredIndex = preferredIndex;
        // isHardwareAccelerated needs exactly 0x80 among the 0x180 bits, so 0x180 itself gives
        // false.
        this.isHardwareAccelerated = (support & 0x180) == 128;
        this.isSoftwareDecoder = (support & 0x40) == 64;
        androidx.media3.common.b selected = this.format;
        String mimeType = selected.m;
        int rank;
        if (mimeType != null) {
            // The string switch matches exactly, and any unlisted or null MIME type ranks 0.
            switch (mimeType) {
                case "video/dolby-vision":
                    rank = 5;
                    break;
                case "video/av01":
                    rank = 4;
                    break;
                case "video/hevc":
                    rank = 3;
                    break;
                case "video/avc":
                    rank = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    rank = 2;
                    break;
                default:
                    rank = 0;
                    break;
            }
        } else {
            rank = 0;
        }
        this.codecRank = rank;
        boolean inLimits = this.withinLimits;
        SelectionParameters parameters2 = this.parameters;
        // Level 0 when f has bit 0x4000, support fails under allowExceedingCapabilities, or limits
        // fail without allowExceedingConstraints. Otherwise 2 needs strict support, valid
        // dimensions, within limits, i not -1 and a bit of adaptiveSupportMask, else 1.
        this.supportLevel = (selected.f & 0x4000) == 0
                && FormatSupport.isFormatSupported(support, parameters2.allowExceedingCapabilities)
                && (inLimits || parameters2.allowExceedingConstraints)
                ? (FormatSupport.isFormatSupported(support, false) && this.hasValidDimensions && inLimits
                        && selected.i != -1 && (adaptiveSupportMask & support) != 0 ? 2 : 1)
                : 0;
    }

    public static int compareCandidates(VideoCandidate v1, VideoCandidate v2) {
        // The chain receives support, roleScore, the default flag, frame rate, limits, dimensions
        // and preferred index (through IndexOrdering), in that order, followed by the two decoder
        // flags.
        CompareChain chain = CompareChain.START.compareFalseFirst(v1.isFormatSupported, v2.isFormatSupported).compare(v1.roleScore, v2.roleScore).compareFalseFirst(v1.isDefaultOrMain, v2.isDefaultOrMain).compareFalseFirst(v1.isHighFrameRate, v2.isHighFrameRate).compareFalseFirst(v1.withinLimits, v2.withinLimits).compareFalseFirst(v1.hasValidDimensions, v2.hasValidDimensions).compareUsing(v1.preferredIndex, v2.preferredIndex, IndexOrdering.INSTANCE);
        boolean hardware = v1.isHardwareAccelerated;
        CompareChain chain1 = chain.compareFalseFirst(hardware, v2.isHardwareAccelerated);
        boolean software = v1.isSoftwareDecoder;
        CompareChain chain2 = chain1.compareFalseFirst(software, v2.isSoftwareDecoder);
        // codecRank joins the chain only when v1 has both decoder flags set; v2's flags are not
        // checked here.
        if (hardware && software) {
            chain2 = chain2.compare(v1.codecRank, v2.codecRank);
        }
        return chain2.result();
    }

    @Override // unnamed.TrackCandidate
    public final int getSupportLevel() {
        return this.supportLevel;
    }

    @Override // unnamed.TrackCandidate
    public final boolean isCompatibleWith(TrackCandidate candidate) {
        VideoCandidate videoCandidate = (VideoCandidate) candidate;
        // allowAnyFormat is always false, so the m values must pass AudioDeviceMatcher.areEqual;
        // candidate must also be a VideoCandidate, or the cast throws.
        if (!this.allowAnyFormat && !AudioDeviceMatcher.areEqual(this.format.m, videoCandidate.format.m)) {
            return false;
        }
        if (this.isHardwareAccelerated != videoCandidate.isHardwareAccelerated || this.isSoftwareDecoder != videoCandidate.isSoftwareDecoder) {
            return false;
        }
        return true;
    }
}
