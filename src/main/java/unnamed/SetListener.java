/*
 * Callback interface that receives a Set through its one method.
 */
package unnamed;

import java.util.Set;

public interface SetListener {

	void onSetChanged(Set newSet) ;
}
