/*
 * Base list adapter over a list of users, shown last-first. It wraps each subclass item view in a
 * RelativeLayout, so a recycled wrapper can pass its child back to getItemView.
 */
package app.swipe.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dradalio.app.model.UserInfo;

import java.util.ArrayList;

public abstract class UserInfoAdapter extends BaseAdapter {

  public ArrayList<UserInfo> items;
  public final Context context;

  public final Object lock = new Object();

  public UserInfoAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<UserInfo>();
  }

  // Items are shown in reverse order: position 0 is the last element of the list
  public UserInfo getUserInfo(int position) {
    synchronized (this.lock) {
      // With 3 items, position 0 reads index 2 and position 2 reads index 0; a position at or past
      // the size gives a negative index and throws IndexOutOfBoundsException.
      return this.items.get(-1 + this.items.size() - position);
    }
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getUserInfo(position);
  }

  @Override
  public long getItemId(int position) {
    return (long) this.getUserInfo(position).hashCode();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView must be a wrapper made by this method, since it is cast to RelativeLayout.
    RelativeLayout layout = (RelativeLayout) convertView;
    if (layout == null) {
      layout = new RelativeLayout(this.context);
      UserInfo info = this.getUserInfo(position);
      View child = this.getItemView(position, info, null, parent);
      layout.addView(child);
    }
    else {
      View v = layout.getChildAt(0);
      UserInfo info = this.getUserInfo(position);
      View newView = this.getItemView(position, info, v, parent);
      // A subclass may return a different view than the one it was given; in that case the wrapper
      // swaps its child.
      if (newView != v) {
        layout.removeView(v);
        layout.addView(newView);
      }
    }
    return layout;
  }

  public abstract View getItemView(int position, UserInfo userInfo, View convertView, ViewGroup parent);
}
