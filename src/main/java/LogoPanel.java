/*
 * Paints the shared static logo image, scaled to 226 by 88 pixels, at x 0, y 35.
 */
import java.awt.Graphics;
import java.awt.Panel;

  class LogoPanel extends Panel
  {

    @Override
    public void paint(Graphics g) {

    	g.drawImage(LogoFrame.logoImage,0,35,226,88, this);
    }
  }
