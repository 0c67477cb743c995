/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerB extends EventBus {
  public static final ModuleMarkerB INSTANCE = new ModuleMarkerB();
}
