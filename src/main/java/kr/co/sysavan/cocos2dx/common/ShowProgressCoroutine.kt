package kr.co.sysavan.cocos2dx.common

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

suspend fun MembershipProxy.ProgressDlg.show() {
    // relLayout is lateinit: reading it fails only while it has not been set yet
    check(relLayout == null)
    relLayout = RelativeLayout(activity).apply {
        this.gravity = Gravity.CENTER
    }

    (activity.window.decorView.rootView as ViewGroup).addView(relLayout, -1, -1)

    // The empty listener consumes clicks so views beneath the overlay get no input while it is
    // shown.
    relLayout.setOnClickListener { }

    (relLayout as ViewGroup).addView(ProgressBar(activity), -2, -2)
}
