package com.dordalor.cloud.ui.activity;

import android.widget.TextView;

import com.dordalor.cloud.data.SeafPhoto;

import java.util.ArrayList;
import java.util.List;

/** The photos of a folder, one page each. */
public class GalleryActivity extends BaseActivity {
    private String repoID;
    private String dirPath;
    private String fileName;
    private int mPageIndex;
    private List<SeafPhoto> mPhotos = new ArrayList<SeafPhoto>();
    private TextView mPageIndexText;
    private TextView mPageNameText;

    private void showDetail(String repoID, String path) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void downloadPhoto(String repoID, String dir, String fileName) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void uploadPhoto(String repoID, String path) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void removePage() {
        throw new UnsupportedOperationException("not yet written");
    }

    static String access$000(GalleryActivity activity) {
        return activity.repoID;
    }

    static String access$100(GalleryActivity activity) {
        return activity.dirPath;
    }

    static String access$200(GalleryActivity activity) {
        return activity.fileName;
    }

    static String access$202(GalleryActivity activity, String fileName) {
        activity.fileName = fileName;
        return fileName;
    }

    static void access$300(GalleryActivity activity, String repoID, String path) {
        activity.showDetail(repoID, path);
    }

    static void access$400(GalleryActivity activity, String repoID, String dir, String fileName) {
        activity.downloadPhoto(repoID, dir, fileName);
    }

    static void access$500(GalleryActivity activity, String repoID, String path) {
        activity.uploadPhoto(repoID, path);
    }

    static TextView access$600(GalleryActivity activity) {
        return activity.mPageIndexText;
    }

    static int access$700(GalleryActivity activity) {
        return activity.mPageIndex;
    }

    static int access$702(GalleryActivity activity, int index) {
        activity.mPageIndex = index;
        return index;
    }

    static List<SeafPhoto> access$800(GalleryActivity activity) {
        return activity.mPhotos;
    }

    static TextView access$900(GalleryActivity activity) {
        return activity.mPageNameText;
    }

    static void access$1500(GalleryActivity activity) {
        activity.removePage();
    }
}
