/*
 * The document a DocumentHandler has read.
 */
package app.events.dispatch;

public interface CandidateView {
}
