// Stand-in for the ad mediation SDK's ICustomMaterialView (com.mobutils.android.mediation.api): the layout template of a native ad; implemented by the app's ad views.
// The ad service is not rebuilt; no instance of a material is ever produced.
package com.mobutils.android.mediation.api;

public interface ICustomMaterialView {
}
