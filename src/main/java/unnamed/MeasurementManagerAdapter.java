/*
 * Hands an Android MeasurementManager to its parent wrapper unchanged, adding no behavior of its
 * own.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerAdapter extends MeasurementManagerWrapper {

  public MeasurementManagerAdapter(MeasurementManager measurementManager) {
    super(measurementManager);
  }
}
