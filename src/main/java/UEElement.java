/**
 * Pairs an event name, eName, with an epName; both are set once here.
 */
class UEElement
{
	String eName;
	String epName;
	public UEElement(String e,String ep)
	{
		eName = e;
		epName = ep;
	}
}
