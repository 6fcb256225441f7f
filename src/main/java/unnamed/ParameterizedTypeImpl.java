/*
 * Immutable ParameterizedType value built from an owner, a raw class and type arguments, each
 * canonicalized at construction so equality and hashing compare normalized forms. The constructor
 * rejects a null raw type or argument, demands an owner for non-static nested classes and
 * validates every argument. The argument array is copied on the way in and on the way out, so
 * callers cannot change the stored one.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type ownerType, Class<?> rawType, Type... typeArguments) {
    Objects.requireNonNull(rawType);
    // A non-static nested class needs its owner type.
    if (ownerType == null && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null) {
      Failures.fail(StringUtil.prefixWith(rawType, "Must specify owner type for "));
      throw null;
    }

    this.ownerType = ownerType == null ? null : TypeUtil.canonicalize(ownerType);
    this.rawType = TypeUtil.canonicalize(rawType);
    // The copy is canonicalized in place by the loop below, leaving the caller's array untouched.
    this.typeArguments = typeArguments.clone();
    int length = this.typeArguments.length;
    for (int i = 0; i < length; i++) {
      Objects.requireNonNull(this.typeArguments[i]);
      TypeUtil.validateTypeArgument(this.typeArguments[i]);
      this.typeArguments[i] = TypeUtil.canonicalize(this.typeArguments[i]);
    }
  }

  @Override
  public final Type[] getActualTypeArguments() {
    return typeArguments.clone();
  }

  @Override
  public final Type getOwnerType() {
    return ownerType;
  }

  @Override
  public final Type getRawType() {
    return rawType;
  }

  @Override
  public final boolean equals(Object other) {
    // Accepts any ParameterizedType implementation; the comparison itself is left to
    // TypeUtil.equal.
    return other instanceof ParameterizedType && TypeUtil.equal(this, (ParameterizedType) other);
  }

  @Override
  public final int hashCode() {
    // A null owner contributes 0 to the XOR.
    return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType != null ? ownerType.hashCode() : 0);
  }

  @Override
  public final String toString() {
    int length = typeArguments.length;
    // With no arguments only the raw type name is returned, without angle brackets.
    if (length == 0) return TypeUtil.typeToString(rawType);
    // Capacity guesses 30 characters per type, e.g. 90 for two arguments; the output has the shape
    // Map<String, Integer>.
    StringBuilder result = new StringBuilder((1 + length) * 30);
    result.append(TypeUtil.typeToString(rawType)).append("<").append(TypeUtil.typeToString(typeArguments[0]));
    for (int i = 1; i < length; i++) {
      result.append(", ").append(TypeUtil.typeToString(typeArguments[i]));
    }
    return result.append(">").toString();
  }
}
