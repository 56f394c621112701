// Stand-in for the host: a model's renderer.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M m_7200_();
}
