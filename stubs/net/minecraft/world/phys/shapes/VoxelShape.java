// Stand-in for Minecraft's VoxelShape: a block shape kept as a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public boolean m_83281_() { return isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public List<AABB> m_83299_() { return toAabbs(); }
    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList()); }
}
