/*
 * Singleton that downloads song files with FileDownloader and, once a file is complete, adds the
 * song to the current room through RoomSongApi. addSortModel and addSortModelWithPath give each
 * model an id built from its URL and save path. They put the model in micSortList and call
 * startDownload, which stores the task in downloadTasks under that id. MicSortDownloadListener
 * writes state and progress into the model and, when a still-matching holder is attached, updates
 * the row through updateItemProgress. On completion, requestSong runs either through the -3 case
 * of updateItemProgress or directly. Either outcome of that request removes the model from
 * micSortList and posts EmptyEventE. clear pauses and forgets every tracked task, empties the list
 * and disposes pending requests.
 */
package com.dorbelia.gege.room.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.net.api.RoomSongApi;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.payload.holder.EmptyEventE;
import com.dorbelia.gege.room.adapter.MyBaseViewHolder;
import com.dorbelia.gege.room.state.RoomHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import leavesc.hello.library.http.BaseSubscriber;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class MusicDownloadManager {

    /**
     * Holds models from the moment they are added until their song request succeeds or fails, or
     * until removeSortModel or clear drops them.
     */
    private List<RoomMicSortModel> micSortList = new ArrayList<>();
    /**
     * Keyed by the id from FileDownloadUtils.generateId. Entries are removed on completion,
     * removeTask, removeSortModel and clear. The error callback leaves its entry in place.
     */
    private Map<Long, BaseDownloadTask> downloadTasks = new HashMap<>();
    /**
     * Created lazily by requestSong and set to null by clear.
     */
    private CompositeDisposable compositeDisposable;

    public static MusicDownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily once by JVM class initialisation.
     */
    private static final class InstanceHolder {
        private static final MusicDownloadManager INSTANCE = new MusicDownloadManager();
    }

    /**
     * 先下载完成，再点歌。
     */
    private void requestSong(final RoomMicSortModel sortModel) {
        if (null == sortModel) {
            return;
        }

        // Needed because clear sets the field to null, and the next request must have a container
        // to add to.
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }

        // Runs after the file is ready. On success the model gets state 99, leaves micSortList,
        // and an EmptyEventE is posted. On error the model leaves micSortList, an EmptyEventE is
        // posted and a toast is shown.
        compositeDisposable.add(RoomSongApi.addSongToRoom(RoomHelper.getRoomId(), 1, sortModel)
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<BaseNullModel>() {

                    @Override
                    public void onSuccess(BaseNullModel model) {
                        if (null != sortModel) {
                            sortModel.setState(99);
                        }
                        micSortList.remove(sortModel);
                        EventPoster.post(new EmptyEventE());
                        ToastUtils.showToast("点歌（" + sortModel.getMusicName() + "）成功");

                        AnalyticsReporter.onEvent("event_ktv_sequence_mic_click");
                    }

                    @Override
                    public void onError(BaseException e) {
                        micSortList.remove(sortModel);
                        EventPoster.post(new EmptyEventE());
                        ToastUtils.showToast("点歌（" + sortModel.getMusicName() + "）失败");
                    }
                })));
    }

    /**
     * Linear scan that returns the first model with a matching id, or null when none matches or
     * the list is empty.
     */
    public RoomMicSortModel findById(long id) {
        for (RoomMicSortModel item : micSortList) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }

    public RoomMicSortModel addSortModel(RoomMicSortModel sortModel) {
        // The path comes from the URL alone, so the same URL always maps to the same default file
        // and, in turn, the same id.
        return addSortModelWithPath(sortModel, buildSavePath(sortModel.getMusicUrl()));
    }

    public RoomMicSortModel addSortModelWithPath(RoomMicSortModel sortModel, String path) {
        // Both guards return null without touching the list or starting a task, so callers must
        // handle a null result for an empty URL or path.
        if (TextUtils.isEmpty(sortModel.getMusicUrl())) {
            return null;
        }

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The value from FileDownloadUtils.generateId becomes the model id. If an entry already has that id, it is returned
        // and no new task is started.
        long downId = FileDownloadUtils.generateId(sortModel.getMusicUrl(), path);
        RoomMicSortModel oldSortModel = findById(downId);
        if (null != oldSortModel) {
            return oldSortModel;
        }

        // The model starts in state 3 with progress 0.02, the same floor progress() applies, so
        // the row shows a small non-zero bar before the first callback.
        sortModel.setId(downId);
        sortModel.setSavePath(path);
        sortModel.setState(3);
        sortModel.setProgress(0.02f);
        // Added before startDownload, so the model is already in micSortList when startDownload
        // posts EmptyEventE.
        micSortList.add(sortModel);

        startDownload(sortModel);
        return sortModel;
    }

    public String buildSavePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * An id with no tracked task, for example after completion has removed it, is ignored.
     * Otherwise the holder becomes the task tag that getHolder reads in each callback.
     */
    public void attachHolder(long id, MyBaseViewHolder vh) {
        BaseDownloadTask downTask = downloadTasks.get(id);
        if(null == downTask){
            return;
        }

        downTask.setTag(vh);
    }

    /**
     * Only tvProgress is null-checked; the other views are used as if present whenever tvProgress
     * is.
     */
    public void updateItemProgress(MyBaseViewHolder vh, int state, float progress){
        TextView tvProgress = vh.getView(R.id.tvDownProgress);
        ImageView ivDownIcon = vh.getView(R.id.ivDownloadIcon);
        TextView tvSortIndex = vh.getView(R.id.tvSortIndex);
        TextView tvErrorDesc = vh.getView(R.id.tvErrorDesc);
        ImageButton ibDelete = vh.getView(R.id.ibDelete);

        // States 3 and 6 render the same way: the percentage and download icon are shown and the
        // sort index is hidden.
        switch (state) {
            case 3:
                if (null != tvProgress) {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(NumberFormatter.formatPercent(progress));
                    ivDownIcon.setVisibility(View.VISIBLE);
                    tvSortIndex.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (null != tvProgress) {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(NumberFormatter.formatPercent(progress));
                    ivDownIcon.setVisibility(View.VISIBLE);
                    tvSortIndex.setVisibility(View.GONE);
                }
                break;
            // Shows the error text and delete button and registers both for clicks; the progress
            // value is not used here.
            case -1:
                //下载失败
                if (null != tvProgress) {
                    tvProgress.setVisibility(View.GONE);
                    tvErrorDesc.setVisibility(View.VISIBLE);
                    ibDelete.setVisibility(View.VISIBLE);
                    vh.addOnClickListener(R.id.tvErrorDesc);
                    vh.addOnClickListener(R.id.ibDelete);
                }
                break;
            // Restores the sort index, then requests the song for the holder's model. This is how
            // a completed download with a bound holder reaches requestSong, and it runs even when
            // tvProgress is null.
            case -3:
                if (null != tvProgress) {
                    tvProgress.setVisibility(View.GONE);
                    ivDownIcon.setVisibility(View.GONE);
                    tvSortIndex.setVisibility(View.VISIBLE);
                }
                RoomMicSortModel sortModel = vh.getSortModel();
                requestSong(sortModel);
                break;

            // Any other state leaves the row unchanged.
            default:
        }
    }

    /**
     * Returns the field itself, so callers see and can change the same list this class uses.
     */
    public List<RoomMicSortModel> getMicSortList() {
        return micSortList;
    }

    /**
     * A missing id is a no-op; the task itself is not paused here.
     */
    public void removeTask(long taskId) {
        if (downloadTasks.containsKey(taskId)) {
            downloadTasks.remove(taskId);
        }
    }

    /**
     * The task is stored under the model id before task.start(), so attachHolder and removeTask can
     * find it from then on.
     */
    public void startDownload(final RoomMicSortModel sortModel) {
        //远程url地址，本地存储路径
        BaseDownloadTask task = FileDownloader.getImpl().create(sortModel.getMusicUrl())
                .setPath(sortModel.getSavePath())
                .setCallbackProgressTimes(100)
                .setListener(new MicSortDownloadListener(sortModel));
        //存储
        downloadTasks.put(sortModel.getId(), task);
        //下载
        task.start();

        // Posted after task.start(), once the task is already in downloadTasks.
        EventPoster.post(new EmptyEventE());
    }

    public int getSortCount() {
        return micSortList.size();
    }

    /**
     * Drops both the map entry and the list entry; unlike clear, it does not pause the task.
     */
    public void removeSortModel(RoomMicSortModel sortModel) {
        removeTask(sortModel.getId());
        micSortList.remove(sortModel);
    }

    /**
     * Disposes pending song requests and drops the container; requestSong creates a new one later.
     * Tasks still tracked are paused and then forgotten from the map.
     */
    public void clear() {
        for (BaseDownloadTask task : downloadTasks.values()) {
            task.pause();
        }
        downloadTasks.clear();
        micSortList.clear();

        if (null != compositeDisposable) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    /**
     * A non-static inner class, so each listener calls the singleton's updateItemProgress,
     * requestSong and removeTask. One listener is created per model.
     */
    class MicSortDownloadListener extends FileDownloadSampleListener {
        private RoomMicSortModel sortModel;

        MicSortDownloadListener(RoomMicSortModel sortModel) {
            this.sortModel = sortModel;
        }

        // Returns the holder only while it is still bound to this task
        private MyBaseViewHolder getHolder(BaseDownloadTask task) {
            MyBaseViewHolder vh = (MyBaseViewHolder) task.getTag();
            // A tag whose id differs from the task's means the holder now shows another row, so it
            // is treated as absent; a null tag also yields null.
            if (null != vh && !(vh.getId() == task.getId())) {
                return null;
            }

            return vh;
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            MyBaseViewHolder vh = getHolder(task);
            if(null != vh){
                // Only the row is updated here; the model's own state is left as set by
                // addSortModelWithPath.
                updateItemProgress(vh, 6, 0);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag,
                         boolean isContinue, int sofarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, sofarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // The fraction stays 0 when the total is unknown (0). For example, 512 of 1024 bytes
            // gives 0.5, while 10 of 1024 gives about 0.0098, which is raised to the 0.02 floor.
            float progress = 0.00f;
            if (totalBytes != 0) {
                progress = (float) soFarBytes / (float) totalBytes;
            }

            if (progress < 0.02f) {
                progress = 0.02f;
            }

            if (null != sortModel) {
                // The model is updated whether or not a holder is bound, so a row bound later can
                // show the current progress.
                sortModel.setState(3);
                sortModel.setProgress(progress);
            }

            MyBaseViewHolder vh = getHolder(task);
            if(null != vh){
                updateItemProgress(vh, 3, progress);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // State -3 is written before the holder check, so the model reflects completion either
            // way.
            if (null != sortModel) {
                sortModel.setState(-3);
            }

            // Exactly one of the two branches leads to requestSong, so each completion sends the
            // song request once from here.
            MyBaseViewHolder vh = getHolder(task);
            if(null != vh){
                updateItemProgress(vh, -3, 1f);
            }else{
                requestSong(sortModel);
            }

            // After this removal, attachHolder can no longer tag this task.
            removeTask(task.getId());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);

            if (null == sortModel) {
                return;
            }
            // Only a non-null model gets here. The task stays in downloadTasks, so it can still be
            // found by id.
            sortModel.setState(-1);

            MyBaseViewHolder vh = getHolder(task);
            if(null != vh){
                // The 1f value is passed but not read by the -1 case.
                updateItemProgress(vh, -1, 1f);
            }

            // The toast appears whether or not a holder is bound.
            ToastUtils.showToast("(" + sortModel.getMusicName() + ")下载失败");
        }
    }
}
