/*
 * Checks that the listener keeps the install data given to beforePacks for later beforePack calls,
 * doubles the backslashes of db.directory only once, and throws AssertionError when install data
 * or db.directory is missing.
 */
import com.izforge.izpack.installer.AutomatedInstallData;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class LchdInstallListenerTest
{
    /**
     * JUnit 4 builds a new test instance for each test, so each test starts with a listener that
     * has not yet seen beforePacks.
     */
    private final LchdInstallListener listener = new LchdInstallListener();

    @Test
    public void beforePackDoublesTheBackslashesOfDbDirectoryOnce() throws Exception
    {
        AutomatedInstallData aid = InputPreActivateActionTest.freshInstallData();
        aid.setVariable("db.directory", "C:\\data");
        listener.beforePacks(aid, 2, null);
        listener.beforePack(null, 0, null);
        assertEquals("C:\\\\data", aid.getVariable("db.directory"));
        // The second pack leaves C:\\data as it is.
        listener.beforePack(null, 1, null);
        assertEquals("C:\\\\data", aid.getVariable("db.directory"));
    }

    @Test
    public void missingInstallDataOrDbDirectoryStopsThePack() throws Exception
    {
        assertThrows(AssertionError.class, () -> listener.beforePack(null, 0, null));
        listener.beforePacks(InputPreActivateActionTest.freshInstallData(), 1, null);
        assertThrows(AssertionError.class, () -> listener.beforePack(null, 0, null));
        assertThrows(AssertionError.class, () -> listener.beforePacks(null, 1, null));
        assertThrows(AssertionError.class, () -> listener.afterPacks(null, null));
    }
}
