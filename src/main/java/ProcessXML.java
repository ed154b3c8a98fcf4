/*
 * Reads a model file into lists of states, transitions, processes, messages and sequence diagrams,
 * then links them. The constructor parses the file with XMIHandler. If a sibling file with '.cons'
 * appended exists, it then parses that file with ConsHandler to attach constraints and timing.
 * Both handlers write into this object's lists. After parsing, a state diagram is required;
 * mss.consumate runs first, and then consumate runs on each bMSC in file order, which takes the
 * processes and messages it lists out of the shared lists.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProcessXML
{
	ArrayList<bMSC> basicMSCs = new ArrayList<bMSC>();
	MSS mss;
	/**
	 * processes and messages shrink after parsing, because each bMSC.consumate removes the entries
	 * it takes.
	 */
	LinkedList<Process> processes = new LinkedList<Process>();
	ArrayList<Node> nodes = new ArrayList<Node>();
	ArrayList<Succ> succs = new ArrayList<Succ>();
	LinkedList<Message> messages = new LinkedList<Message>();
	File file;

	public ProcessXML(File file)
	{
		this.file = file;
		//得到约束条件文件
		String path = file.getAbsolutePath();
		// The constraint file name is the full model path with '.cons' appended, e.g. /a/m.xml
		// gives /a/m.xml.cons.
		path += ".cons";
		File filecons = new File(path);
		 try    //解析XMI脚本文件
	      {
	         
	         XMIHandler h = new XMIHandler();
	         SAXParserFactory factory = SAXParserFactory.newInstance();
	         // These three features stop the parser from reading external entities or an external
	         // DTD named in the document.
	         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	         SAXParser parser = factory.newSAXParser();
	         parser.parse(file,h);
	         if (filecons.exists()) // 解析约束条件文件
	         {
	 
	            ConsHandler ch = new ConsHandler(); 
	  
	            parser.parse(filecons,ch);
	         }
	      }
	      catch (Exception exception)
	      {
	         // Any parse or I/O failure, including a sequence number that is not a number, is
	         // rethrown with the file name and the cause attached.
	         throw new IllegalArgumentException("Cannot read " + file.getName() + ": " + exception, exception);
	      }
		 if (mss == null)
		 {
		    throw new IllegalArgumentException(file.getName() + " holds no state diagram");
		 }
		 // mss.consumate runs before the bMSCs are completed, and each bMSC consumes its ids once,
		 // in the order the diagrams appeared.
		 mss.consumate(nodes,succs,basicMSCs);
		 Iterator<bMSC> it = basicMSCs.iterator();
		 while(it.hasNext())
		 {
		  it.next().consumate(processes,messages);
		 }
	}

	/**
	 * Handles each element of the model file by its qualified name; each branch reads its
	 * attributes and appends one object to the outer lists. diagramType and b carry over between
	 * elements, so each diagram element is read against the last UML:Diagram seen.
	 */
	class XMIHandler extends DefaultHandler
	{
		bMSC b;
		String diagramType = "";
		public void startElement(String namespaceURI, String lname,
				String qname, Attributes attrs)throws SAXException
		{
			if (qname.equals("UML:Pseudostate"))
			{
				// Initial and final states get fixed names and keep only their xmi.id.
				String name = "initial";
				String id = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
				}
				Node n = new Node(name,id);
				nodes.add(n);
			}
			if (qname.equals("UML:SimpleState"))
			{
				String name = "";
				String id = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
				}
				Node n = new Node(name,id);
				nodes.add(n);
			}
			if (qname.equals("UML:FinalState"))
			{
				String name = "final";
				String id = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
				}
				Node n = new Node(name,id);
				nodes.add(n);
			}
			if (qname.equals("UML:Transition"))
			{
				String id = "";
				String source = "";
				String target = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
					if(aname.equals("source"))
						source = attrs.getValue(i);
					if(aname.equals("target"))
						target = attrs.getValue(i);
				}
				// Source and target are kept as ids; Succ has separate setters for the Node
				// objects.
				Succ s = new Succ(id,source,target);
				succs.add(s);
			}
			if (qname.equals("UML:ClassifierRole"))
			{
				String name = "";
				String id = "";
				String message1 = "";
				String message2 = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
					if(aname.equals("message1"))
						message1 = attrs.getValue(i);
					if(aname.equals("message2"))
						message2 = attrs.getValue(i);
				}
				// message1 and message2 are space-separated lists of message ids, which the
				// Process constructor splits.
				Process p = new Process(name,id,message1,message2);
				processes.add(p);
			}
			if(qname.equals("UML:Message"))
			{
				String id = "";
				String name = "";
				String sender = "";
				String receiver = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if (aname.equals("xmi.id"))
						id = attrs.getValue(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
					if(aname.equals("sender"))
						sender = attrs.getValue(i);
					if(aname.equals("receiver"))
						receiver = attrs.getValue(i);

				}
				Message m = new Message(id,name,sender,receiver);
				messages.add(m);
 
			}

			//每个Diagram的diagramType字段指出是SequenceDiagram还是StateDiagram
			if(qname.equals("UML:Diagram"))
			{
				String name = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
					if(aname.equals("diagramType"))
						diagramType = attrs.getValue(i);
				}

				// A later state diagram replaces an earlier mss, so only the last one is kept.
				if(diagramType.equals("StateDiagram"))
					mss = new MSS(name);
				if(diagramType.equals("SequenceDiagram"))
				{
					b = new bMSC(name);
					basicMSCs.add(b);
				}
			}

			if(qname.equals("UML:DiagramElement"))
			{
				String subject = "";
				String style = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if(aname.equals("subject"))
						subject = attrs.getValue(i);
					if(aname.equals("style"))
						style = attrs.getValue(i);
				}

				// Elements read while the current diagram type is not SequenceDiagram are ignored,
				// including any that come before the first diagram.
				if(diagramType.equals("SequenceDiagram"))
				{
					//style最后一个逗号后的最后一个词是消息的序号
					if(style.contains("Message"))
					{
						b.messageList.add(subject);
						String[] firstResult = style.split(",");
						// Example: a style ending in ',Message 3' gives the piece 'Message 3' and
						// then the word '3'; a last word that is not a number throws
						// NumberFormatException.
						String[] secondResult = firstResult[firstResult.length - 1].split(" ");
						int sequence = Integer.parseInt(secondResult[secondResult.length - 1]);
						// Only messages already read get the number, so a UML:Message must come
						// before its diagram element, or its sequence stays 0.
						Iterator<Message> it = messages.listIterator();
						while(it.hasNext())
						{
							Message m = it.next();
							if(m.id.equals(subject))
							{
								m.setSequence(sequence);
								break;
							}
						}
					}
					else //process
					{
						// Any other element of a sequence diagram is taken as a process id.
						b.processList.add(subject);
					}
				}
			}
		}
	}
	
	/**
	 * Reads the constraint file. IOD sets the constraints of the state diagram, and SD sets the
	 * event prefix and constraints of sequence diagrams with the same name. TimeSpecification adds
	 * a [role, role, time] entry to mss.comTime.
	 */
	class ConsHandler extends DefaultHandler
	{
		public void startElement(String namespaceURI, String lname, String qname, Attributes attrs)throws SAXException
		{
			if(qname.equals("IOD"))
			{
				String name = "";
				String constraints = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
					if(aname.equals("constraints"))
					{
						// '*' becomes '<' and each space becomes a line break, so 'a*b c*d' turns
						// into the lines 'a<b' and 'c<d' for setConstraints.
						constraints = attrs.getValue(i).replace('*','<').replace(' ','\n');
					}
				}

				// An IOD whose name does not match the state diagram is dropped.
				if (mss != null && mss.name.equals(name))
				{
					mss.setConstraints(constraints);
				}
			}
			if(qname.equals("SD"))
			{
				String name = "";
				String constraints = "";
				String eventName = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if(aname.equals("name"))
						name = attrs.getValue(i);
					if(aname.equals("constraints"))
					{
						constraints = attrs.getValue(i).replace('*','<').replace(' ','\n');
					}
					if(aname.equals("eventName"))
						eventName = attrs.getValue(i);
				}
				if(basicMSCs.size() != 0)
				{
					// Every bMSC with this name is updated, so duplicate names all get the same
					// settings; an unmatched name changes nothing.
					for(int j = 0;j < basicMSCs.size();j++)
					{
						bMSC b = basicMSCs.get(j);
						if(name.equals(b.name))
						{
							b.eventName = eventName;
							b.setConstraints(constraints);
						}
					}
				}

			}
			if(qname.equals("TimeSpecification"))
			{
				String name = "";
				String time = "";
				for(int i = 0;i < attrs.getLength();i++)
				{
					String aname = attrs.getQName(i);
					if(aname.equals("roles"))
						name = attrs.getValue(i);
					if(aname.equals("time"))
						time = attrs.getValue(i);
				}
				// roles must hold a '-', as in "A-B"; without one roles[1] is out of range. With no
				// mss the time is dropped, and the constructor reports the missing state diagram.
				String[] roles = name.split("-");

				// Example: roles 'A-B' and time '5' give {"A","B","5"}; any part after a second
				// '-' is dropped.
				String[] timeSpec = new String[3];
				timeSpec[0] = roles[0] ;
				timeSpec[1] = roles[1];
				timeSpec[2] = time;
				if (mss != null)
					mss.comTime.add(timeSpec);
 
			}
		}
	}
}
