/**
 * Transition between two states, read by source and target id; the matching Node objects are
 * attached through the setters.
 */
class Succ
{
	String id;
	String pre;
	String suc;
	Node preNode;
	Node sucNode;
	public Succ(String id,String pre,String suc)
	{
		this.id = id;
		this.pre = pre;
		this.suc = suc;
	}

	public void setPreNode(Node n)
	{
		preNode = n;
	}

	public void setSucNode(Node n)
	{
		sucNode = n;
	}
}
