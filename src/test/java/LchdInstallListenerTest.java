import com.izforge.izpack.installer.AutomatedInstallData;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class LchdInstallListenerTest
{
    private final LchdInstallListener listener = new LchdInstallListener();

    @Test
    public void eachPackDoublesTheBackslashesOfDbDirectory() throws Exception
    {
        AutomatedInstallData aid = InputPreActivateActionTest.freshInstallData();
        aid.setVariable("db.directory", "C:\\data");
        listener.beforePacks(aid, 1, null);
        listener.beforePack(null, 0, null);
        assertEquals("C:\\\\data", aid.getVariable("db.directory"));
        listener.beforePack(null, 1, null);
        assertEquals("C:\\\\\\\\data", aid.getVariable("db.directory"));
    }

    @Test
    public void missingInstallDataOrDbDirectoryStopsThePack() throws Exception
    {
        expectAssertionError(() -> listener.beforePack(null, 0, null));
        listener.beforePacks(InputPreActivateActionTest.freshInstallData(), 1, null);
        expectAssertionError(() -> listener.beforePack(null, 0, null));
        expectAssertionError(() -> listener.beforePacks(null, 1, null));
        expectAssertionError(() -> listener.afterPacks(null, null));
    }

    private interface Call
    {
        void run() throws Exception;
    }

    private static void expectAssertionError(Call call) throws Exception
    {
        try
        {
            call.run();
        }
        catch (AssertionError expected)
        {
            return;
        }
        fail("AssertionError expected");
    }
}
