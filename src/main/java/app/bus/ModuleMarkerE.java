/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerE extends EventBus {
  public static final ModuleMarkerE INSTANCE = new ModuleMarkerE();
}
