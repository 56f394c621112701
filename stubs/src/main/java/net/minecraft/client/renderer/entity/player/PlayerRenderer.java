// Stand-in for the host: renders a player.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    /** The pose that the layers were drawn in, at the last render. */
    public Matrix4f lastPose;

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() { return model; }

    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    public void render(AbstractClientPlayer player, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        model.f_102810_.resetPose();
        model.f_102811_.resetPose();
        model.f_102812_.resetPose();
        poseStack.m_85836_();
        // Layers draw in the bare pushed pose, without the host's body rotation, flip and offset,
        // and no Post event follows.
        if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack))) {
            lastPose = new Matrix4f(poseStack.m_85850_().m_252922_());
            float limbSwing = player.f_267362_.m_267590_(partialTick);
            for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers) {
                // Head yaw and pitch are always 0 here.
                layer.m_6494_(poseStack, buffer, light, player, limbSwing, player.f_267362_.m_267731_(), partialTick,
                        player.f_19797_ + partialTick, 0.0F, 0.0F);
            }
        }
        poseStack.m_85849_();
    }
}
