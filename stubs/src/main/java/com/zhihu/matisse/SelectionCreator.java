// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse, not served here): builds the system picker intent.
package com.zhihu.matisse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * countable, imageEngine and showSingleMediaType are ignored here, while Matisse uses them to
 * number the picks, load thumbnails and limit the grid to one media type. A maxSelectable below 1
 * becomes 1 here instead of throwing IllegalArgumentException as in Matisse.
 */
public final class SelectionCreator {

    private final Fragment fragment;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Fragment fragment, Set<MimeType> mimeTypes) {
        this.fragment = fragment;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public void forResult(int requestCode) {
        Matisse.maxSelectable = maxSelectable;
        boolean images = false;
        boolean videos = false;
        for (MimeType type : mimeTypes) {
            images |= type.isImage();
            videos |= !type.isImage();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (images && videos) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(videos ? "video/*" : "image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        fragment.startActivityForResult(intent, requestCode);
    }
}
