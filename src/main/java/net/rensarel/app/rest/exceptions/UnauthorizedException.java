/*
 * Checked exception that wraps another exception as its cause.
 */
package net.rensarel.app.rest.exceptions;

public class UnauthorizedException extends Exception {

    public UnauthorizedException(Exception e) {
       super(e);
    }

}
