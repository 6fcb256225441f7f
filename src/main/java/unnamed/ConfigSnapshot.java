/*
 * Immutable value object holding a tag and five info parts, compared field by field in equals and
 * hashed from all parts but extras. The public final fields are set once in the constructor, whose
 * argument order differs from the field order.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ConfigSnapshot {
    public final String tag;
    public final HeaderConfig headers;
    public final SizeInfo sizeInfo;
    public final TimingInfo timing;
    public final RangeInfo rangeInfo;
    public final ExtrasInfo extras;

    public ConfigSnapshot(String str, RangeInfo rangeInfo, HeaderConfig headerConfig, SizeInfo sizeInfo, TimingInfo timingInfo, ExtrasInfo extrasInfo) {
        this.tag = str;
        this.headers = headerConfig;
        this.sizeInfo = sizeInfo;
        this.timing = timingInfo;
        this.rangeInfo = rangeInfo;
        this.extras = extrasInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigSnapshot)) {
            return false;
        }
        ConfigSnapshot other = (ConfigSnapshot) obj;
        // tag, headers, timing and extras go through AudioDeviceMatcher.areEqual, while rangeInfo
        // and sizeInfo call equals directly, so a null rangeInfo or sizeInfo on this object throws
        // NullPointerException here.
        if (!AudioDeviceMatcher.areEqual(this.tag, other.tag) || !this.rangeInfo.equals(other.rangeInfo) || !AudioDeviceMatcher.areEqual(this.headers, other.headers) || !this.sizeInfo.equals(other.sizeInfo) || !AudioDeviceMatcher.areEqual(this.timing, other.timing)) {
            return false;
        }
        return AudioDeviceMatcher.areEqual(this.extras, other.extras);
    }

    @Override
    public final int hashCode() {
        // Hash is (((((tag*31+headers)*31+size)*31+range)*31+timing)*31, with a null headers
        // contributing 0; tag, sizeInfo, rangeInfo and timing must be non-null or this throws.
        int hashCode = this.tag.hashCode() * 31;
        HeaderConfig headerConfig = this.headers;
        int hashCode2 = (hashCode + (headerConfig != null ? headerConfig.hashCode() : 0)) * 31;
        int hashCode3 = (this.sizeInfo.hashCode() + hashCode2) * 31;
        int hashCode4 = (this.rangeInfo.hashCode() + hashCode3) * 31;
        int hashCode5 = (this.timing.hashCode() + hashCode4) * 31;
        // Only checks that extras is non-null, throwing NullPointerException otherwise; leaving
        // extras out of the hash still gives equal objects equal hashes.
        this.extras.getClass();
        return hashCode5;
    }

    static {
        TimestampHolder timestamps = new TimestampHolder();
        new SettingsBuilder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableSeq emptySeq = Sequences.EMPTY;
        ImmutableMapping emptyMapping = ImmutableMapping.EMPTY;
        SizeInfoBuilder sizeInfoBuilder = new SizeInfoBuilder();
        ExtrasInfo emptyExtras = ExtrasInfo.EMPTY;
        new RangeInfo(timestamps);
        new SizeInfo(sizeInfoBuilder);
        TimingInfo emptyTiming = TimingInfo.EMPTY;
        MapUtils.of(0, 1, 2, 3, 4);
        AudioDeviceMatcher.fieldKey(5);
    }
}
