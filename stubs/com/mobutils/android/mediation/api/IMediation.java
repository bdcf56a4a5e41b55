// Stand-in for the ad mediation SDK's IMediation (com.mobutils.android.mediation.api): the ad mediation handle.
// The ad service is not rebuilt; no instance of a material is ever produced.
package com.mobutils.android.mediation.api;

public interface IMediation {
}
