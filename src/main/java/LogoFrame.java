/*
 * Loads the logo image from a resource next to this class into a static field, then creates a
 * plain frame and a ToolInterface.
 */
import java.applet.Applet;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class LogoFrame extends Applet {

  private static ToolInterface toolinterface;
  public static Image logoImage, image1, image2, image3;
  public static Frame display;
  boolean packFrame = false;

  public static void main(String[] args)
  {
    ImageIcon imageIcon = new ImageIcon(LogoFrame.class.getResource("logo.GIF"));
    // LogoPanel reads this static field when painting, so it must be set before a LogoPanel is
    // painted.
    logoImage = imageIcon.getImage();
    display = new Frame();
    toolinterface = new ToolInterface();
  }
}
