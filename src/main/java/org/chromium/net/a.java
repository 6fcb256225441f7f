/*
 * Sorts Cronet provider entries so that the Fallback-Cronet-Provider goes last and the rest run
 * from highest to lowest version.
 */
package org.chromium.net;

import java.util.Comparator;

import unnamed.ProviderEntry;

public final class a implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {

        ProviderEntry entry = (ProviderEntry) obj;
        ProviderEntry entry2 = (ProviderEntry) obj2;
        if ("Fallback-Cronet-Provider".equals(entry.provider.getName())) {
            return 1;
        }
        if ("Fallback-Cronet-Provider".equals(entry2.provider.getName())) {
            return -1;
        }
        // Negating the version comparison reverses its order, so newer versions sort first.
        return -CronetEngine.Builder.compareVersions(entry.provider.getVersion(), entry2.provider.getVersion());
    }
}
