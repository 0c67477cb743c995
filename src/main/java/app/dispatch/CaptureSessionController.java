/*
 * Declares what a capture-session holder offers: storing a session config and surface list,
 * configuring against a CameraDevice with a SessionProcessor, then releasing or closing, with
 * configure and release reporting completion through ListenableFuture.
 */
package app.dispatch;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface  CaptureSessionController {

    void begin();

    ListenableFuture<Void> release(boolean force);

    void setSessionConfig(SessionConfig sessionConfig);

    void setSurfaces(List<androidx.camera.core.impl.h_2> list);

    ListenableFuture<Void> configure(SessionConfig sessionConfig, CameraDevice cameraDevice, SessionProcessor sessionProcessor);

    void close();

    List<androidx.camera.core.impl.h_2> getSurfaces();

    SessionConfig getSessionConfig();
}
