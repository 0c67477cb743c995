/*
 * Defines a final EventBus subclass whose one shared instance is INSTANCE.
 */
package app.bus;

import app.event.EventBus;

public final class ModuleMarkerC extends EventBus {
  public static final ModuleMarkerC INSTANCE = new ModuleMarkerC();
}
