// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    public byte getId() { return 9; }
    public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : this) l.add(t.copy());
        return l;
    }
    public int getElementType() { return isEmpty() ? 0 : get(0).getId(); }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
