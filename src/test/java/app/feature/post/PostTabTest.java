package app.feature.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.binding.PostItemBinding2;
import app.post.publish.PostViewModel;
import app.status.StatusView;
import app.status.TabManager;
import app.storage2.AppSettings;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.StandInAccount;
import backend.StandInPosts;
import backend.UploadEndpoints;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;
import app.download.DownloadManager2;
import app.download.DownloadUrl;
import app.download.HttpTaskParam;
import download.DownloadDispatcher;
import download.HttpDownloadTaskImpl;
import download.TaskLiveData;
import download.core.DownloadConfig;

/** The post tab of the main screen: posts by category from the stand-in, like, unlock, download. */
@RunWith(RobolectricTestRunner.class)
public class PostTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void likesUnlocksAndDownloads() throws Exception {
        UserInfo anchor = StandInAccount.register("15590001");
        String free = StandInPosts.publish(anchor, "free one", 0);
        // The third argument is the unlock price. With 5 coins, unlocking the price-3 post leaves
        // 5 − 3 = 2, the balance asserted below.
        String paid = StandInPosts.publish(anchor, "paid one", 3);
        UserInfo viewer = StandInAccount.register("15590002");
        UserEndpoints.user(viewer.getUid()).put("coin", 5L);
        UserEndpoints.user(viewer.getUid()).put("is_vip", true);
        // Registers Gallery under the MediaStore authority, so gallery inserts made through the
        // content resolver land in Gallery.files.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        UserSession.INSTANCE.saveUser(StandInAccount.signInElsewhere("15590002"), true);
        AppSettings.INSTANCE.setShowLikeGuide(false); // a returning user: the tab shows the posts
        MainActivity main = MainScreenSteps.launch();
        PostCategoryFrag posts = openPostTab(main);

        row(posts, free).likeButton.performClick();
        assertTrue(MainScreenSteps.await(() -> likes(free).contains(viewer.getUid())));
        assertTrue(MainScreenSteps.await(() -> post(posts, free).isLike()));

        row(posts, paid).lockLayout.performClick();
        assertTrue(MainScreenSteps.await(() -> !post(posts, paid).isLock()));
        assertEquals(2L, UserEndpoints.user(viewer.getUid()).get("coin"));

