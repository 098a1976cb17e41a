package net.talvezo.messaging.link;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.talvezo.messaging.core.Message;
import net.talvezo.messaging.core.MessageEndpoint;
import net.talvezo.messaging.core.MessageListener;

/**
 * Stand-in for the phone-watch device link (the wireless connection and the platform service that
 * carries messages between the two devices and wakes the receiving service), which can't be had
 * here. Both sides of this one app run in one process, so the link carries each message a
 * MessageClient sends to the app's own MessageEndpoint: the service declared in the manifest with
 * the action ACTION_ENDPOINT, which the link creates on first use as the platform would wake it on
 * the peer. The link is up until takeDown() and up again after bringUp(); the attached clients'
 * listeners and the endpoint hear each change. One link per application.
 */
public class DeviceLink {

    public static final String ACTION_ENDPOINT = "net.talvezo.messaging.core.MESSAGE_ENDPOINT";

    private static DeviceLink instance;

    private final Context context;
    private final List<MessageListener> listeners = new ArrayList<MessageListener>();
    private MessageEndpoint endpoint;
    private boolean up = true;

    private DeviceLink(Context context) {
        this.context = context;
    }

    public static synchronized DeviceLink get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DeviceLink(app);
        }
        return instance;
    }

    public synchronized boolean isUp() {
        return up;
    }

    /** The listener hears onConnectionEstablished now if the link is up, else when it comes up. */
    public void attach(MessageListener listener) {
        boolean upNow;
        synchronized (this) {
            listeners.add(listener);
            upNow = up;
        }
        if (upNow) {
            listener.onConnectionEstablished();
        }
    }

    public synchronized void detach(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands the message to the peer's endpoint; false while the link is down. */
    public boolean send(Message message) {
        if (!isUp()) {
            return false;
        }
        endpoint().onMessage(message);
        return true;
    }

    public void takeDown() {
        change(false);
    }

    public void bringUp() {
        change(true);
    }

    private void change(boolean nowUp) {
        List<MessageListener> targets;
        synchronized (this) {
            if (up == nowUp) {
                return;
            }
            up = nowUp;
            targets = new ArrayList<MessageListener>(listeners);
        }
        targets.add(endpoint());
        for (MessageListener listener : targets) {
            if (nowUp) {
                listener.onConnectionEstablished();
            } else {
                listener.onConnectionLost();
            }
        }
    }

    private synchronized MessageEndpoint endpoint() {
        if (endpoint == null) {
            Intent intent = new Intent(ACTION_ENDPOINT).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                throw new IllegalStateException("No service declared for " + ACTION_ENDPOINT);
            }
            try {
                MessageEndpoint service = (MessageEndpoint) Class.forName(info.serviceInfo.name)
                        .getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                service.onCreate();
                endpoint = service;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + info.serviceInfo.name, e);
            }
        }
        return endpoint;
    }
}
