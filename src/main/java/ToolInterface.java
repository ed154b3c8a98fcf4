/*
 * Builds the start window: a row of three buttons above a logo and title text. Analyzer opens an
 * analysis frame and Exit ends the program. Closing the window goes through
 * ModelCheckingWinAction, which recognizes this class and also exits.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolInterface extends Frame implements  ActionListener
{
	private Button helpButton;
	private Button CheckButton;
	private Button exitButton,diagram_haButton;
	public ToolInterface()
	{
		super.setTitle( "TASS");
		this.setSize(450,220);
		this.setLocation(200,200);
		this.setLayout(new BorderLayout());
		Panel toolPanel = new Panel();
		toolPanel.setLayout(new BorderLayout());

		Panel buttonPanel = new Panel();
		// One row of three equal cells, filled in the order the buttons are added.
		buttonPanel.setLayout(new GridLayout(1,3));
		CheckButton = new Button("Analyzer");
		helpButton = new Button("Help");
		exitButton = new Button("Exit");
		buttonPanel.add(CheckButton);
		buttonPanel.add(helpButton);
		buttonPanel.add(exitButton);
		toolPanel.add("North",buttonPanel);

		Panel identityPanel = new Panel();
		identityPanel.setLayout(new GridLayout(1,2));
		identityPanel.add(new LogoPanel());


		Panel textPanel=new Panel();
		textPanel.add(new Label("      \n  "));

		Label a=new Label(" \nTASS: Timing Analyzer of");
		// Color components are floats from 0 to 1.
		float rColor = 0.25f, gColor = 0.6f,bColor = 0.3f;
		a.setForeground(new Color(rColor,gColor,bColor));
		a.setFont(new Font("Comic Sans MS",Font.BOLD,14));
		textPanel.add(a);

		Label ab=new Label(" \n Scenario-based Specifications ");
		ab.setForeground(new Color(rColor,gColor,bColor));
		ab.setFont(new Font("Comic Sans MS",Font.BOLD,14));
		textPanel.add(ab);
		textPanel.setFont(new Font("Courier",Font.BOLD, 14));
		textPanel.add(new Label(""));
		Label b=new Label("designed by");
		textPanel.add(b);
		rColor = 0.25f; gColor = 0.45f;bColor = 0.45f;
		b.setForeground(new Color(rColor,gColor,bColor));
		b.setFont(new Font("TimesRoman",Font.BOLD,13));
		textPanel.add(new Label(""));
		textPanel.add(new Label("   ACME.TOOLS "));
		rColor = 0.25f;gColor = 0.3f;bColor = 0.6f;
		textPanel.setForeground(new Color(rColor,gColor,bColor));
		rColor = 0.8f; gColor = 0.8f; bColor = 0.8f;
		toolPanel.setBackground(new Color(rColor,gColor,bColor));
		identityPanel.add(textPanel);
		toolPanel.add("Center",identityPanel);
		this.add(toolPanel);

		this.show();//!!!!!!!!!!!!!!!!!!最好别用

		// Without this listener the close box would do nothing, since an AWT Frame does not close
		// itself.
		this.addWindowListener(new ModelCheckingWinAction() );
		exitButton.addActionListener(this);
		CheckButton.addActionListener(this);
	}

		public void actionPerformed(ActionEvent event)
		{

			if (event.getSource() instanceof Button)
			{

				if (event.getSource()==CheckButton)
				{
					// Each click opens a separate MainFrame, and earlier ones stay open.
					MainFrame frame =new MainFrame();
					frame.setVisible(true);
				}

				else
					if (event.getSource()==exitButton)
					{
						// The window is released before the JVM exits, in the same order the close
						// handler uses.
						this.removeFrame();
						System.exit(0);
					}
					else
						if(event.getSource()==helpButton)
						{}
			}
		}

		/**
		 * Hides and releases the frame; both the Exit button and ModelCheckingWinAction call it
		 * when this window closes.
		 */
		public void removeFrame()
		{
			this.setVisible(false);
			this.dispose();
		}
	}
