/*
 * An empty FrameLayout subclass, inflatable from XML, that adds no behaviour of its own.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class EditPersonalInfoContainer constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

}
