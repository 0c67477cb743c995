/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerG extends EventBus {
  public static final ModuleMarkerG INSTANCE = new ModuleMarkerG();
}
