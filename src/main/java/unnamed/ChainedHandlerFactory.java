/*
 * Creates one handler per request: with a delegate set, the delegate's handler is wrapped together
 * with this factory; with delegate null, a fallback handler that receives this factory is
 * returned.
 */
package unnamed;

public final class ChainedHandlerFactory extends RequestHandlerFactory {

	public final HandlerWrapper wrapper;
	public final RequestHandlerFactory delegate;

	public ChainedHandlerFactory(HandlerWrapper wrapper, RequestHandlerFactory delegate) {
		this.wrapper = wrapper;
		this.delegate = delegate;
	}

	@Override
	public RequestHandler create(HandlerArgs request, HandlerContext context) {
		RequestHandlerFactory factory = delegate;
		if (factory != null)
			return new WrappingHandler(this, factory.create(request, context));
		else
			return new FallbackHandler(this);
	}
}
