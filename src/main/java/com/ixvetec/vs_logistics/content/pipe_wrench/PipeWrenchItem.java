/*
 * A Create wrench item that only adds a custom client-side item renderer; all of its behaviour
 * comes from WrenchItem.
 */
package com.ixvetec.vs_logistics.content.pipe_wrench;

import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.foundation.item.render.SimpleCustomRenderer;

import java.util.function.Consumer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A Create wrench drawn by PipeWrenchItemRenderer.
 */
public class PipeWrenchItem extends WrenchItem {

    public PipeWrenchItem(Properties properties) {
        super(properties);
    }

    /**
     * Client-only, so the renderer class is never loaded on a dedicated server.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(SimpleCustomRenderer.create(this, new PipeWrenchItemRenderer()));
    }
}
