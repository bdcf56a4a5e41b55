// Stand-in for the ad mediation SDK's IEmbeddedMaterial (com.mobutils.android.mediation.api): an embedded (native) ad material.
// The ad service is not rebuilt; no instance of a material is ever produced.
package com.mobutils.android.mediation.api;

public interface IEmbeddedMaterial {
}
