/*
 * Declares a single abstract hook that subclasses implement to supply a ProvidedValue.
 */
package unnamed;

public abstract class ProviderBase
{
    public abstract ProvidedValue provide();
}
