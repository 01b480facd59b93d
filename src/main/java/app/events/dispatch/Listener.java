/*
 * Receives the sixteen lifecycle notifications of a Dispatcher.
 */
package app.events.dispatch;

/**
 * Implementations must provide all sixteen methods, because the interface has no defaults. Any of
 * them may throw DispatchException to refuse an event.
 */
public interface Listener {

    /**
     * Every method takes the same Event type, so a listener tells notifications apart only by
     * which method is called.
     */
    void onCreate(Event event) throws DispatchException;

    void onDelete(Event event) throws DispatchException;

    void onStart(Event event) throws DispatchException;

    void onStop(Event event) throws DispatchException;

    void onPause(Event event) throws DispatchException;

    void onStep(Event event) throws DispatchException;

    void onInit(Event event) throws DispatchException;

    void onRestart(Event event) throws DispatchException;

    void onNext(Event event) throws DispatchException;

    void onJoin(Event event) throws DispatchException;

    void onOpen(Event event) throws DispatchException;

    void onFinish(Event event) throws DispatchException;

    void onBegin(Event event) throws DispatchException;

    void onEnd(Event event) throws DispatchException;

    void onBind(Event event) throws DispatchException;

    void onEvent(Event event) throws DispatchException;
}
