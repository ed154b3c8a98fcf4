/*
 * Holds a start node and two node lists, left and right, both starting empty.
 */
import java.util.ArrayList;

//两个state结点之间的循环
class SingleLoop
{
	Node startNode;
	ArrayList<Node> left = new ArrayList<Node>();
	ArrayList<Node> right = new ArrayList<Node>();

	public SingleLoop(Node node)
	{
		startNode = node;
	}

}
