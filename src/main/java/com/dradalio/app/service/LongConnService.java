/*
 * Keeps a WebSocket long connection alive inside a foreground service. The static start binds to
 * the service with auto-create, and on connection promotes it to the foreground and then unbinds.
 * onStartCommand wires up the shared static connector: it registers network and screen-on
 * receivers, attaches one NetworkListener from the reconnect manager to them, and starts a
 * connection when the account is valid. onDestroy undoes this in turn: it detaches the listener,
 * unregisters the receivers, shuts down the HTTP executor and clears the callbacks. It then drops
 * the static connector so the next start builds a new one.
 */
package com.dradalio.app.service;

import androidx.core.app.NotificationCompat;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;

import com.dradalio.app.R;
import com.dradalio.app.websocket.data.AliveStatus;

import app.push.PushMessageHandler;
import app.push.SocketStatusHandler;
import app.push.WeakRefBinder;

import app.log2.AppLogger;

import app.network.ConnectivityReceiver;
import app.network.ScreenOnReceiver;

import app.network.NetworkChangeDispatcher;
import app.network.NetworkReceivers;
import app.socket.WebSocketManager;
import app.socket.WebSocketConnector;

import androidx.core.app.NotificationCompat.Builder;

import androidx.core.content.ContextCompat;

import galririx.GalriRix;

import okhttp3.OkHttpClient;

import java.lang.ref.WeakReference;

public final class LongConnService extends Service {
    /**
     * Shared by all service instances; getConnector creates it on demand, and onDestroy sets it
     * back to null.
     */
    public static WebSocketConnector connector;
    /**
     * Used both by the notify in setupNotificationChannel and by startForeground in start, so both
     * post into the same notification slot.
     */
    private static final int NOTIFICATION_ID = 1003;
    private static final String TAG = "LConnS";
    /**
     * Set only by setupNotificationChannel on API 26 and later; it stays null on older devices.
     */
    public NotificationManager notificationManager;
    /**
     * Handed out by onBind and holds the service only weakly; onDestroy clears its value so a late
     * bind callback finds nothing.
     */
    public WeakRefBinder<LongConnService> weakSelf;

    public LongConnService() {
        this.weakSelf = new WeakRefBinder<>(new WeakReference<>(this));
    }

    /**
     * On API 26+ a notification must name an existing channel, so start calls this before
     * startForeground. Below API 26 the method does nothing.
     */
    public static final void setupNotificationChannel(LongConnService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.INSTANCE.backend.getLogger().info(TAG, "create notification channel");
            // The channel id must match the one buildNotification uses.
            NotificationChannel channel = new NotificationChannel("connect_channel", "connect", NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("");
            channel.setShowBadge(false);
            service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            service.notificationManager.createNotificationChannel(channel);
            NotificationManager manager = service.notificationManager;
            if (manager != null) {
                // Posts the notification under NOTIFICATION_ID at once; the startForeground that
                // follows in start uses the same id and replaces it.
                manager.notify(NOTIFICATION_ID, service.buildNotification());
            }
        }
    }

    /**
     * Builds an ongoing, silent service notification on connect_channel; setShowWhen(false) hides
     * the timestamp.
     */
    public final Notification buildNotification() {
        String contentTitle = getString(R.string.b5);
        Builder builder = new Builder(this, "connect_channel");
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setContentTitle(contentTitle);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setShowWhen(false);
        builder.setOngoing(true);
        builder.setSound(null);
        return builder.build();
    }

    /**
     * Creates the connector lazily; after onDestroy nulls it, the next call returns a fresh
     * connector with no receivers or callbacks attached.
     */
    public static final WebSocketConnector getConnector() {
        if (connector == null) {
            connector = new WebSocketConnector();
        }
        return connector;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returns the weak wrapper, so the client in start reaches this instance without holding a
        // strong reference to it.
        return this.weakSelf;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.backend.getLogger().info(TAG, "onCreate " + this);
    }

