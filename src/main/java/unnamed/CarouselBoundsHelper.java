/*
 * Maps a CarouselLayoutManager's fields onto the bound and padding getters of
 * OrientationBoundsHelper, and the strategy value picks which fields each getter reads. Strategy 0
 * is one case and every other value shares a second case. The constructor passes the superclass 0
 * when strategy is 1 and 1 otherwise, always with 3.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselBoundsHelper extends OrientationBoundsHelper {
    public final CarouselLayoutManager layoutManager;

    public CarouselBoundsHelper(CarouselLayoutManager carouselLayoutManager, int strategy) {
        // The flag given to the superclass is the reverse of strategy 1. Strategy 1 gives 0, and
        // strategy 0 or any other value gives 1.
        super(strategy == 1 ? 0 : 1, 3);
        this.strategy = strategy;
        this.layoutManager = carouselLayoutManager;
    }
    public final int strategy;

    @Override
    public final int getEndBound() {
        // Strategy 0 returns field n minus F(). Every other strategy returns n unchanged.
        switch (this.strategy) {
            case 0:
                androidx.recyclerview.widget.l manager = this.layoutManager;
                return manager.n - manager.F();
            default:
                return this.layoutManager.n;
        }
    }

    @Override
    public final int getEndPadding() {
        // End padding is zero for strategy 0. Start padding is zero for the other strategies, so
        // each strategy has padding on only one side.
        switch (this.strategy) {
            case 0:
                return 0;
            default:
                return this.layoutManager.G();
        }
    }

    @Override
    public final int getFirstVisiblePosition() {
        switch (this.strategy) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // Gives 0 whenever D0() is false, so n is reported only while D0() holds.
                if (!carouselLayoutManager.D0()) {
                    return 0;
                }
                return carouselLayoutManager.n;
        }
    }

    @Override
    public final int getStartBound() {
        // This mirrors getEndBound the other way round. Strategy 0 returns o as it is, and other
        // strategies subtract D() from o.
        switch (this.strategy) {
            case 0:
                return this.layoutManager.o;
            default:
                androidx.recyclerview.widget.l manager = this.layoutManager;
                return manager.o - manager.D();
        }
    }

    @Override
    public final int getStartPadding() {
        switch (this.strategy) {
            case 0:
                return this.layoutManager.E();
            default:
                return 0;
        }
    }
}
