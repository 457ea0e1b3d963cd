/*
 * Before the input panel is shown, this action reads the install path and database settings from
 * the install data and sets the upgrade flag to false. If an install path is set, it loads
 * install.properties from that directory. It then copies databaseSharing and databaseDirectory
 * into db.sharing and db.directory and sets upgrade to true. If the file can't be read, the flag
 * stays false and the earlier values are kept.
 */
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.installer.PanelAction;
import com.izforge.izpack.installer.PanelActionConfiguration;
import com.izforge.izpack.util.AbstractUIHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Input panel: Pre Activation Action.
 */
public class InputPreActivateAction implements PanelAction
{
	// Debug log hook; does nothing.
	private void zapis(String co)
	{
	}

	// Debug message box hook; does nothing.
	public static void infoBox(String infoMessage, String titleBar)
	{
	}

	private static final boolean DEBUG = false;

    @Override
    public void executeAction(AutomatedInstallData aid,
            AbstractUIHandler handler)
    {
    	// With no install data the defaults are empty, so the path is empty and the block that
    	// writes back to aid is skipped.
    	String installpath = (aid!=null) ? aid.getVariable("INSTALL_PATH") : "";
    	installpath = installpath.trim();
   		String dbdir = (aid!=null) ? aid.getVariable("db.directory") : "";
   		dbdir = dbdir.trim();
   		String dbsharing = (aid!=null) ? aid.getVariable("db.sharing") : "";
   		dbsharing = dbsharing.trim();

   		// Reset first so the flag turns true only after the properties file has been loaded.
   		if (aid!=null) aid.setVariable("upgrade", "false");

        zapis("InputPreActivateAction path:"+installpath);
        infoBox("InputPreActivateAction db.directory:"+dbdir+ " path:"+installpath+" sharing:"+dbsharing,"null");

        if (!installpath.isEmpty())
        {
   		    try
   		    {
	   		    Properties props = new Properties();
	   		    String fname = installpath+File.separator+"install.properties";
	   		    // A missing file throws FileNotFoundException, an IOException, which the catch
	   		    // below handles.
	   		    InputStream inputStream = new FileInputStream(fname);

	   		    if ( inputStream != null )
	   		    {
	   		    	try { props.load(inputStream); } finally { inputStream.close(); }
	   		    	// Properties.get returns null for an absent key, so a file without these keys
	   		    	// passes null on to the install data.
	   		    	aid.setVariable("db.sharing", (String)props.get("databaseSharing"));
	   		    	aid.setVariable("db.directory", (String)props.get("databaseDirectory"));
	   		    	aid.setVariable("upgrade", "true");

	   		    	infoBox("InputPreActivateAction zmena  db.directory:"+props.get("databaseDirectory")+ " sharing:"+props.get("databaseSharing"),"null");
	   		    }

   		    } catch (IOException e) {
   		    	// The message goes only to the no-op hook, so a read failure is silent.
   		    	infoBox(e.getMessage(),"null");
   		    }
        }
   }

    @Override
    public void initialize(PanelActionConfiguration configuration) {
    }
}
