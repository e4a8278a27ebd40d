/*
 * Immutable value holding four references and an integer response code. equals compares the fields
 * with null-safe checks and hashCode combines the same fields, so instances can serve as map keys.
 */
package unnamed;

public final class InstallationResponse {
    public final String uri;
    public final String uriSuffix;
    public final String refreshToken;
    public final AuthToken authToken;
    public final int responseCode;

    public InstallationResponse(String uri, String uriSuffix, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.uriSuffix = uriSuffix;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof InstallationResponse) {
            InstallationResponse that = (InstallationResponse) object;
            // A response code of 0 matches only another 0; other codes are compared through
            // StringUtils.sameValue.
            return (this.uri == null ? that.uri == null : this.uri.equals(that.uri)) && (this.uriSuffix == null ? that.uriSuffix == null : this.uriSuffix.equals(that.uriSuffix)) && (this.refreshToken == null ? that.refreshToken == null : this.refreshToken.equals(that.refreshToken)) && (this.authToken == null ? that.authToken == null : this.authToken.equals(that.authToken)) && (this.responseCode == 0 ? that.responseCode == 0 : StringUtils.sameValue(this.responseCode, that.responseCode));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in the next field's hash and multiplies by 1000003; null fields add 0.
        // The response code is XORed in last through StringUtils.code, and adds 0 when it is 0.
        int hash = ((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003;
        hash = (hash ^ (uriSuffix == null ? 0 : uriSuffix.hashCode())) * 1000003;
        hash = (hash ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        hash = (hash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        return hash ^ (responseCode != 0 ? StringUtils.code(responseCode) : 0);
    }

    @Override
    public String toString() {
        // A code of 2 prints as BAD_CONFIG, and codes other than 1 and 2 print as null.
        return "InstallationResponse{uri=" + uri + "" + uriSuffix + ", refreshToken=" + refreshToken + ", authToken=" + authToken + ", responseCode=" + (responseCode != 1 ? responseCode != 2 ? "null" : "BAD_CONFIG" : "") + "}";
    }
}
