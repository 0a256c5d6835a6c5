// Stand-in for Forge's FMLEnvironment: current side.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