    @Override // android.app.Service
    public void onDestroy() {
        AppLogger.INSTANCE.backend.getLogger().info(TAG, "onDestroy");
        // getConnector creates a connector if none exists, so teardown always has an instance to
        // work on. Disconnecting comes before the listeners and receivers are removed.
        getConnector().disconnect();
        WebSocketConnector manager = getConnector();
        GalriRix.logInfo("kam release");
        WebSocketManager dispatcher = manager.getReconnectManager();
        WebSocketManager.NetworkListener listener = dispatcher.getNetworkListener();
        // The listener is detached from each receiver before the receivers are unregistered. The
        // API level split mirrors onStartCommand, so the listener is removed from the receiver
        // that actually received it.
        if (listener != null) {
            NetworkReceivers receivers = dispatcher.getReceivers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NetworkChangeDispatcher observer = receivers.networkCallback;
                if (observer != null) {
                    observer.listeners.remove(listener);
                }
            } else {
                ConnectivityReceiver receiver = receivers.connectivityReceiver;
                if (receiver != null) {
                    receiver.listeners.remove(listener);
                }
            }
            ScreenOnReceiver screenReceiver = receivers.screenOnReceiver;
            if (screenReceiver != null) {
                screenReceiver.listeners.remove(listener);
            }
        }
        // Unregistration uses the same split as registration: a network callback on API 24+, and a
        // broadcast receiver below that.
        NetworkReceivers receivers = dispatcher.getReceivers();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkChangeDispatcher observer = receivers.networkCallback;
            if (observer != null) {
                // Each unregister has its own try, so one failure is logged and the rest of
                // teardown still runs. An example is unregisterReceiver throwing for a receiver
                // that was never registered.
                try {
                    ConnectivityManager connectivityManager = observer.connectivityManager;
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(observer);
                    }
                } catch (Exception e) {
                    GalriRix.logError("unregNetCallback error, ", e);
                }
            }
        } else {
            ConnectivityReceiver receiver = receivers.connectivityReceiver;
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (Exception e) {
                    GalriRix.logError("unregNetReceiver error, ", e);
                }
            }
        }
        ScreenOnReceiver screenReceiver = receivers.screenOnReceiver;
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                GalriRix.logError("unregScreenReceiver error, ", e);
            }
        }
        ((OkHttpClient) manager.getHttpClient().getValue()).dispatcher().executorService().shutdown();
        // Clears the callbacks that onStartCommand set, so they stop receiving events from this
        // connector.
        manager.getSender().setTimeCallback(null);
        manager.setListener(null);
        // Dropping the static reference makes the next getConnector build a new connector.
        connector = null;
        this.notificationManager = null;
        // A bind callback that arrives after this point reads null from the binder and returns
        // without promoting the service.
        this.weakSelf.value = null;
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AppLogger.INSTANCE.backend.getLogger().info(TAG, "onStartCommand " + this);
        // Uses the same static connector that onDestroy later tears down.
        WebSocketConnector manager = getConnector();
        WebSocketManager dispatcher = manager.getReconnectManager();
        dispatcher.setContext(getApplicationContext());
        NetworkReceivers receivers = dispatcher.getReceivers();
        // API 24+ uses a ConnectivityManager network callback, and older versions register for the
        // CONNECTIVITY_ACTION broadcast. Each start builds new receivers and stores them in
        // receivers in place of the earlier ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkChangeDispatcher observer = new NetworkChangeDispatcher();
            receivers.networkCallback = observer;
            // A request built with no extra settings, so it uses the builder's default
            // capabilities.
            NetworkRequest request = new NetworkRequest.Builder().build();
            Context applicationContext = getApplicationContext();
            ConnectivityManager connectivityManager = observer.connectivityManager = (ConnectivityManager) (applicationContext != null
                    ? applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null);
            // A registration failure is logged and startup goes on; the observer stays stored in
            // receivers.
            try {
                connectivityManager.registerNetworkCallback(request, observer);
            } catch (Exception e) {
                GalriRix.logError("regNetCallback error, ", e);
            }
        } else {
            ConnectivityReceiver receiver = new ConnectivityReceiver();
            receivers.connectivityReceiver = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                registerReceiver(receiver, filter);
            } catch (Exception e) {
                GalriRix.logError("regNetReceiver error, ", e);
            }
        }
        // Screen-on is watched on every API level, alongside the network receiver.
        ScreenOnReceiver screenReceiver = new ScreenOnReceiver();
        receivers.screenOnReceiver = screenReceiver;
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        try {
            registerReceiver(screenReceiver, screenFilter);
        } catch (Exception e) {
            GalriRix.logError("regScreenReceiver error, ", e);
        }
        // One NetworkListener, an inner instance of the reconnect manager, is shared by the
        // network and screen-on receivers. onDestroy later removes this same instance through
        // getNetworkListener.
        WebSocketManager.NetworkListener listener = dispatcher.new NetworkListener();
        dispatcher.setNetworkListener(listener);
        // Reads the receivers back so the listener goes onto whatever was stored above; the null
        // checks skip any slot that is empty.
        NetworkReceivers currentReceivers = dispatcher.getReceivers();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkChangeDispatcher observer = currentReceivers.networkCallback;
            if (observer != null) {
                observer.listeners.add(listener);
            }
        } else {
            ConnectivityReceiver receiver = currentReceivers.connectivityReceiver;
            if (receiver != null) {
                receiver.listeners.add(listener);
            }
        }
        ScreenOnReceiver registeredScreenReceiver = currentReceivers.screenOnReceiver;
        if (registeredScreenReceiver != null) {
            registeredScreenReceiver.listeners.add(listener);
        }
        // A connection starts only with a valid account. For example, a valid account with status
        // Disable moves to Idle and then sends "0". A status of Connecting or Ready skips the
        // send, so no second attempt begins.
        if (manager.getAccount().isValid()) {
            AliveStatus status = manager.getAliveStatus();
            if (status != AliveStatus.Connecting && status != AliveStatus.Ready) {
                if (status == AliveStatus.Disable) {
                    manager.updateStatus(AliveStatus.Idle, 0);
                }
                manager.send("0");
            } else {
                AppLogger.INSTANCE.backend.getLogger().info("KeepAlive", "init, status is connecting or ready");
            }
        } else {
            // Without a valid account the connector is marked Disable; a later start with a valid
            // account resets it to Idle before sending.
            manager.updateStatus(AliveStatus.Disable, 0);
            AppLogger.INSTANCE.backend.getLogger().info("KeepAlive", "please login before connect to server");
        }
        // Callbacks are set on every start, after the connection attempt, and cleared again in
        // onDestroy.
        manager.getSender().setTimeCallback(new PushMessageHandler());
        manager.setListener(new SocketStatusHandler());
        // 2 is Service.START_NOT_STICKY: if the system kills the process, it does not recreate the
        // service until the service is started again.
        return 2;
    }

    /**
     * Binding with flag 1, which is Context.BIND_AUTO_CREATE, creates the service if needed.
     * Promotion to the foreground happens in onServiceConnected, not here. A bind failure is
     * logged rather than thrown.
     */
    public static final void start(Context ctx) {
        AppLogger.INSTANCE.backend.getLogger().info(TAG, "start long conn");
        try {
            ctx.bindService(new Intent(ctx, LongConnService.class), new ServiceConnection() {
                @Override // android.content.ServiceConnection
                public void onBindingDied(ComponentName componentName) {
                    ServiceConnection.super.onBindingDied(componentName);
                    AppLogger.INSTANCE.backend.getLogger().warn(TAG, "onBindingDied");
                }

                @Override // android.content.ServiceConnection
                public void onServiceDisconnected(ComponentName componentName) {
                    AppLogger.INSTANCE.backend.getLogger().warn(TAG, "onServiceDisconnected");
                }

                @Override // android.content.ServiceConnection
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    try {
                        AppLogger appLogger = AppLogger.INSTANCE;
                        appLogger.backend.getLogger().info(TAG, "onServiceConnected");
                        WeakRefBinder<?> weakRefBinder;
                        // Only a WeakRefBinder can be unwrapped. Any other binder, or a wrapper
                        // whose service was already destroyed, ends the callback without starting
                        // anything.
                        if (iBinder instanceof WeakRefBinder) {
                            weakRefBinder = (WeakRefBinder<?>) iBinder;
                        } else {
                            weakRefBinder = null;
                        }
                        if (weakRefBinder == null) {
                            return;
                        }
                        LongConnService longConnService = (LongConnService) weakRefBinder.value;
                        if (longConnService == null) {
                            return;
                        }
                        // On API 26+, startForegroundService obliges the service to call
                        // startForeground soon afterwards, and that call follows two lines below;
                        // older versions use a plain startService.
                        Intent intent = new Intent(ctx, LongConnService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(ctx, intent);
                        } else {
                            ctx.startService(intent);
                        }
                        // The channel has to exist before startForeground posts a notification on
                        // it.
                        setupNotificationChannel(longConnService);
                        longConnService.startForeground(NOTIFICATION_ID, longConnService.buildNotification());
                        appLogger.backend.getLogger().info(TAG, "startForeground");
                        // Once started, the service keeps running after this unbind, because a
                        // started service does not depend on its bindings.
                        ctx.unbindService(this);
                    } catch (Exception e) {
                        String message = new StringBuilder("startForegroundService, e").append(e).toString();
                        AppLogger.INSTANCE.backend.getLogger().error(TAG, message, e);
                    }
                }
            }, 1);
        } catch (Exception e) {
            String message = new StringBuilder("bindService, e").append(e).toString();
            AppLogger.INSTANCE.backend.getLogger().error(TAG, message, e);
        }
    }
}
