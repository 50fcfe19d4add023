package com.torletix.weparent.drawablebooks.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
