/*
 * Holds a date-format helper and a random helper for VAST code. Both are checked with
 * Objects.requireNonNull when the object is built, and the final fields are never reassigned.
 */
package unnamed;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

public final class VastUtils {

  public final DateFormatUtils dateFormatUtils;
  public final RandomUtils randomUtils;

  public VastUtils(DateFormatUtils dateFormatUtils, RandomUtils randomUtils) {
    this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
    this.randomUtils = Objects.requireNonNull(randomUtils);
  }
}
