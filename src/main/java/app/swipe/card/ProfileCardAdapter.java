package app.swipe.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding2.UserAlbumPhotoItem;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.UserSex;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;
import pager.BindingPagerAdapter;

import java.util.List;

public final class ProfileCardAdapter extends UserInfoAdapter {
  public ProfileCardAdapter(Context context) {
    super(context);
  }

  @Override
  public View getItemView(int position, UserInfo info, View convertView, ViewGroup parent) {
    View v1 = convertView;
    if(v1 == null){
      // Not attached here, because UserInfoAdapter adds the returned view to its wrapper itself.
      v1 = LayoutInflater.from(this.context).inflate(R.layout.er, parent, false);
    }
    final HViewPager pager = (HViewPager)v1.findViewById(R.id.c1);
    // A recycled view may still show a later photo of the previous user, so paging restarts at the
    // first one.
    pager.setCurrentItem(0);
    final ViewPagerScrollIndicator indicator = (ViewPagerScrollIndicator)v1.findViewById(R.id.c0);
    TextView textView1 = (TextView)v1.findViewById(R.id.a_9);
    TextView textView2 = (TextView)v1.findViewById(R.id.a9b);
    TextView textView3 = (TextView)v1.findViewById(R.id.a8q);
    ImageView imageView = (ImageView)v1.findViewById(R.id.p9);
    pager.setScrollable(false);
    pager.setScrollDuration(250);
    // The pager adapter is made once per inflated view and kept on recycle; only its data list
    // changes.
    if(pager.getAdapter() == null){
      pager.setAdapter(new UserAlbumPhotoItem(this.context));
    }

    List<UserAlbumPhoto> albums = info.getAllAlbum();
    ((BindingPagerAdapter) pager.getAdapter()).dataList = albums;
    pager.getAdapter().notifyDataSetChanged();
    // 8 is View.GONE and 0 is View.VISIBLE; the indicator is hidden for zero or one photo.
    indicator.bind(albums.size(), null, pager);
    if (albums.size() <= 1) {
      indicator.setVisibility(8);
    }
    else {
      indicator.setVisibility(0);
    }

    if(info.getNickname() != null){
      textView1.setText(info.getNickname());
    } else {
      textView1.setText("");
    }

    if(info.getIntro() != null){
      textView2.setText(info.getIntro());
    } else {
      textView2.setText(""); }
    if(info.isVerify()){
      imageView.setVisibility(0);
    } else {
      imageView.setVisibility(8); }
    textView3.setText(String.valueOf(info.getAge()));

    Drawable drawable = null;
    // Any sex other than female, including null, gets the second badge style.
    if(info.getSex() != null && info.getSex().equals(UserSex.FEMALE.getSex())){
      textView3.setBackgroundResource(R.drawable.c2);
      drawable = context.getDrawable(R.drawable.qj);
    } else {
      textView3.setBackgroundResource(R.drawable.c3);
      drawable = context.getDrawable(R.drawable.qk);
    }

    // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
    // intrinsic size.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    textView3.setCompoundDrawables(drawable, null, null, null);
    return v1;
  }
}
