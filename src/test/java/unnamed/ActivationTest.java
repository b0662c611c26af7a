/*
 * Activates through Phone's test network, then checks the message that was sent, the stored
 * record, and that play begins at level 1.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActivationTest {
    @Test
    public void sentMessageStoresActivationAndStartsLevelOne() {
        Phone.start();
        // A level left over from earlier play, which activation must reset to 1.
        AppUtil.level = 4;
        Phone.activate();
        assertEquals("sms://" + AppUtil.codeOne, Phone.sentTo);
        assertEquals(AppUtil.codeTwo, Phone.sentText);
        assertNotNull(AppUtil.loadRecords("jihuo000_RMS"));
        Phone.play();
        assertEquals(1, AppUtil.level);
    }
}
