/*
 * Holds the result of a DNS query but keeps only the secondary response. The address, query method
 * and primary response are checked with requireNonNull and then dropped, and toString returns the
 * secondary response's text.
 */
package unnamed;

import com.smaato.sdk.core.dns.DnsQueryResult;
import com.smaato.sdk.core.util.Objects;

import java.net.InetAddress;

public final class DnsResult {
    public final DnsMessage secondaryResponse;

    public DnsResult(final InetAddress address,
              final DnsQueryResult.QueryMethod queryMethod,
              final DnsMessage primaryResponse,
              final DnsMessage secondaryResponse) {
        Objects.requireNonNull(queryMethod);
        Objects.requireNonNull(primaryResponse);
        this.secondaryResponse = Objects.requireNonNull(secondaryResponse);
        Objects.requireNonNull(address);
    }

    @Override
    public final String toString() {
        return secondaryResponse.toString();
    }
}
