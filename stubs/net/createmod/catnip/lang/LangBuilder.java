// Stand-in for Catnip's LangBuilder: a text builder.
package net.createmod.catnip.lang;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;

/**
 * Appends onto one component; goggle lines indent by 4 + indents spaces.
 */
public class LangBuilder {
    private MutableComponent component;

    public LangBuilder add(Component c) { component = component().append(c); return this; }
    public LangBuilder add(LangBuilder other) { return add(other.component()); }
    public LangBuilder text(String text) { return add(Component.literal(text)); }
    public LangBuilder style(ChatFormatting format) { component = component().withStyle(format); return this; }
    public MutableComponent component() { return component == null ? Component.literal("") : component; }
    public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
        tooltip.add(Component.literal(" ".repeat(4 + indents)).append(component()));
    }
}
