/*
 * Thrown by a Listener or DocumentHandler when it cannot handle an event or a source.
 */
package app.events.dispatch;

public class DispatchException extends Exception {

    public DispatchException(String message) {
        super(message);
    }
}
