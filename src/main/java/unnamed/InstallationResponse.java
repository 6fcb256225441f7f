/*
 * Immutable value holding a uri, fid, refresh token, auth token and an int response code, with
 * value-based equality, hashing and a readable string. The four references are compared
 * null-safely. The code uses zero as its own value that equals only zero, while non-zero codes are
 * compared and hashed through AnchorType.
 */
package unnamed;

public final class InstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final int responseCode;

    public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationResponse) {
            InstallationResponse other = (InstallationResponse) obj;
            String uri = this.uri;
            // Each nullable field matches when both sides are null or equals holds. Any mismatch
            // falls through to return false.
            if (uri == null ? other.uri == null : uri.equals(other.uri)) {
                String fid = this.fid;
                if (fid == null ? other.fid == null : fid.equals(other.fid)) {
                    String refreshToken = this.refreshToken;
                    if (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken)) {
                        AuthToken authToken = this.authToken;
                        if (authToken == null ? other.authToken == null : authToken.equals(other.authToken)) {
                            int code = this.responseCode;
                            int otherCode = other.responseCode;
                            // A zero code matches only another zero, so 0 against 1 is unequal.
                            // For non-zero codes, AnchorType.matches decides.
                            if (code == 0) {
                                if (otherCode == 0) {
                                    return true;
                                }
                            } else if (AnchorType.matches(code, otherCode)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String uri = this.uri;
        int codeHash = 0;
        // Starts from the first field's hash XOR 1000003, then multiplies by 1000003 after each
        // XOR; a null field contributes 0.
        int hash1 = ((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003;
        String fid = this.fid;
        int hash2 = (hash1 ^ (fid == null ? 0 : fid.hashCode())) * 1000003;
        String refreshToken = this.refreshToken;
        int hash3 = (hash2 ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        AuthToken authToken = this.authToken;
        int hash4 = (hash3 ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        int code = this.responseCode;
        // A zero code contributes 0 to the hash; any other code contributes
        // AnchorType.ordinal(code).
        if (code != 0) {
            codeHash = AnchorType.ordinal(code);
        }
        return hash4 ^ codeHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallationResponse{uri=");
        sb.append(this.uri);
        sb.append(", fid=");
        sb.append(this.fid);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", responseCode=");
        int code = this.responseCode;
        // Code 1 prints OK and 2 prints BAD_CONFIG; any other value, including 0, prints null.
        sb.append(code != 1 ? code != 2 ? "null" : "BAD_CONFIG" : "OK");
        sb.append("}");
        return sb.toString();
    }
}
