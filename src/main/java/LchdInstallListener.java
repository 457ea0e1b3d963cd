/*
 * This installer listener's only real work is in beforePack, which rewrites db.directory with
 * backslashes doubled before each pack is installed. beforePacks must run first, because it stores
 * the install data that beforePack needs. beforePack throws AssertionError if that data or
 * db.directory is missing. The escapedDbDirectory field remembers the last rewritten value, so
 * later packs don't double the backslashes again. The other callbacks only call the no-op debug
 * hooks.
 */
import com.izforge.izpack.Pack;
import com.izforge.izpack.PackFile;
import com.izforge.izpack.event.InstallerListener;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.util.AbstractUIProgressHandler;

import java.io.File;

public class LchdInstallListener implements InstallerListener
{
	private static final boolean DEBUG = false;

	// Debug log hook; does nothing.
	private void zapis(String co)
	{
	}

	// Debug message box hook; does nothing.
	public static void infoBox(String infoMessage, String titleBar)
	{
	}

	/**
	 * Set by beforePacks and afterPacks and null until then, which is why the per-file and
	 * afterPack callbacks check it before use.
	 */
	private AutomatedInstallData aid;

	/** db.directory as beforePack last escaped it. */
	private String escapedDbDirectory;

	@Override
	public void afterDir(File dir, PackFile pf) throws Exception {
		zapis("afterDir "+(dir!=null ? dir.getAbsolutePath() : "file=null")+" "+(aid!=null ? aid.getVariable("db.directory") :"null"));
	}

	@Override
	public void afterFile(File file, PackFile pf) throws Exception {
		zapis("afterFile "+(file!=null ? file.getAbsolutePath() : "file=null")+" "+(aid!=null ? aid.getVariable("db.directory") :"null"));
	}

	@Override
	public void afterInstallerInitialization(AutomatedInstallData aid)
			throws Exception {
		zapis("afterInstallerInitialization "+(this.aid!=null ? aid.getVariable("db.directory") :"null"));
	}

	@Override
	public void afterPack(Pack p, Integer index,
			AbstractUIProgressHandler handler) throws Exception {
		zapis("afterpack "+(aid!=null ? aid.getVariable("db.directory") :"null"));
		infoBox("afterpack","");
	}

	@Override
	public void afterPacks(AutomatedInstallData aid,
			AbstractUIProgressHandler handler) throws Exception {
		// Refreshes the stored install data after all packs are installed.
		if (aid==null) throw new AssertionError("afterPacks install data is null!");
		this.aid = aid;
		zapis("afterpacks "+(this.aid!=null ? aid.getVariable("db.directory") :"null"));
		infoBox("afterpacks","");
	}

	@Override
	public void beforeDir(File f, PackFile packFile) throws Exception {
		zapis("beforedir "+(f!=null ? f.getAbsolutePath() : "file=null")+" "+(aid!=null ? aid.getVariable("db.directory") :"null"));
	}

	@Override
	public void beforeFile(File file, PackFile pf) throws Exception {
		zapis("beforefile "+(file!=null ? file.getAbsolutePath() : "file=null")+" "+(aid!=null ? aid.getVariable("db.directory") :"null"));
	}

	@Override
	public void beforePack(Pack p, Integer index,
			AbstractUIProgressHandler handler) throws Exception {
		// Precondition: beforePacks must already have stored the install data.
		if (aid==null) throw new AssertionError("AutomatedInstallData cannot be null after initialization");
		String dbDirectory = aid.getVariable("db.directory");
		if (dbDirectory==null) throw new AssertionError("variable db.directory is null!");

		// Built from the values before escaping and used only for the debug hooks.
		String varvalues = "";
		varvalues += "db.directory="+aid.getVariable("db.directory")+"\n";
		varvalues += "db.sharing="+aid.getVariable("db.sharing")+"\n";
		// Backslashes are doubled, so C:\data becomes C:\\data. A value already escaped here for an
		// earlier pack is kept, so the path is escaped once per installation.
		if (!dbDirectory.equals(escapedDbDirectory)) escapedDbDirectory = dbDirectory.replace("\\", "\\\\");
		// Trace: the first pack reads C:\data and writes C:\\data. The next pack reads C:\\data,
		// which equals the field, so C:\\data is written back instead of C:\\\\data. A value
		// changed between packs is escaped anew.
		aid.setVariable("db.directory", escapedDbDirectory);

		zapis("beforepack varvalues="+varvalues+" "+(aid!=null ? aid.getVariable("db.directory") :"null"));
		infoBox("beforepack",varvalues);
	}

	@Override
	public void beforePacks(AutomatedInstallData aid, Integer index,
			AbstractUIProgressHandler handler) throws Exception {
		// Storing the data here is what lets beforePack pass its null check.
		if (aid==null) throw new AssertionError("beforePacks install data is null!");
		this.aid = aid;
		zapis("beforepacks "+(this.aid!=null ? aid.getVariable("db.directory") :"null"));
		infoBox("beforepacks","");
	}

	@Override
	public boolean isFileListener() {
		// Returning false tells the installer this listener doesn't need per-file and
		// per-directory callbacks.
		return false;
	}

}
