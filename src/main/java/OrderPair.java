/**
 * Ordering pair: the predecessor event comes before the successor event.
 */
class OrderPair
{
	Event predecessor;
	Event successor;
	
	public OrderPair(Event pre,Event suc)
	{
		this.predecessor = pre;
		this.successor = suc;
	}
}
