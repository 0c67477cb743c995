/*
 * Turns a picked timestamp into profile form state: each change formats the milliseconds as a
 * yyyy-MM-dd string and pushes that string, a true validity flag and the raw value into the view
 * model held by the activity.
 */
package com.dradalio.app.ui.activity.login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.page.TimestampListener;

import app.onboarding.ProfileEditViewModel;

public final class BirthdayDateListener implements TimestampListener {
  public final BirthdayActivity activity;

  public BirthdayDateListener(BirthdayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeChanged(long ret) {
    ProfileEditViewModel viewModel = activity.viewModel;
    // Uses the device's default locale and time zone, so the same instant can format to a
    // different day on another device.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String dataStr = sdf.format(new Date(ret));
    viewModel.nickname.setValue(dataStr);
    viewModel.valid.setValue(Boolean.TRUE);
    viewModel.count.setValue(ret);
  }
}
