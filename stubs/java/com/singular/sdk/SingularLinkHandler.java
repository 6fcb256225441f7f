// Stand-in for the Singular SDK (com.singular.sdk, not served): the callback that receives a
// resolved Singular link.
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}
