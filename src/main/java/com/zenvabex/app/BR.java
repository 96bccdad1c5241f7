/*
 * Assigns each binding variable name a fixed int id. The values cover 0 to 69, and each value is
 * used exactly once, so a setVariable chain that compares an incoming id against these constants
 * can match at most one branch. The album bindings compare against viewModel and uploadTask, then
 * pass the same constant to notifyPropertyChanged after storing the value, so listeners hear the
 * id the caller used.
 */
package com.zenvabex.app;

/**
 * Ids of the data binding variables, as a binding compiler would generate them: setVariable and
 * notifyPropertyChanged take these values, and _all stands for every property of an observable.
 * The values are those the bindings and their callers pass as numbers (viewModel is 46).
 */
public class BR {
  /**
   * No named variable shares 0, so a change notice carrying 0 can only mean the every-property
   * case and never a single variable.
   */
  public static final int _all = 0;

  public static final int actionPresenter = 30;

  public static final int activityFragmentPresenter = 35;

  public static final int activityViewModel = 2;

  public static final int answerPresenter = 14;

  public static final int billboardDetail = 32;

  public static final int billboardPresenter = 21;

  public static final int bottomDetail = 45;

  public static final int bottomListener = 16;

  public static final int bottomPosition = 49;

  public static final int catalogue = 8;

  public static final int content = 44;

  public static final int controller = 28;

  public static final int coordDetailPresenter = 24;

  public static final int count = 10;

  public static final int data = 33;

  public static final int dataSource = 29;

  public static final int description = 34;

  /**
   * Both album bindings compare against this in setVariable, and each maps it to its own
   * view-model type. As a static final int it is copied into every class that reads it, so a
   * changed value only reaches classes that are compiled again.
   */
  public static final int detail = 37;

  public static final int detailPresenter = 25;

  public static final int detailTask = 31;

  public static final int dianpingPresenter = 27;

  public static final int extra = 48;

  public static final int headerDetail = 38;

  public static final int info = 15;

  public static final int item = 40;

  public static final int itemList = 17;

  public static final int itemPresenter = 39;

  public static final int keyword = 13;

  public static final int lazyAd = 1;

  public static final int lazyHead = 12;

  public static final int listPresenter = 3;

  public static final int liveDetail = 19;

  public static final int livePosition = 22;

  public static final int model = 51;

  public static final int morePresenter = 47;

  public static final int pageIndex = 9;

  public static final int pagePresenter = 50;

  public static final int pageTitle = 41;

  public static final int paragraph = 20;

  public static final int picker = 52;

  public static final int position = 53;

  public static final int presenter = 23;

  public static final int price = 4;

  public static final int reloadState = 54;

  public static final int secondaryPresenter = 55;

  public static final int share = 56;

  public static final int sharePresenter = 26;

  public static final int shareTask = 36;

  public static final int sortIndex = 57;

  public static final int subjectDetail = 11;

  public static final int subjectPosition = 18;

  public static final int subtitle = 43;

  public static final int task = 58;

  public static final int taskBillboardDetail = 59;

  public static final int taskReload = 60;

  public static final int taskShare = 61;

  public static final int timeViewModel = 62;

  public static final int title = 42;

  public static final int topDetail = 6;

  public static final int topPosition = 63;

  public static final int type = 64;

  public static final int unit = 5;

  /**
   * AlbumLayout1BindingImpl maps this id to setUploadTask, which marks its flag 0x1 and asks for a
   * rebind; no other binding tests for it.
   */
  public static final int uploadTask = 65;

  public static final int userDetail = 7;

  public static final int userPosition = 66;

  public static final int userPresenter = 67;

  public static final int viewModel = 46;

  public static final int vm = 68;

  public static final int webViewModel = 69;
}
