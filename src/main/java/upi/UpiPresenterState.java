package upi;

/** The UPI-app screen's presenter as its screen holds it; detach drops the screen. */
public interface UpiPresenterState {
    void detach();
}
