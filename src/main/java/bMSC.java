/*
 * Sequence diagram: holds the ids of its processes and messages, resolves them into arrays, and
 * builds a send and a receive event for each message plus one final event, with ordering pairs
 * between them. consumate must run before the event methods, since they read message and process.
 */
import java.util.ArrayList;
import java.util.LinkedList;

public class bMSC
{
	ArrayList<String> processList = new ArrayList<String>();
	ArrayList<String> messageList = new ArrayList<String>();
	ArrayList<OrderPair> orderPair = new ArrayList<OrderPair>();
	String name;
	Process[] process;
	Message[] message;
	Event[] event;
	String cons = "";
	ArrayList<ArrayList<Variable>> consArray = new ArrayList<ArrayList<Variable>>();

	String eventName = "";   //事件的前缀名
	String eventAlias = "";
	public bMSC(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	//构造出所需要的process,message列表
	public void consumate(LinkedList<Process> processes,LinkedList<Message> messages)
	{
		// Array lengths follow the id lists; an id with no match leaves a null slot.
		process = new Process[processList.size()];
		message = new Message[messageList.size()];
		for(int i = 0; i < process.length; i++ )
		{
			String id = processList.get(i);
			for(int j = 0; j < processes.size();j++)
			{
				Process p = processes.get(j);
				if(id.equals(p.id))
				{
					process[i] = p;
					// Once removed, the entry can't be found by a later bMSC that lists the same
					// id.
					processes.remove(j);  //要从processes列表中删除该process
					break;
				}
			}
		}
		for(int i = 0; i < message.length; i++)
		{
			String id = messageList.get(i);
			for(int j = 0; j < messages.size();j++)
			{
				Message m = messages.get(j);
				if(id.equals(m.id))
				{
					int sequence = m.getSequence();
					// Messages are placed by sequence, not by list order: sequence 1 goes to index
					// 0, so each sequence must lie between 1 and the message count.
					message[sequence - 1] = m;
					messages.remove(j);  //要从messages列表中删除该message
					break;
				}
			}
		}

	}

	public void setConstraints(String text)
	{
		this.cons = text;
		// consArray is cleared first, so a second call replaces the old lists; copies made by
		// changeEventName share this same list object.
		String[] cons = text.split("\n");
		consArray.clear();
		for(int i = 0; i < cons.length; i++)
		{
			if(!cons[i].trim().isEmpty()) //trim()函数去掉字符串首尾的空格，如果此字符串只有空格，则返回空字符串""
			{
				ArrayList<Variable> a = Function.parseConstraints(cons[i]);
				if (a != null)     //有可能没有人写任何内容
					consArray.add(a);
			}
		}
	}

	public void setEventName(String exp)
	{
		eventName = exp;
	}

	/**
	 * Returns a copy in which the messages are cloned, so events built on the copy attach to its
	 * own messages. The id lists, process array and constraint lists stay shared with this bMSC.
	 * eventAlias gains a 'p', so '' becomes 'p'.
	 */
	public bMSC changeEventName()
	{
		bMSC b = new bMSC(name);
		b.message = new Message[this.message.length];
		for(int i = 0; i < b.message.length;i++)
			b.message[i] = message[i].cloneMessage();  //深度复制
		b.cons = cons;
		b.consArray = consArray;
		b.eventAlias = this.eventAlias + "p";
		b.eventName = eventName;
		b.messageList = messageList;
		b.process = process;
		b.processList = processList;
		return b;
	}
	//定义了事件，比如s1,s2,t2,t3之类，但未定义偏序关系。
	public void onlyEventName()  //为每一条消息定义事件
	{
		// Sends go in even slots, receives in odd slots and the final event in the last slot; e.g.
		// two messages with prefix 'e' give e1, e2, e3, e4 and 'we'. No orderPair entries are
		// made.
		event = new Event[message.length * 2 + 1];
		int index = 1;

		for(int i = 0; i < message.length; i++)
		{
			Message m = message[i];
			Event e1 = new Event(eventName + index,eventName + index + eventAlias,m,true);  //构造发送事件
			index++;
			Event e2 = new Event(eventName + index,eventName + index + eventAlias,m,false);  //构造接收事件
			index++;
			event[2 * i] = e1;
			event[2 * i + 1] = e2;
			m.setEvent(e1, e2);
		}

		Event finalEvent = new Event("w" + eventName, "w" + eventName + eventAlias,null,false);  //构造完成事件
		event[event.length - 1] = finalEvent;
	}

	public void generateEvent()        //为每一条消息定义事件及其偏序关系
	{
		orderPair.clear();
		event = new Event[message.length * 2 + 1];
		int index = 1;
		
		for(int i = 0; i < message.length; i++)
		{
			Message m = message[i];
			Event e1 = new Event(eventName + index,eventName + index + eventAlias,m,true);  //构造发送事件
			index++;
			Event e2 = new Event(eventName + index,eventName + index + eventAlias,m,false);  //构造接收事件
			index++;
			event[2 * i] = e1;
			event[2 * i + 1] = e2;
			m.setEvent(e1, e2);
		}

		Event finalEvent = new Event("w" + eventName, "w" + eventName + eventAlias,null,false);  //构造完成事件
		event[event.length - 1] = finalEvent;

		for(int i = 0; i < message.length; i++)   //规则b）
			orderPair.add(new OrderPair(message[i].getReceiveEvent(),finalEvent));

		// For each message k, earlier messages are scanned from the nearest back. The nearest one
		// with the same sender orders send(m) before send(k) and ends the scan. Any message found
		// before that whose receiver is k's sender orders receive(m) before send(k); e.g. 0 = A to
		// B and 1 = B to C give receive(0) before send(1).
		for(int k = message.length - 1; k > 0; k--)   //规则c)与d的一部分)
		{
			for(int m = k - 1; m >= 0; m--)
			{
				if(getMsgSenderName(message[k]).equals(getMsgSenderName(message[m])))     //规则c)。
				{
					orderPair.add(new OrderPair(message[m].getSendEvent(),message[k].getSendEvent()));
					break;
				}
				else if(getMsgSenderName(message[k]).equals(getMsgReceiverName(message[m]))) //规则d)中的一个case
				{
					orderPair.add(new OrderPair(message[m].getReceiveEvent(),message[k].getSendEvent()));
				}
			}
		}

		//规则d)中的一个case
		for(int k = message.length - 1; k > 0; k--)
		{
			// The nearest earlier message with the same sender and receiver orders receive(m)
			// before receive(k), so such messages are received in send order.
			for(int m = k - 1; m >= 0; m--)
			{
				if(getMsgSenderName(message[k]).equals(getMsgSenderName(message[m])) && getMsgReceiverName(message[k]).equals(getMsgReceiverName(message[m])))
				{
					orderPair.add(new OrderPair(message[m].getReceiveEvent(),message[k].getReceiveEvent()));
					break;
				}
			}
		}

		


	}
	//获取发送Process的真正名字
public String getMsgSenderName(Message message)
{
	// An empty senderName means not yet looked up. The name of the first process whose id equals
	// sender is cached; with no match it stays empty and the search repeats on each call.
	if(message.senderName.equals(""))
	{
		for(int i = 0; i < process.length; i++)
		{
			if(process[i].id.equals(message.sender))
				 {  message.senderName = process[i].name;
					 break;}
		}
	
	}
	return message.senderName;
}
	//获取接收Process的真正名字
public String getMsgReceiverName(Message message)
{
	// Same lookup for the receiver, cached in receiverName.
	if(message.receiverName.equals(""))
	{
		for(int i = 0; i < process.length; i++)
		{
			if(process[i].id.equals(message.receiver))
				 {  message.receiverName = process[i].name;
					 break;}
		}
	
	}
	return message.receiverName;
}
}
