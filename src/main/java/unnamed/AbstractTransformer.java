/*
 * Abstract base that adds nothing to the datatransport Transformer interface.
 */
package unnamed;

import com.google.android.datatransport.Transformer;

public abstract class AbstractTransformer implements Transformer {}
