/*
 * Shows a folder's photos in a ViewPager, one ImageView page each, starting at the photo that was
 * tapped. onCreate takes the folder listing from the DataManager cache or, when there is none,
 * from the server in the background; showPhotos sorts it in the browser's order, keeps image files
 * and opens the pager at fileName. PageChangeListener keeps mPageIndex and fileName in step with
 * the visible page, and the detail, download, upload and delete buttons act on that file.
 * inBackground runs server calls off the main thread and brings their result, or an error toast,
 * back to it; a successful delete removes the page, or closes the gallery when none is left.
 */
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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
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
import com.dordalor.cloud.ui.dialog.TaskDialog;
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
    /**
     * Starts as the tapped photo's name, then follows the shown page; every button acts on the
     * file it names.
     */
    private String fileName;
    /**
     * Index into mPhotos of the shown page, set only by PageChangeListener; removePage deletes at
     * it.
     */
    private int mPageIndex;
    /**
     * Filled once by showPhotos in the sorted order; PhotoAdapter reads it by position and
     * removePage shrinks it.
     */
    private List<SeafPhoto> mPhotos = new ArrayList<SeafPhoto>();
    private TextView mPageIndexText;
    private TextView mPageNameText;
    private String repoName;
    private DataManager dataManager;
    /**
     * Made in onCreate and quit in onDestroy; every page loads its photo through it.
     */
    private ImageLoader imageLoader;
    private ViewPager mPager;
    /**
     * Kept so showPage can call onPageScrolled itself.
     */
    private PageChangeListener mPageListener;

    /** Opens the gallery on fileName, among the photos of the folder dirPath in the browser's sort order. */
    public static void start(Context context, Account account, String repoName, String repoID, String dirPath,
                             String fileName, int sortOrder) {
        // The extra keys are read back in onCreate, and sortOrder later in showPhotos through
        // getIntent.
        context.startActivity(new Intent(context, GalleryActivity.class).putExtras(account.toBundle()).putExtra("repoName", repoName)
                .putExtra("repoId", repoID).putExtra("path", dirPath).putExtra("fileName", fileName)
                .putExtra("sortOrder", sortOrder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        // One DataManager for the intent's account serves listing, download, upload and delete.
        dataManager = new DataManager(Account.fromBundle(intent.getExtras()));
        repoName = intent.getStringExtra("repoName");
        repoID = intent.getStringExtra("repoId");
        dirPath = intent.getStringExtra("path");
        fileName = intent.getStringExtra("fileName");
        mPageIndexText = (TextView) findViewById(R.id.gallery_page_index);
        mPageNameText = (TextView) findViewById(R.id.gallery_page_name);
        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mPageListener = new PageChangeListener(this);
        mPager.addOnPageChangeListener(mPageListener);
        // One listener serves detail, download and upload by view ID; delete has its own lambda.
        ButtonClickListener buttons = new ButtonClickListener(this);
        findViewById(R.id.detail).setOnClickListener(buttons);
        findViewById(R.id.download).setOnClickListener(buttons);
        findViewById(R.id.upload).setOnClickListener(buttons);
        findViewById(R.id.gallery_delete).setOnClickListener(v -> deletePhoto());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The longer screen side in pixels, in either orientation: a 1080 by 1920 display gives
        // 1920.
        imageLoader = new ImageLoader(dataManager, Math.max(metrics.widthPixels, metrics.heightPixels));

        // A cached listing is shown at once on the main thread; without one, the server is asked
        // in the background, and on error only a toast appears and the pager stays empty.
        List<SeafDirent> cached = dataManager.getCachedDirents(repoID, dirPath);
        if (cached != null) {
            showPhotos(cached);
        } else {
            inBackground(() -> {
                List<SeafDirent> dirents = dataManager.getDirentsFromServer(repoID, dirPath);
                // The fetch runs off the main thread; the returned Runnable brings showPhotos back
                // onto it.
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
        // The whole lowercased name must end in one of the listed extensions: "IMG_1.JPEG"
        // matches, "a.jpg.txt" does not, and folders never do.
        return !dirent.isDir() && dirent.name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }

    private void showPhotos(List<SeafDirent> dirents) {
        // The adapter is used only to sort the listing the way the browser did, with NAME_ASC when
        // the intent has no sortOrder.
        SeafItemAdapter sorted = new SeafItemAdapter(this);
        sorted.setSortOrder(getIntent().getIntExtra("sortOrder", SeafItemAdapter.NAME_ASC));
        sorted.setItems(dirents);
        for (int i = 0; i < sorted.getCount(); i++) {
            // Items come back in the adapter's sorted order, not the listing's.
            SeafDirent dirent = (SeafDirent) sorted.getItem(i);
            if (isPhoto(dirent)) {
                // Each photo gets its full path, the folder joined with the name.
                mPhotos.add(new SeafPhoto(repoID, repoName, Utils.pathJoin(dirPath, dirent.name)));
            }
        }
        int index = 0;
        // If no name matches, index stays 0, the first photo; if several match, the last one wins.
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).getName().equals(fileName)) {
                index = i;
            }
        }
        // The adapter is set only after mPhotos is complete, so the pager never sees a half-filled
        // list.
        mPager.setAdapter(new PhotoAdapter());
        showPage(index);
    }

    /** Moves to the page and sets the labels at once, before the pager scrolls there. */
    private void showPage(int index) {
        // false jumps straight to the page without the scroll animation.
        mPager.setCurrentItem(index, false);
        // An offset of 0 makes the listener treat index as the shown page: for index 2 the label
        // reads "3" and fileName becomes the third photo's name.
        mPageListener.onPageScrolled(index, 0, 0);
    }

    /** Shows the photo's size and time, from the folder's listing. */
    private void showDetail(String repoID, String path) {
        String details = null;
        // The parent folder's cached listing is searched for the file's name: for "/trip/b.jpg"
        // the folder "/trip" is listed and "b.jpg" looked up; with no match, details stays null
        // and the dialog shows only the path.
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
            // getFile runs on the background thread; the toast then shows the local path it
            // returned.
            File file = dataManager.getFile(repoName, repoID, Utils.pathJoin(dir, fileName), null);
            return () -> showShortToast(this, getString(R.string.gallery_downloaded, file.getPath()));
        });
    }

    /** Sends the photo's local copy back to its folder, replacing the server's file; the folder's listing follows. */
    private void uploadPhoto(String repoID, String path) {
        // The local file is resolved on the main thread before the work is queued; the upload goes
        // to the path's parent folder.
        String local = dataManager.getLocalRepoFile(repoName, repoID, path).getPath();
        inBackground(() -> {
            dataManager.uploadFile(repoName, repoID, Utils.getParentPath(path), local, null, true, false);
            dataManager.getDirentsFromServer(repoID, Utils.getParentPath(path));
            return () -> showShortToast(this, getString(R.string.gallery_uploaded, path));
        });
    }

    private void deletePhoto() {
        DeleteFileDialog dialog = new DeleteFileDialog();
        // The target is the shown page's file, since fileName follows the pager.
        dialog.init(repoID, Utils.pathJoin(dirPath, fileName), false, fileName, dataManager.getAccount());
        // removePage runs only after the dialog reports success, through DeleteTaskListener.
        dialog.setTaskDialogLisenter(new DeleteTaskListener(this));
        dialog.show(getSupportFragmentManager(), "DeleteFileDialog");
    }

    private void removePage() {
        // mPageIndex still points at the deleted photo when this runs.
        mPhotos.remove(mPageIndex);
        // Deleting the only photo closes the gallery instead of showing an empty pager.
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        // With getItemPosition returning POSITION_NONE, this rebuilds every page from the
        // shortened list.
        mPager.getAdapter().notifyDataSetChanged();
        // Stays at the same index, which now holds the next photo, or steps back when the last one
        // was deleted: with 5 photos, deleting index 4 leaves 4 and shows index 3; deleting index
        // 1 shows the former index 2 at 1.
        showPage(Math.min(mPageIndex, mPhotos.size() - 1));
    }

    /** Server work: run off the main thread, its result is then run on the main thread. */
    private interface Work {
        Runnable run() throws SeafException;
    }

    /** Runs the work off the main thread; its result, or a toast of its error, on the main thread. */
    private void inBackground(Work work) {
        // The whole Work, its error handling included, runs inside the submitted task, so none of
        // it blocks the main thread.
        ConcurrentAsyncTask.submit(() -> {
            Runnable done;
            try {
                done = work.run();
            } catch (SeafException e) {
                done = () -> showShortToast(this, e.getMessage());
            }
            // Both the result and the error toast reach the main thread through this one call.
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
            // Each page gets a new ImageView, returned as its own key, which is why
            // isViewFromObject compares by identity.
            ImageView view = new ImageView(GalleryActivity.this);
            container.addView(view);
            imageLoader.load(mPhotos.get(position), view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view instantiateItem returned, since that view is the page's key object.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
            // so views after a deleted photo show the right image.
            return POSITION_NONE;
        }
    }

    /**
     * Detail, download and upload buttons, all for the file named by the activity's current
     * fileName.
     */
    static class ButtonClickListener implements View.OnClickListener {
        public static transient volatile IncrementalChange $change;
        final public static long serialVersionUID = 0;
        public final GalleryActivity activity;

        public ButtonClickListener(GalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Read once so the null test and the dispatch use one value.
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else {
                switch (view.getId()) {
                    case R.id.detail:
                        // detail and upload receive one path joined by Utils.pathJoin from the
                        // dirPath and fileName. download receives those two values
                        // separately.
                        this.activity.showDetail(this.activity.repoID, Utils.pathJoin(this.activity.dirPath, this.activity.fileName));
                        break;
                    case R.id.download:
                        this.activity.downloadPhoto(this.activity.repoID, this.activity.dirPath, this.activity.fileName);
                        break;
                    case R.id.upload:
                        this.activity.uploadPhoto(this.activity.repoID, Utils.pathJoin(this.activity.dirPath, this.activity.fileName));
                        break;
                    default:
                        break;
                }
            }
        }

        // Lets reloaded code call the superclass implementations by signature.
        public static Object access$super(ButtonClickListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                // Same hashCode dispatch to the super$ helpers as the other listeners; a hash with
                // no case throws InstantReloadException.
                switch (methodSignature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 1403628309:
                        {
                            int hashCode = instance.super$hashCode();
                            result = new Integer(hashCode);
                            break;
                        }
                    case 1814730534:
                        {
                            boolean equals = instance.super$equals(args[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$ButtonClickListener"));
                }
                return result;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Throws a checked Throwable unchanged through an unchecked cast.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        /**
         * Neither this class nor View.OnClickListener is Cloneable, so this throws
         * CloneNotSupportedException.
         */
        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Keeps mPageIndex, fileName and both labels in step with the pager; only onPageScrolled does
     * this work.
     */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static transient volatile IncrementalChange $change;
        final public static long serialVersionUID = 0;
        public final GalleryActivity activity;

        public PageChangeListener(GalleryActivity activity) {
            this.activity = activity;
        }

        /**
         * ViewPager calls this at each scroll step with the leftmost visible page as position, so
         * while swiping from page 2 to 3 position stays 2 until page 3 fills the screen.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
            } else {
                // The label is 1-based: position 0 shows "1".
                this.activity.mPageIndexText.setText(String.valueOf(position + 1));
                // The position is stored first, and the check below reads it back from mPageIndex.
                this.activity.mPageIndex = position;
                // When the stored position equals the size of mPhotos, the lookup is
                // skipped, because get at index size throws IndexOutOfBoundsException.
                if (this.activity.mPageIndex != this.activity.mPhotos.size()) {
                    this.activity.fileName = this.activity.mPhotos.get(this.activity.mPageIndex).getName();
                    this.activity.mPageNameText.setText(this.activity.fileName);
                }
            }
        }

        /**
         * Does nothing unless $change is set; page state comes from onPageScrolled instead.
         */
        public void onPageSelected(int position) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
            }
        }

        public void onPageScrollStateChanged(int state) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
            }
        }

        // Lets reloaded code call the superclass implementations by signature.
        public static Object access$super(PageChangeListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                // Same hashCode dispatch as ButtonClickListener.access$super.
                switch (methodSignature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 1403628309:
                        {
                            int hashCode = instance.super$hashCode();
                            result = new Integer(hashCode);
                            break;
                        }
                    case 1814730534:
                        {
                            boolean equals = instance.super$equals(args[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$PageChangeListener"));
                }
                return result;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        /**
         * Object.clone throws CloneNotSupportedException, this class not being Cloneable.
         */
        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Task dialog listener for GalleryActivity. After a successful delete it shows a toast and then
     * calls removePage.
     */
    static class DeleteTaskListener extends TaskDialog.TaskDialogListener {
        /**
         * When set, calls of this listener go to it by signature and the bodies below are skipped.
         */
        public static transient volatile IncrementalChange $change;
        final public static long serialVersionUID = 0;
        public final GalleryActivity activity;

        public DeleteTaskListener(GalleryActivity activity) {
            this.activity = activity;
        }

        /**
         * Only success is overridden; failure and cancel keep TaskDialogListener's own behaviour.
         */
        @Override
        public void onTaskSuccess() {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            } else {
                // The toast uses the activity as its context and takes a string resource id. It is
                // shown before removePage runs.
                this.activity.showShortToast(this.activity, R.string.delete_successfully);
                this.activity.removePage();
            }
        }

        // Lets reloaded code call the superclass implementations by signature.
        public static Object access$super(DeleteTaskListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                // Includes cases for the three TaskDialogListener callbacks, which run the
                // superclass bodies, not the override above.
                switch (methodSignature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 698641139:
                        instance.super$onTaskFailed((SeafException) args[0]);
                        result = null;
                        break;
                    case 1403628309:
                        {
                            int hashCode = instance.super$hashCode();
                            result = new Integer(hashCode);
                            break;
                        }
                    case 1798805606:
                        instance.super$onTaskSuccess();
                        result = null;
                        break;
                    case 1814730534:
                        {
                            boolean equals = instance.super$equals(args[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 1999324084:
                        instance.super$onTaskCancelled();
                        result = null;
                        break;
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$DeleteTaskListener"));
                }
                return result;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        /**
         * Reaches TaskDialogListener's onTaskFailed, which this class does not override.
         */
        private void super$onTaskFailed(SeafException exception) {
            super.onTaskFailed(exception);
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        /**
         * Calls the superclass onTaskSuccess, skipping the toast and removePage of the override.
         */
        private void super$onTaskSuccess() {
            super.onTaskSuccess();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private void super$onTaskCancelled() {
            super.onTaskCancelled();
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }









}
