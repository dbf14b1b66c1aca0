/*
 * Singleton supplying default shader settings: flags from DefaultFlagsProvider and the DECAL tile
 * mode.
 */
package talnolor;

import android.graphics.Shader;

public final class ShaderDefaults {

    public static final ShaderDefaults INSTANCE = new ShaderDefaults();

    public final int getDefaultFlags() {
        return DefaultFlagsProvider.INSTANCE.getFlags();
    }

    public final Shader.TileMode getTileMode() {
        // DECAL draws the shader only within its bounds and leaves everything outside transparent.
        return Shader.TileMode.DECAL;
    }
}
