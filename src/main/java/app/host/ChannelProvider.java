package app.host;

/**
 * Joint key for the channel attribution (AppsFlyer): ServiceHub looks its default implementation up in JointRegistry.
 */
public interface ChannelProvider extends ViewHost {
}
