/*
 * Mutable holder of the key id, secret and security token that the uploader reads to sign each
 * request.
 */
package app.vod.upload.model;

/**
 * The temporary (STS) credentials an upload is signed with.
 */
public class AuthInfo {
    /**
     * Sent in the clear in the Authorization header, next to the signature.
     */
    private String accessKeyId;
    /**
     * Used only as the HMAC key; the uploader never sends it.
     */
    private String accessKeySecret;
    /**
     * If this is null, the uploader sends and signs an empty token.
     */
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
