package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: its constants.
 */
public class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
