package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.PointF;

/**
 * Tall: stretches the picture vertically inside the radius around the centre, more with the
 * scale, and leaves the width alone.
 */
public class Miletix_GPUImageTallDistortionFilter extends Miletix_GPUImageDistortionFilter {
    /**
     * Dividing the y offset samples nearer the centre, so content stretches vertically. With scale
     * 1 the divisor is 2 at the centre and 1 at the rim, so the edge has no step.
     */
    public static final String TALL_FRAGMENT_SHADER = ""
            + "void main() {\n"
            + "    highp vec2 offset = textureCoordinate - center;\n"
            + "    highp float dist = length(vec2(offset.x, offset.y * aspectRatio));\n"
            + "    if (dist < radius) {\n"
            + "        offset.y = offset.y / (1.0 + scale * (1.0 - dist / radius));\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, center + offset);\n"
            + "}";

    public Miletix_GPUImageTallDistortionFilter(float radius, float scale, PointF center) {
        super(TALL_FRAGMENT_SHADER, radius, scale, center);
    }
}
