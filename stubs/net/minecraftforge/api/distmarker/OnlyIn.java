// Stand-in for Forge's @OnlyIn: side marker.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
