/*
 * A chained future whose function returns another future instead of a plain value. doTransform
 * applies the function and rejects a null result with a message. setResult then hands the returned
 * future to setFuture, so this future completes with it.
 */
package unnamed;

public final class AsyncFunctionFuture extends TransformFutureBase {
    @Override
    public final void setResult(Object obj) {
        setFuture((ChainableFuture) obj);
    }

    @Override
    public final Object doTransform(Object obj, Object input) {
        AsyncTransformFunction function = (AsyncTransformFunction) obj;
        ChainableFuture future = function.apply(input);
        // A null return fails here with the formatted message instead of being chained.
        NullChecks.checkNotNull("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", future, function);
        return future;
    }

    public AsyncFunctionFuture(ChainableFuture inputFuture, Object function) {
        super(inputFuture, function);
    }
}
