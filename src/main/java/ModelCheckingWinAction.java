/*
 * Handles window closing: closing the tool's start window releases it and ends the program, while
 * any other frame is only hidden and released.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ModelCheckingWinAction extends WindowAdapter
{
	public void windowClosing(WindowEvent e)
	{
		Object object=e.getSource();
		if (object instanceof ToolInterface)
		{
			((ToolInterface)object).removeFrame();
			System.exit(0);
		}
		else
			if (object instanceof Frame)
		{
			((Frame)object).setVisible(false);
			((Frame)object).dispose();
		}

	}
}
