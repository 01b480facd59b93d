/*
 * Contract for reading a Source, alone or under a DOM Node, into a document read back as a
 * CandidateView.
 */
package app.events.dispatch;

import org.w3c.dom.Node;

public interface DocumentHandler {

    void parse(Source source) throws DispatchException;

    void load(Source source, Node root) throws DispatchException;

    CandidateView getDocument();
}
