/*
 * Mock controller for the picture book and VIP endpoints. Each method reads one fixed JSON asset
 * whose path mirrors its route plus .json. Request body parameters are accepted but never change
 * the reply.
 */
package com.torletix.weparent.modulemockserver.drawablebooks;

import android.content.Context;

import com.torletix.weparent.modulemockserver.MockFile;

public class MainController {

    /**
     * The list handler rejects requests whose body cannot be parsed, so body is non-null here even
     * though it is unused.
     */
    String list(Context context, ListBody body) {
        return MockFile.read(context, "/v3/picturebook/list.json");
    }

    /**
     * Lives under /v3/user, not /v3/picturebook, matching its route.
     */
    String isvip(Context context) {
        return MockFile.read(context, "/v3/user/isvip.json");
    }

    String readNum(Context context) {
        return MockFile.read(context, "/v3/picturebook/readNum.json");
    }

    String detailEachPage(Context context) {
        return MockFile.read(context, "/v3/picturebook/detailEachPage.json");
    }


    /**
     * The record, recordedItem and score methods all take typed bodies that the reply ignores.
     */
    String record(Context context, RecordBody body) {
        return MockFile.read(context, "/v3/picturebook/record.json");
    }

    String recordedItem(Context context, RecordedItemBody body) {
        return MockFile.read(context, "/v3/picturebook/recordedItem.json");
    }

    String score(Context context, ScoreBody body) {
        return MockFile.read(context, "/v3/picturebook/score.json");
    }

}
