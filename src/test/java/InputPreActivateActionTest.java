/*
 * Checks that the pre-activate action looks for install.properties under INSTALL_PATH and, if it
 * is there, copies databaseDirectory and databaseSharing into db.directory and db.sharing and sets
 * upgrade to "true". Without the file, upgrade becomes "false" and the defaults stay.
 */
import com.izforge.izpack.installer.AutomatedInstallData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

public class InputPreActivateActionTest
{
    /**
     * Each test gets an empty root, so the second test never sees the file written by the first.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The host allows one install data per JVM: the tests share it and start with no variables. */
    static AutomatedInstallData freshInstallData()
    {
        AutomatedInstallData aid = AutomatedInstallData.getInstance();
        if (aid == null) aid = new AutomatedInstallData();
        aid.getVariables().clear();
        return aid;
    }

    /**
     * These defaults let one test show they survive when there is no file and the other show they
     * are replaced.
     */
    private AutomatedInstallData installData(File installPath)
    {
        AutomatedInstallData aid = freshInstallData();
        aid.setVariable("INSTALL_PATH", installPath.getPath());
        aid.setVariable("db.directory", "C:\\Lchd\\database");
        aid.setVariable("db.sharing", "false");
        return aid;
    }

    @Test
    public void existingInstallationGivesItsValuesAndUpgrade() throws Exception
    {
        try (FileOutputStream out = new FileOutputStream(dir.newFile("install.properties")))
        {
            // The file stores doubled backslashes as properties escaping, so reading it back is
            // expected to give E:\shared\lchd.
            out.write("databaseDirectory=E:\\\\shared\\\\lchd\ndatabaseSharing=true\n".getBytes("ISO-8859-1"));
        }
        AutomatedInstallData aid = installData(dir.getRoot());
        new InputPreActivateAction().executeAction(aid, null);
        assertEquals("true", aid.getVariable("upgrade"));
        assertEquals("E:\\shared\\lchd", aid.getVariable("db.directory"));
        assertEquals("true", aid.getVariable("db.sharing"));
    }

    @Test
    public void noInstallationResetsUpgradeAndKeepsValues()
    {
        AutomatedInstallData aid = installData(dir.getRoot());
        // A stale "true" is preset so the assertion shows the action overwrites it.
        aid.setVariable("upgrade", "true");
        new InputPreActivateAction().executeAction(aid, null);
        assertEquals("false", aid.getVariable("upgrade"));
        assertEquals("C:\\Lchd\\database", aid.getVariable("db.directory"));
        assertEquals("false", aid.getVariable("db.sharing"));
        // Without install data nothing is read and nothing fails.
        new InputPreActivateAction().executeAction(null, null);
    }
}
