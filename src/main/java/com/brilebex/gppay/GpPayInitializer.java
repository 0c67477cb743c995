/*
 * Adds a GpPay adapter to the shared PaySdk adapter list when the androidx startup library runs
 * this initializer, and names no other initializer that must run first.
 */
package com.brilebex.gppay;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;


import gpadapter.GpPayAdapterExten;

import channel.PayChannelEntry;

import app.PaySdk;

public final class GpPayInitializer implements Initializer {
    @Override
    public Object create(Context context) {
        GpPayAdapterExten adapter = new GpPayAdapterExten();
        // The shared list is cast to ArrayList and changed in place, so code that reads
        // PaySdk.adapters later sees the added entry.
        ArrayList<PayChannelEntry> adapters = (ArrayList) PaySdk.adapters;
        // Register the GpPay adapter only once
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
        // Initializer.create must return a value, and Kotlin's Unit singleton serves as that
        // value.
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return EmptyList.INSTANCE;
    }
}
