package app.netbanking;

/** The net-banking screen (NetBankingActivity), as its presenter P sees it. */
public interface NetBankingView<P> {
}
