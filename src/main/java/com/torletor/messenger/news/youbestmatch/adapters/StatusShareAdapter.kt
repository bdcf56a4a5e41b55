/*
 * Shows local status files as thumbnails, loading each path with Glide and marking videos with an
 * icon. isVideo decides whether a path is a video by its extension alone. The same check picks
 * which viewer a tap opens, after a status click is recorded with UsageTracker.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.evrelia.common.UsageTracker
import java.io.File

class StatusShareAdapter (val context: Context, val mlist: ArrayList<String>) : RecyclerView.Adapter<StatusShareAdapter.StatusShareViewHolder>(), View.OnClickListener {

    override fun onBindViewHolder(holder: StatusShareAdapter.StatusShareViewHolder, position: Int) = bindItem(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusShareAdapter.StatusShareViewHolder = createItemViewHolder(parent, viewType)

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): StatusShareAdapter.StatusShareViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_statusshare, parent, false)
        return StatusShareAdapter.StatusShareViewHolder(view)
    }


    override fun getItemCount() = mlist.size

    private fun bindItem(holder: StatusShareAdapter.StatusShareViewHolder, position: Int) =
        with(holder) {
            // Each entry is used as a file path, both for the thumbnail and for the viewer that a
            // tap launches.
            val fileurl = mlist[position]

            // For example, "a/b.mp4" shows the video icon and "a/b.jpg" hides it. The test is
            // case-sensitive, so "a/b.MP4" counts as not a video.
            if(isVideo(fileurl)){
                ivvideoicon.visibility=View.VISIBLE
            }else{
                ivvideoicon.visibility=View.GONE
            }
            var file = File(fileurl)
            Glide.with(context).load(file).into(ivstatus)
            // A new listener is set on every bind, so a recycled holder opens the path of its
            // current position.
            lystatusshare.setOnClickListener {

                if(isVideo(fileurl)){
                    UsageTracker.instance.record(UsageTracker.instance.statusClick)
                    ActivityLauncher.startStatusShowVideoActivity(context,fileurl)
                }else if(!isVideo(fileurl)){
                    UsageTracker.instance.record(UsageTracker.instance.statusClick)
                    ActivityLauncher.startStatusShowActivity(context,fileurl)
                }

            }

        }

    /**
     * Returns true only for the listed endings, which include ".gif". Every other ending gives
     * false, the ".jpg", ".png" and ".webp" branch included.
     */
    fun isVideo(urlpath: String):Boolean=if(urlpath.endsWith(".mp4")|| urlpath.endsWith(".flv") ||urlpath.endsWith(".mkv") ||urlpath.endsWith(".avi")   ||
        urlpath.endsWith(".mpg") || urlpath.endsWith(".rmvb") ||urlpath.endsWith(".3gp") ||urlpath.endsWith(".swf") || urlpath.endsWith(".vob")   ||urlpath.endsWith(".rtsp") ||
        urlpath.endsWith(".gif") ||urlpath.endsWith(".wmv") ){
        true
    }else if (urlpath.endsWith(".jpg") ||urlpath.endsWith(".png") ||urlpath.endsWith(".webp")) {
        false
    }else {
        false
    }

 /**
  * Looks up its three views once, when the holder is created, so binding does no view searches.
  */
 class  StatusShareViewHolder (val item: View):RecyclerView.ViewHolder(item){
    var ivstatus:ImageView = item.findViewById(R.id.iv_statusshare)
    var ivvideoicon = item.findViewById<ImageView>(R.id.icon_video)
    var lystatusshare = item.findViewById<View>(R.id.ly_statusshare)

}

    override fun onClick(v: View?) {
    }
}
