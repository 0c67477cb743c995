package sns.frame.viewmodel;

/**
 * Declares nothing itself; all state and behavior come from app.base.BaseViewModel.
 */
public final class FrameSecondaryModel extends app.base.BaseViewModel {
}
