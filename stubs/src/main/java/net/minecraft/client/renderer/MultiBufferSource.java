// Stand-in for Minecraft 1.20.1's MultiBufferSource: its buffers log each vertex with its colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

public interface MultiBufferSource {

    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                private float x;
                private float y;

                // Keeps x and y untransformed and drops z, where Minecraft applies the pose matrix
                // first.
                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    this.x = x;
                    this.y = y;
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
                    RenderSystem.log("vertex %.0f,%.0f #%08X", x, y, Math.round(alpha * 255) << 24
                            | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255));
                    return this;
                }

                @Override
                public void m_5752_() {
                }
            };
        }

        /**
         * Flushes nothing in this stub.
         */
        public void m_109911_() {
        }
    }
}
