/*
 * Immutable outcome of a phone sign-in, set by UserRepository. When success is false, message
 * carries the error text; newUser is true when no users/<uid> node exists yet.
 */
package com.dornemex.ilapot.data.model;

public class LoginResult {


    private boolean success;
    private boolean newUser;
    private String message;

    public LoginResult() {
    }

    public LoginResult(boolean success, boolean newUser, String message) {
        this.success = success;
        this.newUser = newUser;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getMessage() {
        return message;
    }

}
