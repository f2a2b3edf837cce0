package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.PointF;

/**
 * Far: shrinks the picture inside the radius around the centre, as if seen from further off;
 * the larger the scale, the smaller it gets.
 */
public class Miletix_GPUImageFarDistortionFilter extends Miletix_GPUImageDistortionFilter {
    /**
     * One factor for the whole disc, with no fade to 1 at the rim as in Dent: with scale 0.5 every
     * sample lies 1.5 times as far out, so content shows at 2/3 size.
     */
    public static final String FAR_FRAGMENT_SHADER = ""
            + "void main() {\n"
            + "    highp vec2 offset = textureCoordinate - center;\n"
            + "    if (length(vec2(offset.x, offset.y * aspectRatio)) < radius) {\n"
            + "        offset = offset * (1.0 + scale);\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, center + offset);\n"
            + "}";

    public Miletix_GPUImageFarDistortionFilter(float radius, float scale, PointF center) {
        super(FAR_FRAGMENT_SHADER, radius, scale, center);
    }
}
