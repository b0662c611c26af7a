/*
 * Drives the menu of the started MIDlet by key presses: moving between the four entries, opening
 * and leaving the about and help screens, a pause and resume of the application, and an activation
 * attempt. No test network is installed in this class, so that attempt cannot send. Each test must
 * end with MenuCanvas showing.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Before
    public void atMenu() {
        // The tests share one MIDlet, so a test that leaves another screen showing fails the next
        // one here.
        assertTrue(Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void leftAndRightWrapAroundTheFourEntries() {
        AppUtil.menuIndex = 0;
        // From entry 0, LEFT wraps to the last entry, 3, and RIGHT from 3 wraps back to 0.
        Phone.press(Phone.LEFT);
        Phone.waitFor(() -> AppUtil.menuIndex == 3);
        Phone.press(Phone.RIGHT);
        Phone.waitFor(() -> AppUtil.menuIndex == 0);
    }

    @Test
    public void aboutOpensAndRightSoftKeyReturns() {
        AppUtil.menuIndex = 2;
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof AboutCanvas);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void pausedAndResumedAppKeepsItsScreen() throws Exception {
        AppUtil.menuIndex = 2;
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof AboutCanvas);
        // pauseApp followed by startApp, called as the platform calls them, must leave the shown
        // AboutCanvas in place.
        MIDletAccess access = MIDletBridge.getMIDletAccess(AppUtil.midlet);
        access.pauseApp();
        access.startApp();
        Phone.sleep(200);
        assertTrue(Phone.current() instanceof AboutCanvas);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void helpOpensAndOnlyRightSoftKeyReturns() {
        AppUtil.menuIndex = 1;
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof HelpScreen);
        // HelpScreen reacts only to the right soft key, so these two presses must change nothing;
        // the fixed sleep gives them time to act if they did.
        Phone.press(Phone.SOFT_LEFT);
        Phone.press(Phone.SELECT);
        Phone.sleep(200);
        assertTrue(Phone.current() instanceof HelpScreen);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void startWithoutActivationIsRefusedByTheNetwork() {
        AppUtil.menuIndex = 0;
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof TitleScreen2);
        // The send fails without a test network, so TitleScreen2 stores no record and stays on
        // screen.
        Phone.press(Phone.SOFT_LEFT);
        Phone.sleep(200);
        assertNull(AppUtil.loadRecords("jihuo000_RMS"));
        assertTrue(Phone.current() instanceof TitleScreen2);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
    }
}
