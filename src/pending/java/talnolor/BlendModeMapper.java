/*
 * Converts an integer blend-mode id into either android.graphics.BlendMode or PorterDuff.Mode. It
 * tests the id against each constant from ModeConstants.IDS with ModeConstants.matches, in a fixed
 * order, and returns the first hit. An id that matches nothing falls back to SRC_OVER in both
 * methods.
 */
package talnolor;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;

public abstract class BlendModeMapper {
    /**
     * Covers all 29 ids, one BlendMode each; MULTIPLY comes from ids.multiply and MODULATE from
     * ids.modulate.
     */
    public static final BlendMode toBlendMode(final int blendMode) {
        ModeConstants.ModeIds ids = ModeConstants.IDS;
        return ModeConstants.matches(blendMode, ids.clear()) ? BlendMode.CLEAR : ModeConstants.matches(blendMode, ids.src()) ? BlendMode.SRC : ModeConstants.matches(blendMode, ids.dst()) ? BlendMode.DST : ModeConstants.matches(blendMode, ids.srcOver()) ? BlendMode.SRC_OVER : ModeConstants.matches(blendMode, ids.dstOver()) ? BlendMode.DST_OVER : ModeConstants.matches(blendMode, ids.srcIn()) ? BlendMode.SRC_IN : ModeConstants.matches(blendMode, ids.dstIn()) ? BlendMode.DST_IN : ModeConstants.matches(blendMode, ids.srcOut()) ? BlendMode.SRC_OUT : ModeConstants.matches(blendMode, ids.dstOut()) ? BlendMode.DST_OUT : ModeConstants.matches(blendMode, ids.srcAtop()) ? BlendMode.SRC_ATOP : ModeConstants.matches(blendMode, ids.dstAtop()) ? BlendMode.DST_ATOP : ModeConstants.matches(blendMode, ids.xor()) ? BlendMode.XOR : ModeConstants.matches(blendMode, ids.plus()) ? BlendMode.PLUS : ModeConstants.matches(blendMode, ids.modulate()) ? BlendMode.MODULATE : ModeConstants.matches(blendMode, ids.screen()) ? BlendMode.SCREEN : ModeConstants.matches(blendMode, ids.overlay()) ? BlendMode.OVERLAY : ModeConstants.matches(blendMode, ids.darken()) ? BlendMode.DARKEN : ModeConstants.matches(blendMode, ids.lighten()) ? BlendMode.LIGHTEN : ModeConstants.matches(blendMode, ids.colorDodge()) ? BlendMode.COLOR_DODGE : ModeConstants.matches(blendMode, ids.colorBurn()) ? BlendMode.COLOR_BURN : ModeConstants.matches(blendMode, ids.hardLight()) ? BlendMode.HARD_LIGHT : ModeConstants.matches(blendMode, ids.softLight()) ? BlendMode.SOFT_LIGHT : ModeConstants.matches(blendMode, ids.difference()) ? BlendMode.DIFFERENCE : ModeConstants.matches(blendMode, ids.exclusion()) ? BlendMode.EXCLUSION : ModeConstants.matches(blendMode, ids.multiply()) ? BlendMode.MULTIPLY : ModeConstants.matches(blendMode, ids.hue()) ? BlendMode.HUE : ModeConstants.matches(blendMode, ids.saturation()) ? BlendMode.SATURATION : ModeConstants.matches(blendMode, ids.color()) ? BlendMode.COLOR : ModeConstants.matches(blendMode, ids.luminosity()) ? BlendMode.LUMINOSITY : BlendMode.SRC_OVER;
    }

    /**
     * PorterDuff.Mode has fewer modes, so ids.plus maps to ADD and ids.modulate maps to MULTIPLY.
     * colorDodge, colorBurn, hardLight, softLight, difference, exclusion, multiply, hue,
     * saturation, color and luminosity are not tested here, so they return SRC_OVER.
     */
    public static final PorterDuff.Mode toPorterDuffMode(final int blendMode) {
        ModeConstants.ModeIds ids = ModeConstants.IDS;
        return ModeConstants.matches(blendMode, ids.clear()) ? PorterDuff.Mode.CLEAR : ModeConstants.matches(blendMode, ids.src()) ? PorterDuff.Mode.SRC : ModeConstants.matches(blendMode, ids.dst()) ? PorterDuff.Mode.DST : ModeConstants.matches(blendMode, ids.srcOver()) ? PorterDuff.Mode.SRC_OVER : ModeConstants.matches(blendMode, ids.dstOver()) ? PorterDuff.Mode.DST_OVER : ModeConstants.matches(blendMode, ids.srcIn()) ? PorterDuff.Mode.SRC_IN : ModeConstants.matches(blendMode, ids.dstIn()) ? PorterDuff.Mode.DST_IN : ModeConstants.matches(blendMode, ids.srcOut()) ? PorterDuff.Mode.SRC_OUT : ModeConstants.matches(blendMode, ids.dstOut()) ? PorterDuff.Mode.DST_OUT : ModeConstants.matches(blendMode, ids.srcAtop()) ? PorterDuff.Mode.SRC_ATOP : ModeConstants.matches(blendMode, ids.dstAtop()) ? PorterDuff.Mode.DST_ATOP : ModeConstants.matches(blendMode, ids.xor()) ? PorterDuff.Mode.XOR : ModeConstants.matches(blendMode, ids.plus()) ? PorterDuff.Mode.ADD : ModeConstants.matches(blendMode, ids.screen()) ? PorterDuff.Mode.SCREEN : ModeConstants.matches(blendMode, ids.overlay()) ? PorterDuff.Mode.OVERLAY : ModeConstants.matches(blendMode, ids.darken()) ? PorterDuff.Mode.DARKEN : ModeConstants.matches(blendMode, ids.lighten()) ? PorterDuff.Mode.LIGHTEN : ModeConstants.matches(blendMode, ids.modulate()) ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SRC_OVER;
    }
}
