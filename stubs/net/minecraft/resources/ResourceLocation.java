// Stand-in for Minecraft's ResourceLocation: a namespaced id "ns:path".
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    /**
     * Checks no characters; Minecraft throws on invalid namespaces or paths.
     */
    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        namespace = i < 0 ? "minecraft" : id.substring(0, i);
        path = id.substring(i + 1);
    }
    public String getPath() { return path; }
    @Override
    public String toString() { return namespace + ":" + path; }
    @Override
    public boolean equals(Object o) { return o instanceof ResourceLocation r && toString().equals(r.toString()); }
    @Override
    public int hashCode() { return toString().hashCode(); }
}
