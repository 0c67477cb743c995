/*
 * Fills one profile card for a user: a non-scrollable photo pager with an indicator, the name, the
 * intro, a verification icon and an age label styled by sex. Views may be recycled, so every field
 * is reset for the new user rather than set only when a value is present.
 */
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
    View itemView = convertView;
    if(itemView == null){
      // The view is inflated against parent without attaching it; UserInfoAdapter.getView adds it
      // to its own wrapper.
      itemView = LayoutInflater.from(this.context).inflate(R.layout.er, parent, false);
    }
    final HViewPager pager = itemView.findViewById(R.id.c1);
    // Resetting to the first photo keeps a recycled card from opening on the previous user's page.
    pager.setCurrentItem(0);
    final ViewPagerScrollIndicator indicator = itemView.findViewById(R.id.c0);
    TextView nameText = itemView.findViewById(R.id.a_9);
    TextView introText = itemView.findViewById(R.id.a9b);
    TextView ageText = itemView.findViewById(R.id.a8q);
    ImageView verifyIcon = itemView.findViewById(R.id.p9);
    pager.setScrollable(false);
    pager.setScrollDuration(250);
    // The pager adapter is created once per view, and its data list is replaced on each bind.
    if(pager.getAdapter() == null){
      pager.setAdapter(new UserAlbumPhotoItem(this.context));
    }

    List<UserAlbumPhoto> albums = info.getAllAlbum();
    ((BindingPagerAdapter) pager.getAdapter()).dataList = albums;
    pager.getAdapter().notifyDataSetChanged();
    // The indicator is hidden for zero or one photo.
    indicator.bind(albums.size(), null, pager);
    if (albums.size() <= 1) {
      indicator.setVisibility(View.GONE);
    }
    else {
      indicator.setVisibility(View.VISIBLE);
    }

    // Null text becomes an empty string, so a recycled card does not keep the previous user's name
    // or intro.
    if(info.getNickname() != null){
      nameText.setText(info.getNickname());
    } else {
      nameText.setText("");
    }

    if(info.getIntro() != null){
      introText.setText(info.getIntro());
    } else {
      introText.setText(""); }
    if(info.isVerify()){
      verifyIcon.setVisibility(View.VISIBLE);
    } else {
      verifyIcon.setVisibility(View.GONE); }
    ageText.setText(String.valueOf(info.getAge()));

    Drawable drawable = null;
    // Female sex gets one background and icon pair; any other value, including null, gets the
    // other pair.
    if(info.getSex() != null && info.getSex().equals(UserSex.FEMALE.getSex())){
      ageText.setBackgroundResource(R.drawable.c2);
      drawable = context.getDrawable(R.drawable.qj);
    } else {
      ageText.setBackgroundResource(R.drawable.c3);
      drawable = context.getDrawable(R.drawable.qk);
    }

    // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic size
    // first; with empty bounds the drawable would not show.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    ageText.setCompoundDrawables(drawable, null, null, null);
    return itemView;
  }
}
