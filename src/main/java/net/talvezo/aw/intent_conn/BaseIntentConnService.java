package net.talvezo.aw.intent_conn;

import net.talvezo.comm.messaging.Message;
import net.talvezo.comm.messaging.MessageService;

public abstract class BaseIntentConnService extends MessageService implements
		IntentConnListener {

	private static final String TAG = BaseIntentConnService.class
			.getSimpleName();

	private final ClientSession connectionHolder = new ClientSession();

	@Override
	public void onMessageReceived(Message message) {
		connectionHolder.setListener(this);
		connectionHolder.getCallback().onMessage(message);
	}

}
