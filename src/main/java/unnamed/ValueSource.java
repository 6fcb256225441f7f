package unnamed;

public interface ValueSource {

    Object getValue() ;

    Subscription getSubscription();
}
