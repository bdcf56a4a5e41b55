package com.torletor.messenger.news.youbestmatch.adapters

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

/**
 * A row holder built on a data binding: its item view is the binding's root.
 */
open class BaseViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
