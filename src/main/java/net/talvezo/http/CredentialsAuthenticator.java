/*
 * Answers every credential request from java.net with the username and password given at
 * construction. The password must be non-null, since getPasswordAuthentication calls toCharArray
 * on it, building a new char array on each request.
 */
package net.talvezo.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class CredentialsAuthenticator extends Authenticator {
    final HttpRequest owner;

    private String username;
    private String password;

    public CredentialsAuthenticator(HttpRequest owner,String username, String password) {
            this.owner = owner;
            this.username = username;
            this.password = password;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(this.username, this.password.toCharArray());
    }
}
