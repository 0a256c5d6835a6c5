// Stand-in for Catnip's Lang: lang ids.
package net.createmod.catnip.lang;

import java.util.Locale;

public class Lang {
    public static String asId(String name) { return name.toLowerCase(Locale.ROOT); }
}
