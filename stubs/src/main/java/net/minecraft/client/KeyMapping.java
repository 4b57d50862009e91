// Stand-in for Minecraft 1.20.1's KeyMapping: a bound key whose presses queue until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        key = new InputConstants.Key(keyCode);
    }

    /** What the game does when the bound key goes down. */
    public void press() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
