package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.PointF;

/**
 * Mirror: reflects the left side of the picture onto the right about the vertical line through
 * the centre's x.
 */
public class Miletix_GPUImageMirrorDistortionFilter extends Miletix_GPUImageDistortionFilter {
    /**
     * With center.x 0.5, x 0.8 samples x 0.2. Radius and scale are never read, which is why the
     * constructor passes zeros.
     */
    public static final String MIRROR_FRAGMENT_SHADER = ""
            + "void main() {\n"
            + "    highp vec2 coordinate = textureCoordinate;\n"
            + "    if (coordinate.x > center.x) {\n"
            + "        coordinate.x = 2.0 * center.x - coordinate.x;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, coordinate);\n"
            + "}";

    public Miletix_GPUImageMirrorDistortionFilter(PointF center) {
        super(MIRROR_FRAGMENT_SHADER, 0f, 0f, center);
    }
}
