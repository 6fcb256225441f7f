/*
 * Abstract base that passes zero to BaseHandle and exposes a zero default flag constant.
 */
package unnamed;

public abstract class BaseTracker extends BaseHandle implements Lifecycle{
	
	protected BaseTracker() {
		super(0);
		
	}
	
	
	public static final int defaultFlags;
	static {
		defaultFlags = 0;
	}
	
}
