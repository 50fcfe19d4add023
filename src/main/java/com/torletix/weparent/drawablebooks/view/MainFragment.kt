/*
 * Hosts the book list for one age group. It reads ageGroupId from the arguments and inflates a
 * layout whose root is a WidgetStatefulView. It then hands that view, itself and a
 * CategoryListRepository to a BookContainerHandler. The handler observes the view lifecycle, so it
 * follows the creation and destruction of each view.
 */
package com.torletix.weparent.drawablebooks.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.drawablebooks.R
import app.books.model.CategoryListRepository

class MainFragment : Fragment() {
    private var ageGroupId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give 0.
        ageGroupId = this.arguments?.getInt("ageGroupId") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.drawablebooks_fragment_main0, container, false)
        return view
    }

    var statefulView: WidgetStatefulView? = null
        private set
    internal lateinit var bookContainerHandler: BookContainerHandler
        private set


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws unless the layout root is a WidgetStatefulView.
        statefulView = view as WidgetStatefulView

        bookContainerHandler = BookContainerHandler(
            ageGroupId,
            this,
            view,
            CategoryListRepository(
                this
            )
        )
        // The handler is registered on viewLifecycleOwner rather than on the fragment, so each
        // recreated view gets a fresh handler whose events end with its own view.
        viewLifecycleOwner.lifecycle.addObserver(bookContainerHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
