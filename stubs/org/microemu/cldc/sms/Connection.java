// Stand-in for the phone network: MicroEmulator's sms:// protocol, found by this class name ahead of
// microemu-jsr-120's own, which does nothing.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Opens for any sms:// URL and delivers each text message sent on it by printing one line with its
 * address and text and keeping it in sent.
 */
public class Connection implements MessageConnection, ClosedConnection {
	/** The text messages sent in this run, oldest first. */
	public static final Vector sent = new Vector();

	private String url;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.url = name;
		return connection;
	}

	public Message newMessage(String type) {
		Text message = new Text();
		message.setAddress(url);
		return message;
	}

	public Message newMessage(String type, String address) {
		return null;
	}

	public void send(Message message) throws IOException {
		Text text = (Text) message;
		System.out.println("SMS to " + text.getAddress() + ": " + text.getPayloadText());
		sent.addElement(text);
	}

	public int numberOfSegments(Message message) {
		return 0;
	}

	public Message receive() throws IOException {
		return null;
	}

	public void setMessageListener(MessageListener listener) throws IOException {
	}

	public void close() throws IOException {
	}

	/** A text message that keeps its address and payload. */
	public static class Text implements TextMessage {
		private String address;
		private String payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}

		public Date getTimestamp() {
			return null;
		}
	}
}
