package com.brilebex.paysdk.pay.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of an order's per-option settings: a payment option with a feature code ("all" for every
 * feature). Compared by value, so a freshly built key finds the stored entry.
 */
public class PaymentOptionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final PaymentOption option;
    public final String feature;

    public PaymentOptionInfo(PaymentOption option, String feature) {
        this.option = option;
        this.feature = feature;
    }

    public PaymentOption getOption() {
        return option;
    }

    public String getFeature() {
        return feature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentOptionInfo)) return false;
        PaymentOptionInfo other = (PaymentOptionInfo) o;
        return option == other.option && Objects.equals(feature, other.feature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(option, feature);
    }
}
