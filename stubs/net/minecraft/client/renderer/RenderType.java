// Stand-in for Minecraft's RenderType: render layers.
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * Bare tokens: no vertex format, shader or state.
     */
    private static final RenderType SOLID = new RenderType(), CUTOUT_MIPPED = new RenderType(), LINES = new RenderType();

    private RenderType() {}
    public static RenderType solid() { return SOLID; }
    public static RenderType m_110451_() { return solid(); }
    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }
    public static RenderType m_110457_() { return cutoutMipped(); }
    public static RenderType lines() { return LINES; }
}
