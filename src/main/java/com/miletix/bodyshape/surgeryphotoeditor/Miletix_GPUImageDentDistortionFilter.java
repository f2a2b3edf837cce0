package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.PointF;

/**
 * Dent: pulls the picture inward inside the radius around the centre, the opposite of a bulge;
 * the larger the scale, the stronger the pull.
 */
public class Miletix_GPUImageDentDistortionFilter extends Miletix_GPUImageDistortionFilter {
    /**
     * At the rim pull is 1, so the dent meets the untouched picture without a step. With scale
     * 0.5, at the centre the sample lies 1.5² = 2.25 times as far out, and halfway in 1.25² ≈ 1.56
     * times.
     */
    public static final String DENT_FRAGMENT_SHADER = ""
            + "void main() {\n"
            + "    highp vec2 offset = textureCoordinate - center;\n"
            + "    highp float dist = length(vec2(offset.x, offset.y * aspectRatio));\n"
            + "    if (dist < radius) {\n"
            + "        highp float pull = 1.0 + scale * (1.0 - dist / radius);\n"
            + "        offset = offset * pull * pull;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, center + offset);\n"
            + "}";

    public Miletix_GPUImageDentDistortionFilter(float radius, float scale, PointF center) {
        super(DENT_FRAGMENT_SHADER, radius, scale, center);
    }
}
