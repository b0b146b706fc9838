package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable
{
	private String text;
	private String address;

	public SmsSender(String text, String address)
	{
		this.text = text;
		this.address = address;
		new Thread(this).start();
	}

	public final void run()
	{
		MessageConnection connection = null;
		try
		{
			connection = (MessageConnection) Connector.open(
				new StringBuffer().append("sms://").
				append(address).
		append(":5000").toString());
		}
		catch (IOException e)
		{
			// If opening fails, connection is still null, so newMessage below throws. The catch
			// (Exception) block then prints it.
			System.out.println("Client connection could not be obtained");
			e.printStackTrace();
		}
		try
		{
			TextMessage message = (TextMessage)
				connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(new StringBuffer().
			append("sms://").
			append(address).
		append(":5000").toString());
			message.setPayloadText(text);
			connection.send(message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
