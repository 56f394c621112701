// Stand-in for the host: walking.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float speed;
    public float position;

    public float m_267731_() { return speed; }

    public float m_267590_(float partialTick) { return position - speed * (1.0F - partialTick); }
}
