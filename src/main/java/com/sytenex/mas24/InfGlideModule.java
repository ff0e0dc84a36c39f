package com.sytenex.mas24;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor turns it into the InfGlide entry point;
 * the build runs no processor, so InfGlide is written by hand and this module keeps Glide's
 * defaults.
 */
@GlideModule(glideName = "InfGlide")
public final class InfGlideModule extends AppGlideModule
{
    @Override
    public boolean isManifestParsingEnabled()
    {
        return false;
    }
}
