package wallets;

/** The wallets screen (WalletsActivity), as its presenter P sees it. */
public interface WalletsView<P> {
}
