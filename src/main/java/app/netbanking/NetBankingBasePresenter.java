/*
 * Abstract net banking presenter type that adds nothing to BasePresenter.
 */
package app.netbanking;

public abstract class NetBankingBasePresenter extends base.BasePresenter {
}
