/*
 * Holds two lists of UEElement pairs, left and right, both starting empty.
 */
import java.util.ArrayList;

//两条message之间的unmatch事件
class UnmatchEvent
{
	ArrayList<UEElement> left = new ArrayList<UEElement>();
	ArrayList<UEElement> right = new ArrayList<UEElement>();
}
