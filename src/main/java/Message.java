/**
 * Holds one message between two processes by their ids, its 1-based place in its diagram and its
 * send and receive events; senderName and receiverName start empty and bMSC fills them on first
 * lookup.
 */
class Message
{
	String id;
	String name;
	String sender;
	String receiver;
	private Event sendEvent;
	private Event receiveEvent;
	private int sequence;                //这条消息在这个bMSC里的序列号，是从1开始顺次增加的。
	String senderName = "";          //发送者名
	String receiverName = "";        //接收者名
	public Message(String id,String name,String sender,String receiver)
	{
		this.id = id;
		this.name = name;
		this.sender = sender;
		this.receiver = receiver;
	}

	public void setEvent(Event send,Event receive)
	{
		sendEvent = send;
		receiveEvent = receive;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public int getSequence()
	{
		return sequence;
	}

	public Event getReceiveEvent()
	{
		return receiveEvent;
	}

	public Event getSendEvent()
	{
		return sendEvent;
	}

	/**
	 * The copy keeps the ids and sequence, but its events are unset and its resolved names are
	 * empty again.
	 */
	public Message cloneMessage()
	{
		Message m = new Message(id,name,sender,receiver);
		m.setSequence(sequence);
		return m;
	}
}
