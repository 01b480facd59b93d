/*
 * An input a DocumentHandler reads.
 */
package app.events.dispatch;

public class Source {
}
