/*
 * Keeps Listeners and sends each of the sixteen lifecycle notifications to them.
 */
package app.events.dispatch;

public interface Dispatcher {

    /**
     * The interface sets no rule for adding the same listener twice or for a null listener.
     */
    void addListener(Listener listener);

    void removeListener(Listener listener);

    /**
     * The sixteen notify methods match Listener's sixteen on methods one for one by name. Each
     * declares DispatchException, so every caller must handle a failed notification.
     */
    void notifyCreate(Event event) throws DispatchException;

    void notifyDelete(Event event) throws DispatchException;

    void notifyStart(Event event) throws DispatchException;

    void notifyStop(Event event) throws DispatchException;

    void notifyPause(Event event) throws DispatchException;

    void notifyStep(Event event) throws DispatchException;

    void notifyInit(Event event) throws DispatchException;

    void notifyRestart(Event event) throws DispatchException;

    void notifyNext(Event event) throws DispatchException;

    void notifyJoin(Event event) throws DispatchException;

    void notifyOpen(Event event) throws DispatchException;

    void notifyFinish(Event event) throws DispatchException;

    void notifyBegin(Event event) throws DispatchException;

    void notifyEnd(Event event) throws DispatchException;

    void notifyBind(Event event) throws DispatchException;

    void notifyEvent(Event event) throws DispatchException;
}
