/**
 * State node read from the model by name and id, with an optional bMSC attached through setRef.
 */
class Node
{
	String name;
	String id;
	bMSC ref;
	public Node(String name,String id)
	{
		this.name = name;
		this.id = id;
	}

	public void setRef(bMSC ref)
	{
		this.ref = ref;
	}
}
