/*
 * Sends a text message over the Wireless Messaging API on a background thread and reports the
 * outcome to an optional listener. send returns at once; on any exception it calls send again with
 * count lowered by one, each retry on a fresh thread, and failed is reported only when the attempt
 * made with count 1 fails, so count 3 allows up to three attempts.
 */
package com.rennolix.jbf.ad;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender {

	ISmsListener listener;

	public SmsSender() {
	}

	public void send(final String msgstr, final String phonenumber,
			final int count) {
		Thread thread = null;
		Runnable runnable = new Runnable() {

			public void run() {
				String adr = new StringBuffer("sms://")
						.append(phonenumber).toString();
				try {
					MessageConnection msgcon = (MessageConnection) Connector
							.open(adr);
					TextMessage msg = (TextMessage) msgcon
							.newMessage(MessageConnection.TEXT_MESSAGE);

					msg.setAddress(adr);
					msg.setPayloadText(msgstr);
					
					msgcon.send(msg);
					msgcon.close();
					if (listener != null) {
						listener.success();
					}
				} catch (Exception ex) {
					if (count == 1) {
						if (listener != null) {
							listener.failed();
						}
					}else{
						send(msgstr, phonenumber,
								count - 1);
					}
				}
			}
		};
		thread = new Thread(runnable);
		thread.start();
	}

	public ISmsListener getListener() {
		return listener;
	}

	public void setListener(ISmsListener listener) {
		this.listener = listener;
	}

}
