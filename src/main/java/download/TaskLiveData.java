package download;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.download.TaskInfo;

/**
 * Observable entry for one task, kept in the dispatcher's map under cacheKey.
 */
public final class TaskLiveData extends MutableLiveData<TaskInfo> {
    public final String cacheKey;

    public TaskLiveData(String cacheKey) {
        super();
        this.cacheKey = cacheKey;
    }

    @Override
    public void removeObserver(Observer<? super TaskInfo> observer) {
        super.removeObserver(observer);
        // Once no observer remains, the entry is dropped from the dispatcher's map, so a later
        // lookup by the same key builds a fresh instance.
        if (!hasObservers()) {
            DownloadDispatcher.INSTANCE.getLiveDataMap().remove(cacheKey);
        }
    }
}
