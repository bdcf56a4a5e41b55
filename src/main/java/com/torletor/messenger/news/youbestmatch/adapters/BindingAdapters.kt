/*
 * Data-binding adapters that let layout XML set view attributes: a drawable stretched into a
 * rounded image view, remote images loaded through Glide with a factory-made transformation and a
 * placeholder, a visibility toggle, and a selected/unselected icon swap. Each function runs
 * whenever its bound expression changes value.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.ImageTransformFactory

@BindingAdapter("imageFromDrawable")
fun setImageFromDrawable(view: RoundedImageView, drawable: Drawable?) {
    // The scale type is set on every call, so the drawable always fills both dimensions of the
    // view and ignores its aspect ratio.
    view.setScaleType(ImageView.ScaleType.FIT_XY)
    view.setImageDrawable(drawable)
}

@BindingAdapter("imageFromUrl")
fun imageFromUrl(view:ImageView, imageUrl:String?) {
    // The factory gets 8f here and 4f for game images. The bitmap is transformed before display,
    // and the mipmap placeholder shows until loading completes.
    val transformation = ImageTransformFactory.instance().createTransformation(view.context,8f)
    Glide.with(view.context).load(imageUrl).asBitmap().transform(transformation).placeholder(R.mipmap.place_holder_icon).into(view)
}

@BindingAdapter("gameImageFromUrl")
fun setGameImageFromUrl(view:ImageView, imageUrl:String?) {
    val transformation = ImageTransformFactory.instance().createTransformation(view.context,4f)
    Glide.with(view.context).load(imageUrl).asBitmap().transform(transformation).placeholder(R.mipmap.ic_game_holder).into(view)
}

@BindingAdapter("goneIf")
fun goneIf(line: View, visible: Boolean) {
    // True shows the view. False uses GONE, so the view also gives up its layout space instead of
    // leaving a blank gap.
    if(visible) line.visibility = View.VISIBLE
    else line.visibility = View.GONE
}

@BindingAdapter("selectIcon")
fun setSelectIcon(view: ImageView,isSelect:Boolean) {
    if (isSelect) view.setImageResource(R.mipmap.normal_selected_icon)
    else view.setImageResource(R.mipmap.normal_unselect_icon)
}
