/*
 * Contract for setting the account name, reading or requesting scopes, and checking or ending the
 * connection.
 */
package app.auth;

import callbacks.AuthCallbacks;
import java.util.Set;

public interface AuthClient {
    void setAccountName(String accountName);

    Set getScopes();

    void requestScopes(AuthCallbacks callbacks, Set scopes);

    int getConnectionState();

    void disconnect();

    boolean isConnected();
}
