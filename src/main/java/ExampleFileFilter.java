import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose name ends in "." plus one of the
 * added extensions, in any case.
 */
class ExampleFileFilter extends FileFilter
{
	private ArrayList<String> extensions = new ArrayList<String>();
	private String description = "";

	public void addExtension(String extension)
	{
		// Stored in lower case because accept lower-cases the file name, so matching ignores case.
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean accept(File f)
	{
		// Folders always pass, so the chooser can still open them.
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.size(); i++)
		{
			// The dot is added here, so an extension is given without it: "xmi" matches "a.XMI"
			// but not "axmi".
			if (name.endsWith("." + extensions.get(i)))
				return true;
		}
		return false;
	}

	public String getDescription()
	{
		return description;
	}
}
