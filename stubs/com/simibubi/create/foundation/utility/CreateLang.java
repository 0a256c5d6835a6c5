// Stand-in for Create's CreateLang: text builders.
package com.simibubi.create.foundation.utility;

import net.createmod.catnip.lang.LangBuilder;

/**
 * Two-decimal rounding, without Create's locale formatting.
 */
public class CreateLang {
    public static LangBuilder text(String text) { return new LangBuilder().text(text); }
    public static LangBuilder number(double d) { return text(d == (long) d ? "" + (long) d : "" + Math.round(d * 100) / 100.0); }
}
