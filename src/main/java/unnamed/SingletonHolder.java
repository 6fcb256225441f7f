package unnamed;

import java.util.HashMap;

/**
 * Holds a fixed value, a fresh object by default, and always returns it
 * from {@code getValue()}.
 */
public final class SingletonHolder implements Supplier2 {


    public static Result2 create(RequestSpec requestSpec) {
        new MultiRoleHelper(13);
        new HashMap<>();
        throw null;
    }

    public final Object value;

    public SingletonHolder() {
        this.value = new Object();
    }

    public SingletonHolder(Object object) {
        this.value = object;
    }

    @Override
    public Object getValue() {
        return value;
    }

}
