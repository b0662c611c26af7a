/*
 * Keeps the program's shared static state and helpers: a stack of full-screen canvases whose top
 * is shown, a plain text screen, level switching and exit, and saving and loading a string array
 * in a record store. Enemies and screens reach the running GameWorld, the level and the screen
 * size through these fields. midlet must be set before a canvas is shown or the app exits, since
 * those calls use it directly.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import sq.GameMIDlet;

public final class AppUtil {
    /**
     * Configuration w/ Utilities
     */

    public static GameMIDlet midlet = null;
    /**
     * Default size; drawMessage fills this area and ArrowManager.dragTo takes its scroll limits
     * from the width.
     */
    public static int screenWidth = 240, screenHeight = 320;
    public static GameWorld game = null;
    public static int level = 1, menuIndex = 0, outcome = -1;
    public static boolean debugMode = false;
    /**
     * The top of the stack is the last element.
     */
    private static Vector canvasStack = new Vector();
    public static String codeOne ="0000000000", codeTwo = "YOUR_APP_ID";

    public static final void pushCanvas(Canvas canvas) {
        canvasStack.addElement(canvas);
        canvas.setFullScreenMode(true);
        midlet.display.setCurrent(canvas);
    }

    /**
     * Stacks the canvas without showing it; it becomes current only if popCanvas later uncovers
     * it.
     */
    public static final void addCanvas(Canvas canvas) {
        canvasStack.addElement(canvas);
        canvas.setFullScreenMode(true);
    }

    /**
     * An empty stack is a no-op. When the pop leaves nothing, the display keeps showing the
     * removed canvas.
     */
    public static final void popCanvas() {
        Canvas canvas;
        if (canvasStack.isEmpty()) return;
        canvas = (Canvas) canvasStack.lastElement();
        canvasStack.removeElement(canvas);
        System.gc();
        if (canvasStack.isEmpty()) return;
        canvas = (Canvas) (canvasStack.lastElement());
        midlet.display.setCurrent(canvas);
    }

    /**
     * The screens without art: one white line of text centred on black.
     */
    public static final void drawMessage(Graphics graphics, String text) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(255, 255, 255);
        // TOP anchors the text's top edge at the midpoint, so the line sits just below centre.
        graphics.drawString(text, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Pops whatever canvas is on top and pushes a new LevelScreen, which becomes current.
     */
    public static final void startNextLevel() {
        AppUtil.game.transitioning = true;
        AppUtil.game.dispose();
        popCanvas();
        LevelScreen levelScreen;
        pushCanvas(levelScreen = new LevelScreen());
    }

    public static final void clearCanvases() {
        Canvas canvas;
        while (!canvasStack.isEmpty()) {
            canvas = (Canvas) (canvasStack.lastElement());
            canvasStack.removeElement(canvas);
            System.gc();
        }
    }

    public static final void exitApp() {
        clearCanvases();
        midlet.notifyDestroyed();
    }

    /**
     * openRecordStore with false never creates a store. Record 1 is decoded, split on ';' and each
     * '%mfk' is restored to ';'. On any exception, such as a missing store or a null from readUtf
     * reaching split, the store is closed if open and records is returned as it stood: null if the
     * failure came before the split.
     */
    public static final String[] loadRecords(String recordName) {
        RecordStore recordStore = null;
        byte[] data;
        String[] records;
        records = null;
        try {
            data = ((recordStore = RecordStore.openRecordStore(recordName, false)).getRecord(1));
            records = split(readUtf(data), ";");
            for (int i = 0; i < records.length; i++) {
                records[i] = replaceAll(records[i], "%mfk", ";");
            }
            recordStore.closeRecordStore();
            return records;
        } catch (Exception exception) {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception exception1) {
                }
            }
            return records;
        }
    }

    public static final String readUtf(byte[] data) {
        try {
            DataInputStream dataInputStream;
            return (dataInputStream = new DataInputStream(new ByteArrayInputStream(data))).readUTF();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Example: "a;b;c" finds ';' at 1 and 3, adding "a" and "b", then the tail from 4 adds "c". A
     * splitter at index 0 adds no empty first part. An empty part, as in "a;;b", is kept, and an
     * empty source gives one empty string.
     */
    public static final String[] split(String source, String splitter) {
        int i = 0;
        int index;
        String[] parts;
        Vector vector;
        vector = new Vector();
        for (index = source.indexOf(splitter); index < source.length() && index != -1; index = source.indexOf(splitter, i)) {
            if (index != 0) {
                String s = source.substring(i, index);
                vector.addElement(s);
            }
            i = index + splitter.length();
        }
        int index2 = i + splitter.length() - 1;
        vector.addElement(source.substring(index2));
        parts = new String[vector.size()];
        for (i = 0; i < vector.size(); i++) {
            parts[i] = (String) vector.elementAt(i);
        }
        return parts;
    }

    /**
     * Example: "a;b" with ';' to '%mfk' matches at 1, builds "a%mfk" and appends the tail "b".
     * With no match s stays empty and source is returned unchanged.
     */
    public static final String replaceAll(String source, String oldText, String newText) {
        String s = "";
        int i = 0;
        int lastMatch = -1;
        int index = 0;
        while ((index = indexOf(i, source, oldText)) >= 0) {
            String part;
            if (lastMatch < 0) {
                part = source.substring(0, index);
            } else {
                part = source.substring(lastMatch, index);
            }
            s = s + part + newText;
            i = index;
            lastMatch = i = i + oldText.length();
        }
        if (i <= source.length() && lastMatch > -1) {
            String tail = source.substring(i);
            s = s + tail;
        }
        if (s.equals("") && !source.equals("")) {
            s = source;
        }
        return s;
    }

    /**
     * Compares each targetLength window from startIndex with target; returns -1 when none matches
     * or target is longer than source.
     */
    public static final int indexOf(int startIndex, String source, String target) {
        int sourceLength = source.length();
        int i = 0;
        int targetLength = 0;
        if ((targetLength = target.length()) > sourceLength) return -1;
        for (i = startIndex; i < sourceLength && i + targetLength <= sourceLength; ++i) {
            char[] temp = new char[targetLength];
            source.getChars(i, i + targetLength, temp, 0);
            String msg = new String(temp);
            if (target.equals(msg)) return i;
        }

        return -1;
    }

    /**
     * Deleting the old store first, ignoring the error when none exists, leaves the new store with
     * one record whose id is 1, the record loadRecords reads. Returns false if creating or writing
     * fails.
     */
    public static final boolean saveRecords(String recordName, String[] records) {
        String data = "";
        for (int i = 0; i < records.length; i++) {
            if (data.length() < 1) data = replaceAll(records[i], ";", "%mfk");
            else data = data + ";" + replaceAll(records[i], ";", "%mfk");
        }

        byte[] buffer = writeUtf(data);
        RecordStore recordStore = null;
        try {
            RecordStore.deleteRecordStore(recordName);
        } catch (Exception rsException) {
        }

        try {
            recordStore = RecordStore.openRecordStore(recordName, true);
            recordStore.addRecord(buffer, 0, buffer.length);
            recordStore.closeRecordStore();
        } catch (Exception exception) {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception exception2) {
                }
            }

            return false;
        }
        return true;
    }

    /**
     * Writes a two-byte length plus modified UTF-8, as readUtf expects; a write exception is
     * swallowed and the bytes already buffered are returned.
     */
    public static final byte[] writeUtf(String data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try {
            dataOutputStream.writeUTF(data);
        } catch (Exception writeException) {
        }

        byte[] byteConversion = byteArrayOutputStream.toByteArray();

        try {
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception closeException) {
        }

        return byteConversion;
    }
}
