// Stand-in for Create's AllIcons: icons.
package com.simibubi.create.foundation.gui;

public class AllIcons {
    public static final AllIcons I_MTD_LEFT = new AllIcons(), I_MTD_RIGHT = new AllIcons();
}
