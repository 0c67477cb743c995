/*
 * Contract for one panel page: its tab icon, its page view, a callback when its tab is selected,
 * and optional status strings the panel writes into its EditText.
 */
package app.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

public interface ExtensionModule {

    Drawable createIcon(Context context);

    void onSelected(int position);

    View createPage(Context context, ViewGroup parent);

    LiveData<String> getStatusLiveData();

}
