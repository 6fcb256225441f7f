/*
 * Contract for components that build an object from a Context and list their dependencies.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer {

    Object create(Context context);

    List dependencies();
}