        // The grants go to Robolectric's shadow application, so the app's permission checks for
        // saving the download succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        row(posts, free).downloadButton.performClick();
        // the file at the stand-in's address downloaded to the end and saved to the gallery
        assertTrue("download finished", MainScreenSteps.await(() -> Gallery.files.size() == 1 && ShadowToast.getLatestToast() != null));
        assertEquals(BackendServer.store().table("posts").get(free).get("resource_url"), post(posts, free).getDownloadUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tk), MainScreenSteps.toastText());
        assertArrayEquals(UploadEndpoints.stored(post(posts, free).getDownloadUrl()),
                Files.readAllBytes(Gallery.files.values().iterator().next().toPath()));
    }

    @Test
    public void unlockingWithTooFewCoinsOpensThePayScreen() throws Exception {
        UserInfo anchor = StandInAccount.register("15590011");
        String paid = StandInPosts.publish(anchor, "dear one", 9);
        UserInfo viewer = StandInAccount.signIn("15590012"); // no coins
        AppSettings.INSTANCE.setShowLikeGuide(false);
        MainActivity main = MainScreenSteps.launch();
        PostCategoryFrag posts = openPostTab(main);

        row(posts, paid).lockLayout.performClick();
        MainScreenSteps.idle(2);

        // Started activities are taken in order, skipping any whose class name contains Preview,
        // so the first other screen is the one checked to be a pay screen.
        Intent pay = shadowOf(main).getNextStartedActivity();
        while (pay != null && pay.getComponent() != null && pay.getComponent().getClassName().contains("Preview")) {
            pay = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("no pay screen", pay);
        assertTrue(pay.getComponent().getClassName(), pay.getComponent().getClassName().contains("Pay"));
        // The post stays locked and the viewer's record still has no coin entry, so no charge was
        // made.
        assertTrue(post(posts, paid).isLock());
        assertEquals(null, UserEndpoints.user(viewer.getUid()).get("coin"));
    }

    @Test
    public void aDownloadWatchedFromTheBackgroundKeepsItsUpdatesWhenAnotherWatcherLeaves() {
        // A lifecycle owner held at CREATED. LiveData treats its observer as inactive, because
        // only STARTED or RESUMED owners count as active.
        LifecycleOwner background = new LifecycleOwner() { // a screen created, not started
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
            @Override public Lifecycle getLifecycle() { return lifecycle; }
        };
        ((LifecycleRegistry) background.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        TaskLiveData liveData = new TaskLiveData("task-1");
        // The live data is put into the dispatcher's map by hand, under the key the assertion
        // reads back.
        DownloadDispatcher.INSTANCE.getLiveDataMap().put("task-1", liveData);
        liveData.observe(background, info -> { });
        Observer<app.download.TaskInfo> screen = info -> { };
        // A forever observer joins and then leaves while the background observer stays. The map
        // must still hold the very same live-data instance afterwards.
        liveData.observeForever(screen);
        liveData.removeObserver(screen);
        assertSame(liveData, DownloadDispatcher.INSTANCE.getLiveDataMap().get("task-1"));
    }

    @Test
    public void aDownloadWhoseFileIsGoneIsRetriedAsOftenAsTheStartConfiguresBeforeItFails() throws Exception {
        StandInAccount.signIn("15590021");
        MainScreenSteps.launch(); // the app's start configures the downloader: 4 running tasks, 5 retries
        DownloadConfig.maxRetryTimeMillis = 1; // the retries' back-off, kept short
        app.download.TaskInfo info = DownloadManager2.INSTANCE.launchTask(new HttpTaskParam(
                new DownloadUrl(BackendServer.baseUrl() + "api/app-api/uploader/file?id=gone"),
                RuntimeEnvironment.getApplication().getCacheDir(), "gone", 2, null, "", "", null));
        assertTrue(MainScreenSteps.await(() -> "ERROR".equals(info.state)));
        // The retry count is read from the dispatcher's task for this key and must equal the 5
        // retries the app's start set.
        assertEquals(5, ((HttpDownloadTaskImpl) DownloadDispatcher.INSTANCE.getTaskMap().get(info.taskKey)).getInfo().retryCount);
    }

    /** Taps the post tab of the bottom bar and returns its "all" list once it has loaded. */
    static PostCategoryFrag openPostTab(MainActivity main) {
        // Finds the bottom-bar StatusView whose item is the same object as the post tab's entry in
        // TabManager.tabs; the comparison is by identity.
        StatusView tab = find(main.getWindow().getDecorView(), StatusView.class,
                v -> v.getItem() == TabManager.tabs.get(TabManager.TAB_IDX_POST));
        assertNotNull("no post tab", tab);
        tab.performClick();
        // A one-element array lets the lambda below hand the fragment back, since a lambda may
        // only read effectively final locals.
        PostCategoryFrag[] found = {null};
        assertTrue("post list", MainScreenSteps.await(() -> {
            found[0] = category(main.getSupportFragmentManager());
            // The wait ends only when the fragment exists, its view model's posts hold a value and
            // the list has at least one child laid out.
            return found[0] != null && ((PostViewModel) found[0].viewModel).posts.getValue() != null
                    && found[0].getRecycleView().getChildCount() > 0;
        }));
        return found[0];
    }

    /**
     * Searches depth-first through the manager's fragments and each fragment's child manager.
     */
    private static PostCategoryFrag category(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // Only a resumed PostCategoryFrag with an even getType() value is taken, so a fragment
            // that is created but not resumed is passed over.
            if (fragment instanceof PostCategoryFrag && ((PostCategoryFrag) fragment).getType() % 2 == 0 && fragment.isResumed()) {
                return (PostCategoryFrag) fragment;
            }
            PostCategoryFrag inner = category(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static PostItem post(PostCategoryFrag posts, String postId) {
        return ((PostViewModel) posts.viewModel).findPostById(postId);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> likes(String postId) {
        return (Set<String>) BackendServer.store().table("posts").get(postId).get("likes");
    }

    /** The binding of the list row that shows the post. */
    public static PostItemBinding2 row(PostCategoryFrag posts, String postId) {
        androidx.recyclerview.widget.RecyclerView list = posts.getRecycleView();
        // A RecyclerView keeps only the rows near its scroll position attached. Each position is
        // therefore scrolled to and idled, so its row is bound before the attached children's
        // binding tags are checked.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            MainScreenSteps.idle(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                Object binding = list.getChildAt(i).getTag(R.id.gr);
                // Rows whose binding has no item are skipped before the post id is compared.
                if (binding instanceof PostItemBinding2 && ((PostItemBinding2) binding).mItem != null
                        && postId.equals(((PostItemBinding2) binding).mItem.getPostId())) {
                    return (PostItemBinding2) binding;
                }
            }
        }
        // fail throws an AssertionError, so the return null after it is never reached.
        fail("no row for " + postId);
        return null;
    }

    /** The phone's gallery (MediaStore): an inserted row is a file the app writes through "w". */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test body can read the files that the provider instance created.
         */
        static final Map<Uri, File> files = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Row ids count from 1. The first insert gets id 0 + 1 = 1 and the file name
            // gallery-0, because the name is built before put grows the map.
            Uri row = ContentUris.withAppendedId(uri, files.size() + 1);
            files.put(row, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + files.size()));
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file behind an inserted row in the mode the caller asks for; the app
            // writes the saved image through it.
            return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one updated row for a known uri and none otherwise; the values themselves
            // are not stored.
            return files.containsKey(uri) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A single-method check, so callers can pass a lambda as the match condition.
     */
    public interface Check<T> {
        boolean test(T view);
    }

    /**
     * Searches depth-first and tests each view before its children. Returns the first view of the
     * given kind that passes the check, or null when none does.
     */
    public static <T> T find(View view, Class<T> kind, Check<T> check) {
        if (kind.isInstance(view) && check.test(kind.cast(view))) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind, check);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
