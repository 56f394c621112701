// Stand-in for the host: records vertices by texture.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Unlike the game's buffers, which fill byte buffers for drawing, this one object serves every
 * render type and collects vertices into lists keyed by the type's texture; m_5752_ adds each
 * finished vertex to its list.
 */
public class Recorder implements MultiBufferSource, VertexConsumer {
    public final Map<ResourceLocation, List<Vertex>> vertices = new LinkedHashMap<>();
    private List<Vertex> drawn;
    private Vertex vertex;

    public static class Vertex {
        public Vector3f position, normal;
        public int color, overlay, light;
        public float u, v;
    }

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        drawn = vertices.computeIfAbsent(type.texture(), texture -> new ArrayList<>());
        return this;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        vertex = new Vertex();
        vertex.position = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        vertex.color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        vertex.u = u;
        vertex.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        vertex.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        vertex.light = light;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        vertex.normal = normal.transform(x, y, z, new Vector3f());
        return this;
    }

    @Override
    public void m_5752_() {
        drawn.add(vertex);
    }
}
