package wallets;

/** The wallets screen's presenter as its screen holds it; detach drops the screen. */
public interface WalletsState {
    void detach();
}
