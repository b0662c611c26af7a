/*
 * Selecting the fourth menu entry must end the MIDlet, so that the emulator's current MIDlet stops
 * being AppUtil.midlet.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEntryEndsTheMidlet() {
        Phone.start();
        assertSame(AppUtil.midlet, MIDletBridge.getCurrentMIDlet());
        AppUtil.menuIndex = 3;
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != AppUtil.midlet);
    }
}
