/*
 * Base for mutable property references that forward getDelegate to their reflected callable;
 * invoke reads the property through get.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends PropertyReferenceBase implements MutablePropertyType {
    public abstract void set(Object obj);

    @Override
    public Object getDelegate() {
        // getReflected() is cast to ReflectivePropertyBase, so a reflected callable of another
        // type throws ClassCastException.
        return ((ReflectivePropertyBase) getReflected()).getDelegate();
    }

    @Override
    public PropertyGetter getGetter() {
        ((ReflectivePropertyBase) getReflected()).getGetter();
        return null;
    }

    public PropertySetter getSetter() {
        ((ReflectivePropertyBase) getReflected()).getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }

    /**
     * Returns this as its own reflected form; ReflectionSupport.factory.getClass() throws
     * NullPointerException if the factory is null.
     */
    @Override
    public ReflectedCallable computeReflected() {
        ReflectionSupport.factory.getClass();
        return this;
    }

    public ReflectivePropertyBase(Object obj, Class clazz, String str, String str2, int i) {
        super(obj, clazz, str, str2, i);
    }
}
