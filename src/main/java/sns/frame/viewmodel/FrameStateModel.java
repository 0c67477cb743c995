package sns.frame.viewmodel;

/**
 * Declares nothing itself; all state and behavior come from base.BaseViewModel.
 */
public final class FrameStateModel extends base.BaseViewModel {
}
