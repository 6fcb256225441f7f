/*
 * Time mark holding a monotonic clock reading. plus measures elapsed time from a mark to now,
 * compareTo orders marks by their saturating difference, and equals and hashCode use the raw
 * reading.
 */
package unnamed;

public final class ValueTimeMark implements TimeMarker, Comparable {
   public final long reading;

   public ValueTimeMark(long reading) {
      this.reading = reading;
   }

   // Readings of Long.MAX_VALUE and Long.MIN_VALUE stand for infinite marks.
   public static long plus(long mark) {
      long now = MonotonicClock.read();
      // Subtracting 1 overflows Long.MIN_VALUE to Long.MAX_VALUE, and Long.MAX_VALUE keeps it
      // after or-ing 1, so this test matches exactly the two infinite readings. Finite marks give
      // now minus mark, saturating rather than overflowing.
      if ((mark - 1L | 1L) == Long.MAX_VALUE) {
         return DurationMath.negate(SaturatingMath.infiniteDuration(mark));
      } else {
         return SaturatingMath.saturatingDiff(now, mark);
      }
   }

   @Override
   public final int compareTo(Object other) {
      ValueTimeMark otherMark = (ValueTimeMark)other;
      long otherReading = otherMark.reading;
      int marker = MonotonicClock.marker;
      long reading = this.reading;
      long difference;
      // When the other mark is infinite, the result is zero for the same reading and otherwise the
      // negated infinite duration of the other's reading.
      if ((1L | otherReading - 1L) == Long.MAX_VALUE) {
         if (reading == otherReading) {
            DurationCompanion companion = DurationMath.companion;
            difference = 0L;
         } else {
            difference = DurationMath.negate(SaturatingMath.infiniteDuration(otherReading));
         }
      } else {
         difference = (reading - 1L | 1L) == Long.MAX_VALUE ? SaturatingMath.infiniteDuration(reading) : SaturatingMath.saturatingDiff(reading, otherReading);
      }

      // Only the sign matters: readings 100 and 40 differ by 60, so this mark compares greater.
      return DurationMath.compare(difference, 0L);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof ValueTimeMark) {
         long reading = this.reading;
         if (reading == ((ValueTimeMark)other).reading) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.reading);
   }

   @Override
   public final String toString() {
      return "ValueTimeMark(reading=" + this.reading + ')';
   }
}
