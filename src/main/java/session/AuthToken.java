/*
 * Immutable pair of a token string and its expiration time, fixed at construction.
 */
package session;

public final class AuthToken {
    public final String token;
    public final long   expirationTime;

    public AuthToken(String token, long expirationTime) {
        this.token          = token;
        this.expirationTime = expirationTime;
    }
}
