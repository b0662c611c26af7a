package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The activation screen, shown by the menu's first entry while the store "jihuo000_RMS" is empty.
 * The left soft key sends AppUtil.codeTwo as a short message to AppUtil.codeOne; only a message
 * that was sent stores the activation and starts level 1. The right soft key goes back.
 */
public final class TitleScreen2 extends Canvas {
    private boolean failed = false;

    public TitleScreen2() {
        setFullScreenMode(true);
    }

    /**
     * Any exception, including a connection that could not be opened, leaves the store empty.
     */
    private boolean sendActivation() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open("sms://" + AppUtil.codeOne);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(AppUtil.codeTwo);
            connection.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }
    }

    public final void keyPressed(int keyCode) {
        if (KeyChecks.isLeftSoftKey(keyCode)) {
            if (sendActivation() && AppUtil.saveRecords("jihuo000_RMS", new String[] { AppUtil.codeTwo })) {
                AppUtil.level = 1;
                LevelScreen levelScreen = new LevelScreen();
                AppUtil.popCanvas();
                AppUtil.pushCanvas(levelScreen);
            } else {
                failed = true;
                repaint();
            }
        } else if (KeyChecks.isRightSoftKey(keyCode)) {
            MenuCanvas menu = new MenuCanvas();
            AppUtil.popCanvas();
            AppUtil.pushCanvas(menu);
        }
    }

    public final void paint(Graphics graphics) {
        AppUtil.drawMessage(graphics, failed ? "Activation failed" : "Left: activate by SMS  Right: back");
    }
}
