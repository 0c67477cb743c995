package com.dradalio.app;

/**
 * Ids of the data-binding variables and bindable properties. The binding classes, binders and
 * models use these numbers as literals (setVariable, notifyPropertyChanged, onFieldChange), so
 * each value here is the one the code uses; ids run in the alphabetical order of their names,
 * with 0 for "all properties". Ids the code uses whose names it does not show have no field.
 */
public class BR {
  public static final int _all = 0;

  public static final int binder = 4;

  public static final int content = 5;

  public static final int effectItem = 6;

  public static final int fpoint = 12;

  public static final int gift = 14;

  public static final int giftStatus = 16;

  public static final int imContent = 17;

  public static final int item = 20;

  public static final int light = 21;

  public static final int pay = 27;

  public static final int position = 28;

  public static final int price = 29;

  public static final int sayHi = 34;

  public static final int select = 35;

  public static final int showMessages = 36;

  public static final int showVideoHistory = 37;

  public static final int state = 38;

  public static final int status = 39;

  public static final int translate = 41;

  public static final int translateText = 42;

  public static final int useWhiteBg = 43;

  public static final int value = 44;

  public static final int viewModel = 45;

  public static final int vip = 46;
}
