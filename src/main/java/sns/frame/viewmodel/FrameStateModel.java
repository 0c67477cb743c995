package sns.frame.viewmodel;

/**
 * Declares nothing itself; all state and behavior come from app.base.BaseViewModel.
 */
public final class FrameStateModel extends app.base.BaseViewModel {
}
