/*
 * Checks how ListenerBroadcaster notifies listeners, once through the Dispatcher type and
 * otherwise directly. Listeners are dynamic proxies that log "name.method" to the shared calls
 * list before running an optional action. The tests show that listeners run in the order they were
 * added, that duplicates are allowed, and that removal takes out only the first match. A removal
 * made during a notification shows only on the next one, and an exception thrown by a listener
 * escapes and ends the pass.
 */
package app.events.dispatch;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ListenerBroadcasterTest {
  private final List calls = new ArrayList();
  private final ListenerBroadcaster d = new ListenerBroadcaster();

  /** A listener that logs "name.method" and then runs the action, if any. */
  private Listener listener(String name, InvocationHandler action) {
    return (Listener) Proxy.newProxyInstance(Listener.class.getClassLoader(), new Class[] {Listener.class}, (p, m, args) -> {
      if (m.getDeclaringClass() == Object.class) {
        // Object methods are not logged. equals is identity, so an equality check matches only the
        // same proxy, and the other Object methods run on the test instance.
        return m.getName().equals("equals") ? p == args[0] : m.invoke(this, args);
      }
      calls.add(name + "." + m.getName());
      return action == null ? null : action.invoke(p, m, args);
    });
  }

  @Test
  void notifiesInOrderAndRemovesTheFirstMatch() throws Exception {
    Listener a = listener("A", null);
    Dispatcher dispatcher = d;
    dispatcher.addListener(a);
    dispatcher.addListener(listener("B", null));
    dispatcher.addListener(a);
    Event e = new Event();
    dispatcher.notifyCreate(e);
    assertEquals(List.of("A.onCreate", "B.onCreate", "A.onCreate"), calls);
    // a was added twice. Removing it drops only the first entry, so B runs before the remaining a.
    dispatcher.removeListener(a);
    calls.clear();
    dispatcher.notifyStop(e);
    assertEquals(List.of("B.onStop", "A.onStop"), calls);
  }

  @Test
  void removalDuringANotificationTakesEffectOnTheNextOne() throws Exception {
    Listener a = listener("A", null);
    d.addListener(listener("B", (p, m, args) -> {
      d.removeListener(a);
      return null;
    }));
    d.addListener(a);
    d.addListener(listener("C", null));
    d.notifyDelete(new Event());
    d.notifyDelete(new Event());
    // B removes A during the first pass, yet A still receives that event. Only B and C receive the
    // second one.
    assertEquals(List.of("B.onDelete", "A.onDelete", "C.onDelete", "B.onDelete", "C.onDelete"), calls);
  }

  @Test
  void anExceptionStopsTheLoop() {
    d.addListener(listener("B", (p, m, args) -> {
      throw new DispatchException("stop");
    }));
    d.addListener(listener("C", null));
    DispatchException x = assertThrows(DispatchException.class, () -> d.notifyEvent(new Event()));
    assertEquals("stop", x.getMessage());
    // C never runs because B's exception leaves the pass.
    assertEquals(List.of("B.onEvent"), calls);
  }
}
