/*
 * Mock controller for the course schedule search, returning the stored list JSON asset.
 */
package com.torletix.weparent.modulemockserver.coursetimetable;

import android.content.Context;

import com.torletix.weparent.modulemockserver.MockFile;

public class CourseTableController {

    public String list(Context context) {
        return MockFile.read(context, "/v3/schedule/search/list.json");
    }

}
