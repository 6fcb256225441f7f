package unnamed;

import com.inmobi.media.Md;
import com.inmobi.media.Nk;

/** Will switch on an int parameter to decide which boolean supplier method to call */
public final class SwitchingBooleanSupplier implements ValueSupplier2 {

  public final int index;
  public final Md signalSource;

  /**
   * Creates a SwitchingBooleanSupplier which will decide on which boolean supplier method to call
   * based on the value of the provided int parameter
   *
   * @param signalSource The object passed to the selected method
   * @param index The parameter used to decide which method to call
   */
  public SwitchingBooleanSupplier(Md signalSource, int index) {
    this.index = index;
    this.signalSource = signalSource;
  }

  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return Nk.a(signalSource);
      case 1:
        return com.inmobi.media.o6.a(signalSource);
      case 2:
        return com.inmobi.media.yd.a(signalSource);
      default:
        return com.inmobi.media.z3.a(signalSource);
    }
  }
}
