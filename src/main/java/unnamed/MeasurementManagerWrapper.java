/*
 * Adds no behaviour of its own; it passes the given MeasurementManager unchanged to the base class
 * constructor.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public class MeasurementManagerWrapper extends BaseMeasurementManager {
  public MeasurementManagerWrapper(MeasurementManager iface) {
    super(iface);
  }
}
