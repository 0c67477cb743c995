/*
 * Returns true only when no CaptureOptionQuirk is registered and the image's P() result equals
 * 256; a registered quirk always yields false.
 */
package app.camera.util;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.h_2;
import androidx.camera.core.j_2;

import quirk.CaptureOptionQuirk;
import quirk.QuirkRegistry;

public class ImageFormatQuirk {
    public boolean needsJpegQuirk(j_2 image) {
        CaptureOptionQuirk quirk = (CaptureOptionQuirk) QuirkRegistry.get(CaptureOptionQuirk.class);
        if (quirk != null) {
            Config.Option<Integer> option = h_2.g;
        } else if (image.P() == 256) {
            return true;
        }
        return false;
    }
}
