/*
 * Wraps each of the editor's own distortion shaders in one GPUImage filter. The shared uniform
 * header goes in front of the subclass's main(), onInit finds the uniform locations, onInitialized
 * uploads the fixed radius, scale and center, and every change of output size resets aspectRatio.
 * The values are final and have no setters, so a new value needs a new filter.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Shared frame of the editor's own distortion filters: a fragment shader that may read the
 * uniforms radius, scale, center (0..1 texture space) and aspectRatio (height / width).
 */
public class Miletix_GPUImageDistortionFilter extends GPUImageFilter {
    /**
     * Goes in front of the subclass's main(), so a subclass shader must not declare these names
     * again. It may use only the ones it needs, as the mirror shader uses only center.
     */
    static final String HEADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float aspectRatio;\n"
            + "uniform highp vec2 center;\n"
            + "uniform highp float radius;\n"
            + "uniform highp float scale;\n";

    private final float radius;
    private final float scale;
    private final PointF center;
    private int radiusLocation, scaleLocation, centerLocation, aspectRatioLocation;

    public Miletix_GPUImageDistortionFilter(String fragmentShader, float radius, float scale, PointF center) {
        super(NO_FILTER_VERTEX_SHADER, HEADER + fragmentShader);
        this.radius = radius;
        this.scale = scale;
        this.center = center;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Runs after super.onInit() because the program only exists from then on. A uniform that a
        // shader never reads may be dropped when the shader is compiled, which gives location -1,
        // and setting location -1 has no effect.
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(radiusLocation, radius);
        setFloat(scaleLocation, scale);
        setPoint(centerLocation, center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The cast makes this a float division, since 200 / 400 in ints would be 0. For a 400x200
        // output the ratio is 0.5, so a y offset of 0.2 counts as 0.1: 40 pixels, the same as an x
        // offset of 0.1.
        setFloat(aspectRatioLocation, (float) height / width);
    }
}
