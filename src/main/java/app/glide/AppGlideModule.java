package app.glide;

/**
 * Combines both Glide registrar interfaces into one module type.
 */
public interface AppGlideModule extends GlideOptionsRegistrar, GlideComponentRegistrar {
}
