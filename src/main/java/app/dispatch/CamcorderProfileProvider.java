/*
 * Constructor-only type: it logs a warning when the camera id does not parse as an integer, then
 * looks up a ProfileQualityQuirk for the given characteristics and builds either a set of its
 * qualities or an empty set.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import camera.CameraLog;
import cameraquirks.ProfileQualityQuirk;
import compat.CharacteristicsCompat;

// Checks that the camera id is numeric and reads the quirk's qualities; neither result is kept.
public class CamcorderProfileProvider {
    public CamcorderProfileProvider(String cameraId, CharacteristicsCompat cameraInfo) {
        try {
            Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
            // A parse failure only logs; construction goes on to the quirk lookup.
            CameraLog.warn("Camera2CamcorderProfileProvider", "Camera id is not an integer: " + cameraId + ", unable to create CamcorderProfileProvider");
        }
        ProfileQualityQuirk profileQuirk = androidx.activity.l_2.h(cameraInfo).f(ProfileQualityQuirk.class);
        if (profileQuirk != null) {
            // Copying through a list into a HashSet drops duplicate qualities.
            new HashSet<>(new ArrayList(profileQuirk.qualities));
        } else {
            Collections.emptySet();
        }
    }
}
