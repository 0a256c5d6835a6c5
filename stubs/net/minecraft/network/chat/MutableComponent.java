// Stand-in for Minecraft's MutableComponent: text with appended parts (styles are ignored).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) { this.text = new StringBuilder(text); }
    public String getString() { return text.toString(); }
    /**
     * Flattens c to text; Minecraft keeps c as a sibling.
     */
    public MutableComponent append(Component c) { text.append(c.getString()); return this; }
    public MutableComponent withStyle(ChatFormatting... f) { return this; }
    @Override
    public String toString() { return getString(); }
}
