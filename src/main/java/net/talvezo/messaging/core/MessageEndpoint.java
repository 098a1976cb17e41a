package net.talvezo.messaging.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The receiving side of the device link: a service the link wakes to hand it the messages sent
 * from the peer device and the link's connected / lost events. The app declares it in its
 * manifest with the link's action (see DeviceLink).
 */
public abstract class MessageEndpoint extends Service implements MessageListener {

    /**
     * Binding is refused; the link only wakes the service to deliver.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
