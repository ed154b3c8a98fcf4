/**
 * Records an event with two names and a Message, flagged as a send or not.
 */
class Event{
  String name ;
  String actualName ;
  Message m ;
  boolean isSend;
  
  public Event(String actualName, String name, Message m, boolean isSend){
	  this.name = name ;
	  this.actualName = actualName ;
	  this.m = m ;
	  this.isSend = isSend ;
  }
  
}
