/*
 * Static queries over a pipeline node's pins. Each method walks indices 0 to getPinCount() - 1,
 * fetches each pin by index, and keeps it according to its direction and connection state. The two
 * getters return a fresh Vector that the caller owns, and countPins returns a tally.
 */
package com.dradalio.core.engine.pipeline.util;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

import media.pipeline.api.PipelineNode;

public class PinHelper {

    /**
     * A pin that is not an output is cast to InputPin, which throws ClassCastException if the
     * object is not one.
     */
    public static Vector<Pin.InputPin> getInputPins(final PipelineNode node, final PinConnectedType connectedType) {
        final Vector<Pin.InputPin> pins = new Vector<>();

        for (int i = 0; i < node.getPinCount(); ++i) {
            final Pin pin = node.getPin(i);
            if (pin.getPinType() == Pin.PinType.PIN_DIRECTION_OUTPUT) {
                continue;
            }

            // ALL_TYPE keeps every pin of the wanted direction. Otherwise at most one of the three
            // tests can be true, the one matching the requested type. For example, with
            // PIN_NOT_CONNECTED a connected pin yields false, false, false and is dropped.
            boolean connectable = connectedType == PinConnectedType.ALL_TYPE;
            if (!connectable) {
                final boolean notConnected = connectedType == PinConnectedType.PIN_NOT_CONNECTED && !pin.isConnected();
                final boolean connected = connectedType == PinConnectedType.PIN_CONNECTED && pin.isConnected();
                // PIN_HOLDER ignores isConnected and keeps the pins whose canConnect is true.
                final boolean holder = connectedType == PinConnectedType.PIN_HOLDER && pin.canConnect();

                connectable = notConnected || connected || holder;
            }

            if (connectable) {
                pins.add((Pin.InputPin) pin);
            }
        }

        return pins;
    }

    public static Vector<Pin.OutputPin> getOutputPins(final PipelineNode node, final PinConnectedType connectedType) {
        final Vector<Pin.OutputPin> pins = new Vector<>();

        for (int i = 0; i < node.getPinCount(); ++i) {
            final Pin pin = node.getPin(i);
            if (pin.getPinType() == Pin.PinType.PIN_DIRECTION_INPUT) {
                continue;
            }

            boolean connectable = connectedType == PinConnectedType.ALL_TYPE;
            if (!connectable) {
                final boolean notConnected = connectedType == PinConnectedType.PIN_NOT_CONNECTED && !pin.isConnected();
                final boolean connected = connectedType == PinConnectedType.PIN_CONNECTED && pin.isConnected();
                final boolean holder = connectedType == PinConnectedType.PIN_HOLDER && pin.canConnect();

                connectable = notConnected || connected || holder;
            }

            if (connectable) {
                pins.add((Pin.OutputPin) pin);
            }
        }

        return pins;
    }

    /**
     * When connected is false, every pin of pinType is counted; when it is true, only pins whose
     * canConnect is false are counted. Example: three output pins, one with canConnect true, give
     * 3 and 2 respectively.
     */
    public static int countPins(final PipelineNode node, final Pin.PinType pinType, final boolean connected) {
        int ret = 0;

        for (int i = 0; i < node.getPinCount(); ++i) {
            final Pin pin = node.getPin(i);
            if (!connected || !pin.canConnect()) {
                final boolean valid = pin.getPinType() == pinType;
                if (valid) {
                    ++ret;
                }
            }
        }

        return ret;
    }

    public enum PinConnectedType {
        PIN_NOT_CONNECTED,
        PIN_CONNECTED,
        PIN_HOLDER,
        ALL_TYPE
    }
}
