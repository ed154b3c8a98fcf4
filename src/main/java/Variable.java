/**
 * Named term with a numeric coefficient and an owner name that defaults to empty.
 */
class Variable
{
	String name;
	double coefficient;
	String owner = "";    //它的所有者
	public Variable(String name,double coefficient)
	{
		this.name = name;
		this.coefficient = coefficient;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}
}
