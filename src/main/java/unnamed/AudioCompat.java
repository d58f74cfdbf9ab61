/*
 * Passes the device to AudioManager.setCommunicationDevice, available from API level 31.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioCompat {
    public static void setCommunicationDevice(AudioManager audioManager, AudioDeviceInfo device) {
        audioManager.setCommunicationDevice(device);
    }
}
