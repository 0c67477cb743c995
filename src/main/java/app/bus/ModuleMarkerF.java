/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerF extends EventBus {
  public static final ModuleMarkerF INSTANCE = new ModuleMarkerF();
}
