package unnamed;

public interface ReactivePublisher extends Publisher {}
