/**
 * Process read from a ClassifierRole, with its sent and received message ids split on single
 * spaces.
 */
class Process
{
	String name;
	String id;
	String[] message1;                 //存储它所发出的消息的标识列表。
	String[] message2;                 //存储它所收到的消息的标识列表。
	public Process(String name,String id,String msg1,String msg2)
	{
		this.name = name;
		this.id = id;
		// Splitting an empty string yields one empty id, so empty input maps to an empty array
		// instead.
		if(msg1.equals(""))
			message1 = new String[0];
		else
			message1 = msg1.split(" ");   //解析出所发出的消息
		if(msg2.equals(""))
			message2 = new String[0];
		else
			message2 = msg2.split(" ");   //解析出所收到的消息
	}
}
