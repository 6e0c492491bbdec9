package com.dordalor.cloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafPhoto;
import com.dordalor.cloud.gallery.ImageLoader;
import com.dordalor.cloud.ui.ZoomOutPageTransformer;
import com.dordalor.cloud.ui.adapter.SeafItemAdapter;
import com.dordalor.cloud.ui.dialog.DeleteFileDialog;
import com.dordalor.cloud.util.ConcurrentAsyncTask;
import com.dordalor.cloud.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The photos of a folder, one page each. */
public class GalleryActivity extends BaseActivity {
    private String repoID;
    private String dirPath;
    private String fileName;
    private int mPageIndex;
    private List<SeafPhoto> mPhotos = new ArrayList<SeafPhoto>();
    private TextView mPageIndexText;
    private TextView mPageNameText;
    private String repoName;
    private DataManager dataManager;
    private ImageLoader imageLoader;
    private ViewPager mPager;
    private GalleryActivity$2 mPageListener;

    /** Opens the gallery on fileName, among the photos of the folder dirPath in the browser's sort order. */
    public static void start(Context context, Account account, String repoName, String repoID, String dirPath,
                             String fileName, int sortOrder) {
        context.startActivity(new Intent(context, GalleryActivity.class).putExtras(account.toBundle()).putExtra("repoName", repoName)
                .putExtra("repoId", repoID).putExtra("path", dirPath).putExtra("fileName", fileName)
                .putExtra("sortOrder", sortOrder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        dataManager = new DataManager(Account.fromBundle(intent.getExtras()));
        repoName = intent.getStringExtra("repoName");
        repoID = intent.getStringExtra("repoId");
        dirPath = intent.getStringExtra("path");
        fileName = intent.getStringExtra("fileName");
        mPageIndexText = (TextView) findViewById(R.id.gallery_page_index);
        mPageNameText = (TextView) findViewById(R.id.gallery_page_name);
        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mPageListener = new GalleryActivity$2(this);
        mPager.addOnPageChangeListener(mPageListener);
        GalleryActivity$1 buttons = new GalleryActivity$1(this);
        findViewById(R.id.detail).setOnClickListener(buttons);
        findViewById(R.id.download).setOnClickListener(buttons);
        findViewById(R.id.upload).setOnClickListener(buttons);
        findViewById(R.id.gallery_delete).setOnClickListener(v -> deletePhoto());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageLoader = new ImageLoader(dataManager, Math.max(metrics.widthPixels, metrics.heightPixels));

        List<SeafDirent> cached = dataManager.getCachedDirents(repoID, dirPath);
        if (cached != null) {
            showPhotos(cached);
        } else {
            inBackground(() -> {
                List<SeafDirent> dirents = dataManager.getDirentsFromServer(repoID, dirPath);
                return () -> showPhotos(dirents);
            });
        }
    }

    @Override
    protected void onDestroy() {
        imageLoader.quit();
        super.onDestroy();
    }

    public static boolean isPhoto(SeafDirent dirent) {
        return !dirent.isDir() && dirent.name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }

    private void showPhotos(List<SeafDirent> dirents) {
        SeafItemAdapter sorted = new SeafItemAdapter(this);
        sorted.setSortOrder(getIntent().getIntExtra("sortOrder", SeafItemAdapter.NAME_ASC));
        sorted.setItems(dirents);
        for (int i = 0; i < sorted.getCount(); i++) {
            SeafDirent dirent = (SeafDirent) sorted.getItem(i);
            if (isPhoto(dirent)) {
                mPhotos.add(new SeafPhoto(repoID, repoName, Utils.pathJoin(dirPath, dirent.name)));
            }
        }
        int index = 0;
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).getName().equals(fileName)) {
                index = i;
            }
        }
        mPager.setAdapter(new PhotoAdapter());
        showPage(index);
    }

    /** Moves to the page and sets the labels at once, before the pager scrolls there. */
    private void showPage(int index) {
        mPager.setCurrentItem(index, false);
        mPageListener.onPageScrolled(index, 0, 0);
    }

    /** Shows the photo's size and time, from the folder's listing. */
    private void showDetail(String repoID, String path) {
        String details = null;
        for (SeafDirent dirent : dataManager.getCachedDirents(repoID, Utils.getParentPath(path))) {
            if (dirent.name.equals(new File(path).getName())) {
                details = dirent.getSubtitle();
            }
        }
        new AlertDialog.Builder(this).setTitle(path).setMessage(details).setPositiveButton(R.string.ok, null).show();
    }

    /** Downloads the photo into its local place in the account's cache folder. */
    private void downloadPhoto(String repoID, String dir, String fileName) {
        inBackground(() -> {
            File file = dataManager.getFile(repoName, repoID, Utils.pathJoin(dir, fileName), null);
            return () -> showShortToast(this, getString(R.string.gallery_downloaded, file.getPath()));
        });
    }

    /** Sends the photo's local copy back to its folder, replacing the server's file; the folder's listing follows. */
    private void uploadPhoto(String repoID, String path) {
        String local = dataManager.getLocalRepoFile(repoName, repoID, path).getPath();
        inBackground(() -> {
            dataManager.uploadFile(repoName, repoID, Utils.getParentPath(path), local, null, true, false);
            dataManager.getDirentsFromServer(repoID, Utils.getParentPath(path));
            return () -> showShortToast(this, getString(R.string.gallery_uploaded, path));
        });
    }

    private void deletePhoto() {
        DeleteFileDialog dialog = new DeleteFileDialog();
        dialog.init(repoID, Utils.pathJoin(dirPath, fileName), false, fileName, dataManager.getAccount());
        dialog.setTaskDialogLisenter(new GalleryActivity$3(this));
        dialog.show(getSupportFragmentManager(), "DeleteFileDialog");
    }

    private void removePage() {
        mPhotos.remove(mPageIndex);
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        mPager.getAdapter().notifyDataSetChanged();
        showPage(Math.min(mPageIndex, mPhotos.size() - 1));
    }

    /** Server work: run off the main thread, its result is then run on the main thread. */
    private interface Work {
        Runnable run() throws SeafException;
    }

    /** Runs the work off the main thread; its result, or a toast of its error, on the main thread. */
    private void inBackground(Work work) {
        ConcurrentAsyncTask.submit(() -> {
            Runnable done;
            try {
                done = work.run();
            } catch (SeafException e) {
                done = () -> showShortToast(this, e.getMessage());
            }
            runOnUiThread(done);
        });
    }

    /** One ImageView a photo; every page is made anew when the photos change. */
    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(GalleryActivity.this);
            container.addView(view);
            imageLoader.load(mPhotos.get(position), view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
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
