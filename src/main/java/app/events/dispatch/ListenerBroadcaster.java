/*
 * Sends each lifecycle notification to every registered Listener in the order they were added.
 * Each notifyX method copies the list and calls the matching onX method with the same Event. The
 * listener list is the only state: addListener and removeListener change it, while notifications
 * loop over an ArrayList copy. Edits made from inside a callback therefore leave the loop in
 * progress alone and take effect on the next notification. Any exception thrown by a listener,
 * such as DispatchException, leaves the loop at once, and the listeners after it are not called
 * for that event.
 */
package app.events.dispatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ListenerBroadcaster implements Dispatcher {

    /**
     * Raw list of Listener objects that accepts duplicates; a listener added twice is called twice
     * per event, and each element is cast to Listener only when it is notified.
     */
    private List listeners = new LinkedList();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Follows List.remove(Object), so only the first element equal to the argument is removed, and
     * a listener that was never added is ignored.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyCreate(Event event) throws DispatchException {
        if (listeners != null) {
            // The copy is what keeps onCreate free to add or remove listeners; looping over the
            // LinkedList directly would make its iterator throw ConcurrentModificationException on
            // the following next().
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onCreate(event);
            }
        }
    }

    public void notifyDelete(Event event) throws DispatchException {
        if (listeners != null) {
            // Because the copy is taken before the loop, a listener that an earlier listener
            // removes during onDelete still receives this event.
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onDelete(event);
            }
        }
    }

    public void notifyStart(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onStart(event);
            }
        }
    }

    public void notifyStop(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onStop(event);
            }
        }
    }

    public void notifyPause(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onPause(event);
            }
        }
    }

    public void notifyStep(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onStep(event);
            }
        }
    }

    public void notifyInit(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onInit(event);
            }
        }
    }

    public void notifyRestart(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onRestart(event);
            }
        }
    }

    public void notifyNext(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onNext(event);
            }
        }
    }

    public void notifyJoin(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onJoin(event);
            }
        }
    }

    public void notifyOpen(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onOpen(event);
            }
        }
    }

    public void notifyFinish(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onFinish(event);
            }
        }
    }

    public void notifyBegin(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onBegin(event);
            }
        }
    }

    public void notifyEnd(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onEnd(event);
            }
        }
    }

    public void notifyBind(Event event) throws DispatchException {
        if (listeners != null) {
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onBind(event);
            }
        }
    }

    public void notifyEvent(Event event) throws DispatchException {
        if (listeners != null) {
            // With no listeners registered the copy is empty, so the loop body never runs and the
            // call returns without doing anything.
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onEvent(event);
            }
        }
    }
}
