/*
 * Receives an advertising id from AdvertisingIdThread and, while holding the
 * ActivationDataReader's lock, stores it on that reader and in EntertainSnsActivation under the
 * key "gaid".
 */
package app.activation2;

import app.advertising.AdvertisingIdThread;
import app.sns.EntertainSnsActivation;
import kotlin.text.StringsKt;

public final class GaidCallback implements AdvertisingIdThread.Listener {

    public final ActivationDataReader owner;

    public GaidCallback(ActivationDataReader owner) {
        this.owner = owner;
    }

    @Override
    public void onGaid(String gaid) {
        ActivationDataReader owner = this.owner;
        synchronized (owner) {
            ActivationLogger.INSTANCE.getLogger().debug("ActivationDataReader", "setGaid: " + gaid);
            // Null or blank ids are logged but never stored, so any id stored earlier stays in
            // place.
            if (gaid != null && !StringsKt.isBlank(gaid)) {
                owner.gaid = gaid;
                EntertainSnsActivation.INSTANCE.put("gaid", gaid);
            }
        }
    }

    @Override
    public void onFinished() {
    }
}
