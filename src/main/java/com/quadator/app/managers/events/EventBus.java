package com.quadator.app.managers.events;

/**
 * Static access to the app's event bus; register and unregister failures are only logged.
 */
public class EventBus {

  public static MainThreadEventBus bus = new MainThreadEventBus();

  /**
   * Unlike register and unregister, nothing is caught here, so any exception reaches the caller.
   */
  public static void post(Object stringHolder) {
    bus.post(stringHolder);
  }

  public static void register(Object subscriber) {
    try {
      bus.register(subscriber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void unregister(Object subscriber) {
    try {
      bus.unregister(subscriber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
