// Stand-in for Create's PartialItemModelRenderer: draws nothing.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.resources.model.BakedModel;

public class PartialItemModelRenderer {
    public void render(BakedModel model, int light) {}
}
