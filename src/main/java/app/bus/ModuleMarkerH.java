/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerH extends EventBus {
  public static final ModuleMarkerH INSTANCE = new ModuleMarkerH();
}
