/*
 * The event a Dispatcher hands to each Listener.
 */
package app.events.dispatch;

public class Event {
}
