/*
 * Wraps a serial descriptor to mark it nullable. Every structural query goes to the wrapped
 * descriptor, while isNullable always returns true and the serial name gains a trailing '?'. The
 * name and the element-name set are computed once in the constructor. Equality and hash depend
 * only on the wrapped descriptor, so two wrappers around equal delegates are equal.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableSerialDescriptor implements SerialDescriptor, ElementNamesHolder {

    public final SerialDescriptor delegate;
    public final String serialName;
    public final Set elementNames;

    public NullableSerialDescriptor(SerialDescriptor delegate) {
        // getClass() throws NullPointerException on a null delegate before any field is set.
        delegate.getClass();
        this.delegate = delegate;
        // A delegate named "User" yields "User?".
        this.serialName = delegate.getSerialName() + '?';
        // Computed once here and returned unchanged by every getElementNames call.
        this.elementNames = BoundaryProxy.cachedElementNames(delegate);
    }

    @Override
    public final Set getElementNames() {
        return this.elementNames;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final int getElementIndex(String str) {
        // Rejects a null name with NullPointerException before delegating.
        str.getClass();
        return this.delegate.getElementIndex(str);
    }

    @Override
    public final int getElementsCount() {
        return this.delegate.getElementsCount();
    }

    @Override
    public final String getElementName(int i) {
        return this.delegate.getElementName(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullableSerialDescriptor)) {
            return false;
        }
        SerialDescriptor otherDelegate = ((NullableSerialDescriptor) obj).delegate;
        // Only the delegates are compared; the serial name needs no check since it is derived from
        // the delegate.
        if (!Checks.areEqual(this.delegate, otherDelegate)) {
            return false;
        }
        return true;
    }

    @Override
    public final List getElementAnnotations(int i) {
        return this.delegate.getElementAnnotations(i);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final SerialKind getKind() {
        return this.delegate.getKind();
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals, and differs from the delegate's own hash unless that hash
        // is 0.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.delegate.isElementOptional(i);
    }

    @Override
    public final boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public final String toString() {
        // Uses the delegate's toString, not the cached serial name.
        return this.delegate + "?";
    }
}
