/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerD extends EventBus {
  public static final ModuleMarkerD INSTANCE = new ModuleMarkerD();
}
