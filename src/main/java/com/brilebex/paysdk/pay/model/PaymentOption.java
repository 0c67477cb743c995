package com.brilebex.paysdk.pay.model;

/**
 * The ways an order can be paid. The name is what is stored as the last used option; an unknown
 * or missing name reads back as NULL.
 */
public enum PaymentOption {
    NULL,
    UPI,
    CARD,
    WALLETS,
    NET_BANKING,
    SimplePay,
    WebPay;

    public String getName() {
        return name();
    }

    public static PaymentOption get(String name) {
        for (PaymentOption option : values()) {
            if (option.getName().equals(name)) {
                return option;
            }
        }
        return NULL;
    }

    public static boolean isWallets(PaymentOption option) {
        return option == WALLETS;
    }

    public static boolean isNetBanking(PaymentOption option) {
        return option == NET_BANKING;
    }
}
