/*
 * Receives intents from the peer and replays them on this device, either starting an activity or
 * sending a broadcast according to the target. Connection changes are announced as local
 * broadcasts with fixed actions. An exchange receiver is registered when the service is created
 * and unregistered when it is destroyed, so it lives exactly as long as the service.
 */
package net.talvezo.aw.intent_conn;

import android.content.Context;
import android.content.Intent;

import net.talvezo.aw.watchface.face01.ExchangeReceiver;

/**
 * 与client通信的service
 * 
 * @see net.talvezo.aw.intent_conn.ConnectionHelper
 * 
 */
public class IntentConnService extends BaseIntentConnService {

	private static final String TAG = IntentConnService.class.getSimpleName();

	/**
	 * The watch face's side of the exchange: answers the phone's messages this service re-sends.
	 */
	private final ExchangeReceiver exchangeReceiver = new ExchangeReceiver();

	@Override
	public void onCreate() {
		super.onCreate();
		exchangeReceiver.register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistered before the parent's teardown, mirroring the registration made after
		// super.onCreate().
		unregisterReceiver(exchangeReceiver);
		super.onDestroy();
	}

	@Override
	public void onIntent(IntentTarget target, Intent intent) {
		Context context = getContext();
		// UNKNOWN has no case, so such intents are dropped without notice.
		switch (target) {
		case START_ACTIVITY:
			// Any failure is printed and swallowed, so it never propagates out of the listener
			// callback.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case BROADCAST:
			try {
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onConnectionEstablished() {
		try {
			Intent intent = new Intent(
					"net.talvezo.aw.watchface.protocol.INTENT_CONN_ON_CONNECTION_ESTABLISHED_ACTION");
			getContext().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionLost() {
		try {
			Intent intent = new Intent(
					"net.talvezo.aw.watchface.protocol.INTENT_CONN_ON_CONNECTION_LOST_ACTION");
			getContext().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the service itself, the Context used for every dispatch and announcement.
	 */
	public Context getContext() {
		return this;
	}

}
