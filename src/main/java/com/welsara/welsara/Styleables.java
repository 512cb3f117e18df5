package com.welsara.welsara;

/**
 * Attribute arrays read by the custom views and preferences. Each array is the aapt-generated
 * R.styleable array; the index each caller reads is the position of the attribute in its
 * declare-styleable in res/values/attrs.xml:
 * <ul>
 * <li>MicButtonWidget: 0 micRms, 1 micListeningText, 2 micWaitText, 3 micCorrectText,
 * 4 micStrokeColor, 5 micTextColor</li>
 * <li>MenuTriangleView: 0 triangleCenterX, 1 triangleHeight, 2 triangleFillColor,
 * 3 triangleStrokeColor, 4 triangleStrokeWidth</li>
 * <li>CustomButtonPreference: 0 buttonResourceId</li>
 * <li>CustomTextPreference: 0 termText, 1 faqText</li>
 * </ul>
 */
public final class Styleables {

    public static final int[] MicButtonWidget = R.styleable.MicButtonWidget;

    public static final int[] MenuTriangleView = R.styleable.MenuTriangleView;

    public static final int[] CustomButtonPreference = R.styleable.CustomButtonPreference;

    public static final int[] CustomTextPreference = R.styleable.CustomTextPreference;

    private Styleables() {
    }
}
