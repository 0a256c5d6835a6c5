// Stand-in for Flywheel's PartialModel: an extra model.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public class PartialModel {
    public static final List<PartialModel> ALL = new ArrayList<>();
    private final ResourceLocation modelLocation;
    /**
     * Never baked here; Flywheel fills this only after model baking.
     */
    private final BakedModel bakedModel = new BakedModel() {};

    private PartialModel(ResourceLocation modelLocation) { this.modelLocation = modelLocation; }
    public static PartialModel of(ResourceLocation modelLocation) {
        PartialModel model = new PartialModel(modelLocation);
        ALL.add(model);
        return model;
    }
    public ResourceLocation modelLocation() { return modelLocation; }
    public BakedModel get() { return bakedModel; }
}
