package unnamed;

/**
 * A Throwable that carries a message plus an integer mode set at construction. fillInStackTrace
 * reads the mode to decide whether a stack trace is captured. Capturing a trace costs time, so
 * skipping it makes such throwables cheaper to create.
 */
public final class SwitchableThrowable extends Throwable {
    public final int mode;

    public SwitchableThrowable(String message, int mode) {
        super(message);
        this.mode = mode;
    }

    // Modes 0, 1 and 3 to 5 skip capturing the stack trace.
    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        switch (this.mode) {
            case 0:
                synchronized (this) {}
                return this;
            case 1:
                synchronized (this) {}
                return this;
            case 3:
                synchronized (this) {}
                return this;
            case 4:
                synchronized (this) {}
                return this;
            case 5:
                synchronized (this) {}
                return this;
            // Mode 2, and any mode not listed above, captures the stack trace through Throwable as
            // usual.
            default:
                return super.fillInStackTrace();
        }
    }
}
